/*
 * A station picker that lists the names passed in the "Stations" extra and narrows them as the
 * user types. Tapping a name returns it as "ChoosenStation" with RESULT_OK and finishes the
 * activity. TrainLineID1, TrainLineID2, StationFrom and StationTo pass back unchanged, so the
 * caller gets its search state back along with the choice.
 */
package rail.egypt;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchActivity extends AppCompatActivity {

    EditText inputSearch;
    /**
     * Replaced in onCreate by the list from the "Stations" extra; the adapter shows and filters
     * that list.
     */
    ArrayList<String> stations = new ArrayList<String>();
    ArrayAdapter<String> adapter;
    private ListView lv;
    /**
     * Only carried through: read from the starting intent and written unchanged into the result.
     */
    private int selectedTrainLineID1, selectedTrainLineID2;
    private Serializable extraStationFrom, extraStationTo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_search);

            stations = getIntent().getStringArrayListExtra("Stations");
            extraStationFrom = getIntent().getSerializableExtra("StationFrom");
            extraStationTo = getIntent().getSerializableExtra("StationTo");
            selectedTrainLineID1 = getIntent().getIntExtra("TrainLineID1", 0);
            selectedTrainLineID2 = getIntent().getIntExtra("TrainLineID2", 0);
            lv = (ListView) findViewById(R.id.list_view);
            inputSearch = (EditText) findViewById(R.id.inputSearch);
            adapter = new ArrayAdapter<String>(this, R.layout.list_item, R.id.station_name, stations);
            lv.setAdapter(adapter);

            // Adding items to listview
            lv.setAdapter(adapter);

            /**
             * Enabling Search Filter
             * */
            inputSearch.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                    // When user changed the Text
                    SearchActivity.this.adapter.getFilter().filter(cs);
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                              int arg3) {

                }

                @Override
                public void afterTextChanged(Editable arg0) {

                }
            });

            /**
             * On selecting a listview item
             * */
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                    // Asks for the soft keyboard to be hidden before the activity finishes.
                    getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN );

                    Intent returnIntent = new Intent();
                    // Reads the name from the adapter instead of the stations list, because after
                    // filtering the row positions refer to the filtered items. For example, typing
                    // "al" may leave three names, and row 0 is then the first match, not
                    // stations[0].
                    returnIntent
                            .putExtra("ChoosenStation", lv.getAdapter().getItem(position).toString());
                    returnIntent.putExtra("TrainLineID1", selectedTrainLineID1);
                    returnIntent.putExtra("TrainLineID2", selectedTrainLineID2);
                    returnIntent.putExtra("StationFrom", (String) extraStationFrom);
                    returnIntent.putExtra("StationTo", (String) extraStationTo);
                    // RESULT_OK with this intent reaches the caller only if the caller started
                    // this activity for a result.
                    setResult(RESULT_OK, returnIntent);
                    finish();
                }
            });

        } catch (Exception e) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        try {
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.search, menu);
        } catch (Exception e) {
        }
        return true;
    }

}
