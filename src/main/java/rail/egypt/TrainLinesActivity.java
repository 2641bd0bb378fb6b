/*
 * Loads the lines of one region into DatabaseLayer's static TrainLines_ lists and builds a From -
 * To headline for each. The database layer then pairs the headlines with each line's leading
 * stations for the adapter. The activity is started for a result, and the caller reads the
 * returned position.
 */
package rail.egypt;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import rail.egypt.Adapters.MyCustomListAdapter;
import rail.egypt.Database.DatabaseLayer;

/**
 * The train lines of the CategoryId extra, each with the five stations after its first one. A tap
 * returns the line's position in DatabaseLayer.TrainLines_ lists to MainActivity.
 */
public class TrainLinesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_lines);

        // Without the extra the region is 1, and any value other than 1 gets the Wagh_Qebly title.
        int categoryId = getIntent().getIntExtra("CategoryId", 1);
        setTitle(categoryId == 1 ? R.string.Wagh_Bahary : R.string.Wagh_Qebly);

        DatabaseLayer db = new DatabaseLayer(this);
        SQLiteDatabase database = db.getOpenDatabase();
        // This fills the static lists read below, so it must run before the loop; the same open
        // database is passed on to the next query.
        db.getTrainLines(categoryId, false, database);

        ArrayList<String> headLines = new ArrayList<String>();
        for (int i = 0; i < DatabaseLayer.TrainLines_TrainLineIds.size(); i++) {
            headLines.add(DatabaseLayer.TrainLines_FromStations.get(i) + " - " + DatabaseLayer.TrainLines_ToStations.get(i));
        }
        // Joins the IDs into one comma list, so 3, 7 and 12 become "3,7,12".
        String trainLineIDs = TextUtils.join(",", DatabaseLayer.TrainLines_TrainLineIds);

        MyCustomListAdapter adapter = new MyCustomListAdapter(this,
                db.getTopFiveStationsForAllLines(headLines, trainLineIDs, DatabaseLayer.TrainLines_TrainLineIds, database));
        if (getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase("ar")) {
            adapter.setGravity(Gravity.RIGHT);
        }

        ListView listView = (ListView) findViewById(R.id.listViewLines);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent returnIntent = new Intent();
                // The lists are static and stay filled after finish, so the caller can look the
                // position up in them.
                returnIntent.putExtra("position", position);
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });
    }
}
