/*
 * Reads the stored subscription strings once and turns each into a two-line label of train number
 * and station names. The raw strings stay in data, so a tap at a position re-splits the same
 * string to build the DetailedResultsActivity extras.
 */
package rail.egypt;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import rail.egypt.Database.DatabaseLayer;

/**
 * Lists the trains the user subscribed to. A subscription is stored as "number & trainID & subs &
 * cribed & number & fromID & toID & number" (DatabaseLayer.AddToSubscription); a tap opens the
 * train's whole route.
 */
public class SubscriptionActivity extends AppCompatActivity {

    private DatabaseLayer db;
    private String[] data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);

        ListView listView = (ListView) findViewById(R.id.list3);
        // ListView shows this view whenever it has no adapter or an empty one, which also covers
        // the early return below.
        listView.setEmptyView(findViewById(R.id.layoutEmpty));

        db = new DatabaseLayer(this);
        data = db.doSearchSubscriptions("SubscriptionsTable")[0];
        if (data == null) {
            return;
        }

        String[] rows = new String[data.length];
        for (int i = 0; i < data.length; i++) {
            // Fields 0, 5 and 6 are the train number and the from and to station IDs; a string
            // with fewer than seven fields throws ArrayIndexOutOfBoundsException here.
            String[] fields = data[i].split(" & ");
            rows[i] = getString(R.string.results_train) + " " + fields[0] + "\n"
                    + getString(R.string.from_to, db.getStationName(fields[5]), db.getStationName(fields[6]));
        }
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String[] fields = data[position].split(" & ");
                Intent intent = new Intent(SubscriptionActivity.this, DetailedResultsActivity.class);
                // TrainID is passed as a String here, which DetailedResultsActivity accepts
                // through String.valueOf.
                intent.putExtra("TrainID", fields[1]);
                intent.putExtra("TrainNumber", getString(R.string.results_train) + " " + fields[0]);
                intent.putExtra("TrainNumber2", fields[0]);
                intent.putExtra("StartStation", db.getStationName(fields[5]));
                intent.putExtra("ArriveStation", db.getStationName(fields[6]));
                startActivity(intent);
            }
        });
    }
}
