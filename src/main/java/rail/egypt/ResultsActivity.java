/*
 * Shows the timetable between two stations given in the intent extras, queried through
 * DatabaseLayer. onCreate takes one of three paths: a single train line, the train numbers held in
 * the static DatabaseLayer.selectedTrainNumbers, or a merge over several train lines. The results
 * are deduplicated by equal depart and arrive times, sorted and counted in a header. The search is
 * recorded in history, and the list ends with a blank item. Tapping a row that has a train number
 * opens DetailedResultsActivity, and the banner ad follows the activity's pause, resume and
 * destroy calls.
 */
package rail.egypt;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import rail.egypt.Adapters.CustomListAdapter;
import rail.egypt.Adapters.ResultsItem;
import rail.egypt.Database.DatabaseLayer;

public class ResultsActivity extends AppCompatActivity {

    private DatabaseLayer db;
    private Typeface faceBold;
    /**
     * Holds the kept results plus one blank item at the end. It goes to the adapter, and
     * openDetailedResults indexes it with the tapped row's position.
     */
    private ArrayList<ResultsItem> listResults = new ArrayList<ResultsItem>();
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            AdManager.getInstance();
            InterstitialAd ad = AdManager.getAd();
            // AdManager.Count is static and is raised after a show, so while it stays at 1 or more
            // no further interstitial is shown from here.
            if (ad.isLoaded() && AdManager.Count < 1) {
                ad.show();
                AdManager.Count++;
            }
            setContentView(R.layout.activity_results);
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

            Runtime.getRuntime().gc();

            Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
            faceBold = Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");
            TextView txtResults = (TextView) findViewById(R.id.txtResults);
            final Resources res = getResources();
            final ListView listViewResults = (ListView) findViewById(R.id.listViewResults);
            final Serializable extraStationFrom = getIntent().getSerializableExtra("StationFrom");
            final Serializable extraStationTo = getIntent().getSerializableExtra("StationTo");
            Serializable trainNumber = getIntent().getSerializableExtra("TrainNo");
            int trolleyType = getIntent().getIntExtra("TrolleyType", 0);
            int trainLineID1 = getIntent().getIntExtra("TrainLineID1", 0);
            int trainLineID2 = getIntent().getIntExtra("TrainLineID2", 0);
            int categoryID = getIntent().getIntExtra("CategoryID", 0);


            db = new DatabaseLayer(this);
            // The TrainLineIDs extra is needed on every path: if it is absent, size() below throws
            // and the outer catch leaves an empty screen.
            ArrayList<Integer> listTrainLineIDs = (ArrayList<Integer>) getIntent().getSerializableExtra("TrainLineIDs");
            String trainNumbers = "";
            // First path: no train numbers are selected, and either no train line list was given
            // or at least one of the two line ids is set.
            if ((DatabaseLayer.selectedTrainNumbers.size() == 0) && (listTrainLineIDs.size() == 0 || (trainLineID1 != 0 || trainLineID2 != 0))) {
                // Takes trainLineID1 if the list contains it, otherwise trainLineID2. For example,
                // list [3, 7] with ids 7 and 5 gives 7, while an empty list always gives
                // trainLineID2.
                int trainLineID = listTrainLineIDs.contains(trainLineID1) ? trainLineID1 : trainLineID2;
                try {
                    ArrayList<ResultsItem> listAdd = new ArrayList<ResultsItem>();
                    listAdd.addAll(db.getResults((String) extraStationFrom, (String) extraStationTo, trainLineID, (String) trainNumber, trolleyType));

                    // Keeps a row only if no row already kept has both the same depart and the
                    // same arrive time. For example, two trains both running 08:00 to 10:30 leave
                    // only the first in the list.
                    for (int i = 0; i < listAdd.size(); i++) {
                        boolean foundSimilar = false;
                        ResultsItem o1 = listAdd.get(i);
                        for (int j = 0; j < listResults.size(); j++) {
                            Date t1 = o1.getDepartTime();
                            Date t2 = listResults.get(j).getDepartTime();
                            // Date.equals compares exact milliseconds; a null depart time throws
                            // into the inner catch, which keeps the rows gathered so far.
                            if (t1.equals(t2) && o1.getArriveTime().equals(listResults.get(j).getArriveTime())) {
                                foundSimilar = true;
                                break;
                            }
                        }

                        if (foundSimilar != true) {
                            listResults.add(listAdd.get(i));
                        }
                    }
                } catch (Exception e) {
                    // the header and list are still shown with what was found
                }

            } else if (DatabaseLayer.selectedTrainNumbers.size() > 0) {

                // A missing TrainNo casts to null and throws here, which the outer catch turns
                // into an empty screen.
                if (!((String) trainNumber).equalsIgnoreCase("")) {

                    ArrayList<ResultsItem> listAdd = new ArrayList<ResultsItem>();
                    // A typed train number takes priority over the selected list and is queried
                    // alone through the String overload.
                    listAdd.addAll(db.getResults((String) extraStationFrom, (String) extraStationTo, (String) trainNumber, trolleyType));

                    for (int i = 0; i < listAdd.size(); i++) {
                        boolean foundSimilar = false;
                        ResultsItem o1 = listAdd.get(i);
                        for (int j = 0; j < listResults.size(); j++) {
                            Date t1 = o1.getDepartTime();
                            Date t2 = listResults.get(j).getDepartTime();
                            if (t1.equals(t2) && o1.getArriveTime().equals(listResults.get(j).getArriveTime())) {
                                foundSimilar = true;
                                break;
                            }
                        }

                        if (foundSimilar != true) {
                            listResults.add(listAdd.get(i));
                        }
                    }
                } else {
                    // Joins the selected numbers with commas and no spaces, e.g. [101, 205, 933]
                    // gives "101,205,933".
                    int size = DatabaseLayer.selectedTrainNumbers.size();
                    for (int i = 0; i < size; i++) {
                        trainNumbers = trainNumbers + DatabaseLayer.selectedTrainNumbers.get(i).intValue();
                        if (i != size - 1) {
                            trainNumbers = trainNumbers + ",";
                        }
                    }


                    ArrayList<ResultsItem> listAdd = new ArrayList<ResultsItem>();
                    listAdd.addAll(db.getResults((String) extraStationFrom, (String) extraStationTo, trainNumbers, trolleyType));

                    for (int i = 0, size1 = listAdd.size(); i < size1; i++) {
                        boolean foundSimilar = false;
                        ResultsItem o1 = listAdd.get(i);
                        for (int j = 0; j < listResults.size(); j++) {
                            Date t1 = o1.getDepartTime();
                            Date t2 = listResults.get(j).getDepartTime();
                            if (t1.equals(t2) && o1.getArriveTime().equals(listResults.get(j).getArriveTime())) {
                                foundSimilar = true;
                                break;
                            }
                        }

                        if (foundSimilar != true) {
                            listResults.add(listAdd.get(i));
                        }
                    }
                }

            } else if (listTrainLineIDs.size() > 0) {
                for (int i = 0; i < listTrainLineIDs.size(); i++) {
                    try {
                        ArrayList<ResultsItem> listAdd = new ArrayList<ResultsItem>();
                        listAdd.addAll(db.getResults((String) extraStationFrom, (String) extraStationTo, listTrainLineIDs.get(i), (String) trainNumber, trolleyType));

                        // The first line's rows are taken whole, without the duplicate check, so
                        // duplicates within that line stay.
                        if (i == 0) {
                            listResults.addAll(listAdd);
                            continue;
                        }

                        // Indices are collected and appended after the scan, so rows of the
                        // current line are compared only with earlier lines. Two equal-time rows
                        // within the same line are both added.
                        ArrayList<Integer> toAdd = new ArrayList<Integer>();
                        for (int j1 = 0; j1 < listAdd.size(); j1++) {
                            boolean foundSimilar = false;
                            ResultsItem o1 = listAdd.get(j1);
                            for (int j2 = 0; j2 < listResults.size(); j2++) {
                                Date t1 = o1.getDepartTime();
                                Date t2 = listResults.get(j2).getDepartTime();
                                if (t1.equals(t2) && o1.getArriveTime().equals(listResults.get(j2).getArriveTime())) {
                                    foundSimilar = true;
                                    break;
                                }
                            }

                            if (foundSimilar != true) {
                                toAdd.add(j1);
                            }
                        }

                        for (int z = 0; z < toAdd.size(); z++) {
                            listResults.add(listAdd.get(toAdd.get(z)));
                        }
                    } catch (Exception e) {
                        // skip this train line and go on with the next one
                    }
                }
            }

            if (listResults.size() > 0) {
                // Ordering comes from ResultsItem's own compareTo; the blank item is appended only
                // after sorting, so it stays last.
                Collections.sort(listResults);
            }

            String recentWord = db.getStationID((String) extraStationFrom) + " - " + db.getStationID((String) extraStationTo);

            if (trolleyType != 0) {
                recentWord = recentWord + " - N" + trolleyType;
            }

            if (!trainNumber.equals("")) {
                recentWord = recentWord + " - #" + trainNumber;
            }
            recentWord = recentWord + " & " + categoryID + " - " + trainLineID1 + " - " + trainLineID2;
            db.addWordToHistory(recentWord);
            // The count is taken before the blank item is appended, so it shows only real results.
            String results = res.getString(R.string.results_available) + " " + listResults.size() + "\n" + extraStationFrom + " - " + extraStationTo;
            txtResults.setText(results);
            txtResults.setTypeface(faceBold);
            String languageToLoad = getBaseContext()
                    .getResources().getConfiguration().locale.getLanguage();

            ResultsItem resultsItemAdd = new ResultsItem();
            listResults.add(resultsItemAdd);
            final CustomListAdapter adapter = new CustomListAdapter(this, listResults, db);
            listViewResults.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                    openDetailedResults(pos, extraStationFrom.toString(), extraStationTo.toString());
                }

            });

            // The header and the list rows are right-aligned only when the device language is
            // Arabic.
            if (languageToLoad.equalsIgnoreCase("ar")) {
                txtResults.setGravity(Gravity.RIGHT);
                adapter.setGravity(Gravity.RIGHT);
            }

            listViewResults.setAdapter(adapter);
            listViewResults.setTextFilterEnabled(true);
            // adView is assigned last, so if onCreate throws earlier it stays null, and the
            // lifecycle methods below check for that.
            adView = (AdView) findViewById(R.id.adResults);
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Called before the activity is destroyed
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.results, menu);
        } catch (Exception e) {
        }
        return true;
    }


    /**
     * The position indexes listResults directly, so it must match the row order the adapter shows.
     */
    private void openDetailedResults(int position, String startStation, String arriveStation) {
        try {
            String trainNumber = listResults.get(position).getTrainNumberText();

            // Rows with empty train number text, such as the trailing blank item, open nothing.
            if (!trainNumber.equalsIgnoreCase("")) {

                Intent details = new Intent(this, DetailedResultsActivity.class);
                details.putExtra("TrainID", listResults.get(position).getTrainID());
                details.putExtra("TrainNumber", listResults.get(position).getTrainNumberText());
                details.putExtra("TrainNumber2", listResults.get(position).getTrainNumberText2());
                details.putExtra("ArriveStation", arriveStation);
                details.putExtra("StartStation", startStation);
                startActivity(details);
            }
        } catch (Exception e) {
        }
    }

}
