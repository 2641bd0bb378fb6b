package rail.egypt;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.ListView;

import java.util.ArrayList;

import rail.egypt.Adapters.CustomListAdapter2;
import rail.egypt.Adapters.ResultsItem3;
import rail.egypt.Database.DatabaseLayer;

/**
 * The stops of one train from StartStation to ArriveStation, titled with the TrainNumber extra.
 */
public class DetailedResultsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailed_results);
        setTitle(getIntent().getStringExtra("TrainNumber"));

        // TrainID is an int from ResultsActivity and FavoriteActivity, and a String from
        // MainActivity's train-number lookups.
        String trainID = String.valueOf(getIntent().getExtras().get("TrainID"));

        DatabaseLayer db = new DatabaseLayer(this);
        ArrayList<ResultsItem3> stops = db.getDetailedResults(trainID,
                getIntent().getStringExtra("StartStation"), getIntent().getStringExtra("ArriveStation"));

        CustomListAdapter2 adapter = new CustomListAdapter2(this, stops);
        if (getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase("ar")) {
            adapter.setGravity(Gravity.RIGHT);
        }
        ListView listView = (ListView) findViewById(R.id.listViewDetails);
        listView.setAdapter(adapter);
    }
}
