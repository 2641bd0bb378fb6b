/*
 * Lists the trains saved as favorites and lets the user open one, or select several and delete
 * them with an undo option. Records are loaded from the database layer as " & "-separated strings
 * and are split again wherever a field is needed. Field 0 is the train number, fields 2 and 3 are
 * the departure and arrival times, field 4 is the train id, fields 5 and 6 are station ids and
 * field 7 is a second train number. A position-keyed selection map in the adapter, kept in step by
 * the multi-choice listener, decides which records doAction deletes. The deleted records are
 * copied so onUndo can insert them again.
 */
package rail.egypt;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import rail.egypt.Database.DatabaseLayer;

public class FavoriteActivity extends AppCompatActivity implements UndoBarController.UndoListener {

    private DatabaseLayer db;
    private ListView listView1;
    private LinearLayout ly;
    private SelectionAdapter mAdapter;
    /**
     * One " & "-separated record per row, in list order. The listeners and the adapter index it by
     * row position, so it must be replaced together with the adapter.
     */
    private String[] data;
    private String tableName = "";
    private UndoBarController mUndoBarController;
    /**
     * Records removed by the latest delete. Each delete replaces this list, so undo restores only
     * the most recent batch.
     */
    private List<String> wordscopied;
    /**
     * Compared with "ar" to choose Arabic text, Arabic row layout and Arabic AM/PM letters.
     */
    private String languageCode;
    /**
     * Formats the departure and arrival times shown in each row.
     */
    private SimpleDateFormat dateFormat;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);

        //ADS
        AdManager.getInstance();
        InterstitialAd interstitial=AdManager.getAd();
        // The interstitial is shown only while it is loaded and AdManager.Count is below 1, and
        // showing it raises Count, so this screen does not show it again while Count stays at 1 or
        // more.
        if(interstitial.isLoaded() && AdManager.Count<1)
        {
            interstitial.show();
            AdManager.Count++;
        }

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        ly = (LinearLayout) findViewById(R.id.layoutEmpty);

        //Prefrences Settings
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(this);
        String dateFormat_str = "hh:mm a";
        // The preference defaults to true, which gives 24-hour "HH:mm". For example, 14:05 shows
        // as "14:05", or as "02:05 PM" under an English locale when the preference is off.
        if (shared.getBoolean("changeFormat", true))
            dateFormat_str = "HH:mm";
        dateFormat = new SimpleDateFormat(dateFormat_str);
        languageCode = this.getResources().getConfiguration().locale.getLanguage();


        tableName = "FavoritesTable";
        //======================== this Area to deal with Database methods ========
        db = new DatabaseLayer(FavoriteActivity.this);
        try {
            db.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Only the first array of the search result is used. A null result means there are no
        // favorites, so the empty layout is shown and setup stops here, leaving listView1,
        // mAdapter and mUndoBarController unset.
        data = db.doSearchFavorites(tableName)[0];
        db.AddAllNotifications(data);

        //check if there is data or not
        if (data == null) {
            ly.setVisibility(View.VISIBLE);
            return;
        }
        //======================== End ============================================

        // generate list


        fillAdapter();
        listView1 = (ListView) findViewById(R.id.list2);
        listView1.setAdapter(mAdapter);
        // Multiple-modal mode starts the contextual action bar when a row is checked and sends
        // every check change to the listener below.
        listView1.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);


        listView1.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {

            // Number of rows checked in the current action mode, shown in its title.
            private int selectedCount = 0;

            public void onDestroyActionMode(ActionMode mode) {
                mAdapter.clearSelection();
            }

            public boolean onCreateActionMode(ActionMode mode, Menu menu) {

                selectedCount = 0;
                getMenuInflater().inflate(R.menu.contextual_menu, menu);
                return true;
            }

            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                switch (item.getItemId()) {

                    case R.id.item_checkAll:
                        int count = mAdapter.getCount();

                        // With some but not all rows checked, every row is checked. The counter is
                        // zeroed first because each setItemChecked call runs the callback, which
                        // counts the row again; for example, 2 of 5 checked ends as "5 selected".
                        // With none or all rows checked, the selection is cleared and the mode
                        // ends instead.
                        if (selectedCount > 0 && selectedCount != count) {
                            selectedCount = 0;
                            for (int i = 0; i < count; i++) {

                                // Checking the row in the ListView calls onItemCheckedStateChanged,
                                // which marks it in the adapter map that doAction reads and counts
                                // it, so a later tap on the row takes it out again.
                                listView1.setItemChecked(i, true);
                            }
                        } else {
                            selectedCount = 0;
                            mAdapter.clearSelection();
                            mode.finish();
                        }
                        mode.setTitle(selectedCount + " selected");
                        break;


                    case R.id.item_delete:

                        // doAction reads the adapter's selection map, not this counter, to find
                        // the rows to delete.
                        selectedCount = 0;
                        doAction(mode);

                        break;

                    default:
                        break;
                }
                return false;
            }

            public void onItemCheckedStateChanged(ActionMode mode,
                                                  int position, long id, boolean checked) {

                // Mirrors the ListView's check state into the adapter map, because getView and
                // doAction read that map to draw icons and choose rows.
                if (checked) {
                    selectedCount++;
                    mAdapter.setNewSelection(position, checked);
                } else {
                    selectedCount--;
                    mAdapter.removeSelection(position);
                }
                mode.setTitle(selectedCount + " selected");
            }

            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // The menu inflated in onCreateActionMode never changes, so there is nothing to
                // update.
                return false;
            }
        });
        listView1.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                // when an item is long pressed
                // we change the checked state manually
                // depending on current checked state we uncheck/check it
                listView1.setItemChecked(position,
                        !mAdapter.isPositionChecked(position));


                return false;
            }
        });
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For a record whose field 0 is "123", the title becomes "Train Num 123  "
                // followed by the names of stations 5 and 6 joined by "  to   ". Arabic uses the
                // Arabic words instead.
                String Body = data[position];
                String[] Cat = Body.split(" & ");

                String str = "Train Num ";
                if (languageCode.equalsIgnoreCase("ar"))
                    str = "رقم القطار ";

                str += Cat[0] + "  ";

                String str1 = "";
                if (languageCode.equalsIgnoreCase("ar"))
                    str1 = db.getStationName(Cat[5]) + "   الى   " + db.getStationName(Cat[6]);
                else
                    str1 = db.getStationName(Cat[5]) + "  to   " + db.getStationName(Cat[6]);

                str += str1;

                // Field 4 must be numeric; otherwise parseInt throws before the detail screen
                // opens.
                openDetailedResults(Integer.parseInt(Cat[4]), str, Cat[7], db.getStationName(Cat[5]), db.getStationName(Cat[6]));

            }
        });
        // Created last and only when favorites exist; onUndo and the state-saving callbacks rely
        // on this controller.
        mUndoBarController = new UndoBarController(findViewById(R.id.undobar), this);

    }


    /**
     * Passes the train id, title, second train number and both station names as extras. Any
     * exception while starting the activity is caught, leaving the user on this screen.
     */
    private void openDetailedResults(int index, String TrainNumber, String TrainNumber2, String startStation, String ArriveStation) {
        try {

            Intent intent = new Intent(FavoriteActivity.this, rail.egypt.DetailedResultsActivity.class);
            intent.putExtra("TrainID", index);
            intent.putExtra("TrainNumber", TrainNumber);
            intent.putExtra("TrainNumber2", TrainNumber2);
            intent.putExtra("ArriveStation", ArriveStation);
            intent.putExtra("StartStation", startStation);
            startActivity(intent); // show result activity

        } catch (Exception e) {
        }

    }


    /**
     * Builds one "from to to" title per record, in the same order as data, because getView reads
     * data[position] for the same row. The row layout is chosen by language.
     */
    private void fillAdapter() {
        //pass the custom layout here
        String cat[] = new String[data.length];

        for (int i = 0; i < data.length; i++) {

            if (languageCode.equalsIgnoreCase("ar"))
                cat[i] = db.getStationName(data[i].split(" & ")[5]) + "   الى   " + db.getStationName(data[i].split(" & ")[6]);
            else
                cat[i] = db.getStationName(data[i].split(" & ")[5]) + "  to   " + db.getStationName(data[i].split(" & ")[6]);

        }

        if (languageCode.equalsIgnoreCase("ar"))
            mAdapter = new SelectionAdapter(this, R.layout.row_list_item2_ar, R.id.title, cat,data);
        else
            mAdapter = new SelectionAdapter(this, R.layout.row_list_item2, R.id.title, cat,data);

    }

    /**
     * Walks every adapter position and keeps those marked in the selection map. Each chosen record
     * is quoted into a comma-separated list for DeleteFrom, copied for undo, and paired with its
     * numeric field 0 for DeleteNotification. The favorites are then reloaded and the adapter is
     * rebuilt.
     */
    private void doAction(ActionMode mode) {

        wordscopied = null;
        ly.setVisibility(View.INVISIBLE);
        wordscopied = new ArrayList<String>();


        int count = mAdapter.getCount();
        String list = "";
        ArrayList<Integer> mylist = new ArrayList<Integer>();
        ArrayList<String> mylist2 = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            if (mAdapter.isPositionChecked(i)) {
                String str = data[i];
                // Two selected records A and B build "'A','B',"; the trailing comma is removed
                // before the delete.
                list += "'" + data[i] + "',";
                wordscopied.add(str);

                String[] arr = data[i].split(" & ");
                mylist.add(Integer.parseInt(arr[0]));
                mylist2.add(data[i]);
            }
        }
        if (list != "") {
            list = list.substring(0, list.length() - 1);
            db.DeleteFrom(tableName, list);

            // mylist and mylist2 are filled together, so index i pairs a train number with its
            // full record.
            for(int i=0;i<mylist.size();i++)
            {
                db.DeleteNotification(mylist.get(i),mylist2.get(i));
            }

            //======================== set the adbter with the new data

            data = db.doSearchFavorites(tableName)[0];
            db.AddAllNotifications(data);

            //check if there is data or not
            if (data == null) {

                // When every favorite is deleted, the empty layout replaces the list.
                ly.setVisibility(View.VISIBLE);
                listView1.setVisibility(View.INVISIBLE);
            } else {

                try {
                    // A fresh adapter starts with an empty selection map and positions that match
                    // the reloaded data.
                    mAdapter = null;
                    fillAdapter();
                    listView1.setAdapter(mAdapter);
                } catch (Exception ex) {
                }
                ly.setVisibility(View.INVISIBLE);


            }
        }
        updateFavoritesCount();
        // The token is null; onUndo ignores it and restores from wordscopied instead.
        mUndoBarController.showUndoBar(
                false,
                getString(R.string.undobarmessage),
                null);
        // Ending the mode runs onDestroyActionMode, which clears the adapter's selection.
        mode.finish();
    }

    /**
     * Inserts each copied record again, reloads the favorites and rebuilds the adapter. The list
     * is made visible again because deleting every row hid it. If no delete has happened,
     * wordscopied is null and the outer catch ends the method without changes.
     */
    @Override
    public void onUndo(Parcelable token) {
        try {
            for (int i = 0; i < wordscopied.size(); i++) {
                db.InsertWord(tableName, wordscopied.get(i));
            }

            // recall adapter
            data = db.doSearchFavorites(tableName)[0];
            db.AddAllNotifications(data);

            //check if there is data or not
            if (data == null) {
                ly.setVisibility(View.VISIBLE);
                listView1.setVisibility(View.INVISIBLE);
            } else {
                try {
                    ly.setVisibility(View.INVISIBLE);
                    listView1.setVisibility(View.VISIBLE);

                    mAdapter = null;
                    fillAdapter();
                    listView1.setAdapter(mAdapter);
                } catch (Exception ex) {
                }
                ly.setVisibility(View.INVISIBLE);

            }

            updateFavoritesCount();
        } catch (Exception ex) {
        }
    }

    /**
     * Sends the stored favorites count to MainActivity under slot 4. Any failure is caught, and
     * the count is then left unchanged.
     */
    private void updateFavoritesCount() {
        try {
            int res = db.getFavoritesCount();
            MainActivity.updateCount(4, res, getApplicationContext());
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Save undobar state
        try {
            // When onCreate stopped early, mUndoBarController is null; the superclass state is
            // saved before that call throws into the catch.
            super.onSaveInstanceState(outState);
            mUndoBarController.onSaveInstanceState(outState);
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restore undobar state
        try {
            super.onRestoreInstanceState(savedInstanceState);
            mUndoBarController.onRestoreInstanceState(savedInstanceState);
        } catch (Exception ex) {
        }
    }

    // ADAPTER CLASS
    private class SelectionAdapter extends ArrayAdapter<String> {

        /**
         * Keys are checked positions mapped to true. getView tests whether a key is present, while
         * isPositionChecked reads its value, with a missing key counting as unchecked.
         */
        private HashMap<Integer, Boolean> mSelection = new HashMap<Integer, Boolean>();

        /**
         * ArrayAdapter fills R.id.title from objects. The remaining row fields come from the
         * activity's data field in getView.
         */
        public SelectionAdapter(Context context, int resource,int resourceid, String[] objects,String[] data) {
            super(context, resource,resourceid, objects);

        }

        public void setNewSelection(int position, boolean value) {
            mSelection.put(position, value);
            // Redraws the rows so the check icon and background follow the change.
            notifyDataSetChanged();
        }

        public boolean isPositionChecked(int position) {
            Boolean result = mSelection.get(position);
            return result == null ? false : result;
        }

        public void removeSelection(int position) {
            mSelection.remove(position);
            notifyDataSetChanged();
        }

        public void clearSelection() {
            // Replaces the map rather than emptying it, so all marks disappear at once.
            mSelection = new HashMap<Integer, Boolean>();
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // The superclass sets the title text. Views may be recycled, so every row resets its
            // background before the selected ones are turned gray below.
            View v = super.getView(position, convertView, parent);

            // change the row color based on selection
            v.setBackgroundResource(R.drawable.list_selector2);

            ImageView img2 = (ImageView) v.findViewById(R.id.item_done);

            if (data != null) {

                String Lis = data[position];

                String[] Cat = Lis.split(" & ");


                TextView txt = (TextView) v.findViewById(R.id.trainNumber);
                TextView txt2 = (TextView) v.findViewById(R.id.departTime);
                TextView txt3 = (TextView) v.findViewById(R.id.arriveTime);

                Date dt = null;
                Date dt2 = null;
                String str = "", str2 = "";
                try {
                    // Times are parsed with the Date(String) constructor. A parse failure skips
                    // the rest of this block, leaving the time texts empty.
                    dt = new Date(Cat[2]);
                    dt2 = new Date(Cat[3]);

                    str = dateFormat.format(dt);
                    str2 = dateFormat.format(dt2);
                    //Apply Time Color

                    Calendar cal = Calendar.getInstance();
                    Date dt_now = cal.getTime();


                    // Compares time of day in milliseconds since midnight; only departure decides
                    // the color. For example, now 09:30:00 gives 34,200,000 and a departure at
                    // 10:15 gives 36,900,000, so the train is still upcoming and gets the depart
                    // and arrive colors.
                    long now = (dt_now.getHours() * 60 * 60 * 1000) + (dt_now.getMinutes() * 60 * 1000) + (dt_now.getSeconds() * 1000);
                    long train = (dt.getHours() * 60 * 60 * 1000) + (dt.getMinutes() * 60 * 1000) + (dt.getSeconds() * 1000);

                    if (now < train) {
                        //Green
                        txt2.setTextColor(getContext().getResources().getColor(R.color.departColor));
                        txt3.setTextColor(getContext().getResources().getColor(R.color.arriveColor));
                    } else {
                        // Deactive
                        txt2.setTextColor(Color.DKGRAY);
                        txt3.setTextColor(Color.GRAY);
                    }

                } catch (Exception ex) {
                }

                if (languageCode.equalsIgnoreCase("ar")) {
                    //ltr   rtl
                    txt3.setGravity(Gravity.LEFT);

                    // Replaces the English AM/PM markers with Arabic letters; the 24-hour format
                    // has no marker to replace.
                    str = str.replace("AM", "ص").replace("PM", "م");

                    str2 = str2.replace("AM", "ص").replace("PM", "م");

                    txt2.setText(str);
                    txt3.setText(str2);

                    txt.setText("قطار " + Cat[0]);

                } else {
                    txt3.setGravity(Gravity.RIGHT);

                    txt2.setText(str);
                    txt3.setText(str2);

                    txt.setText("Train  " + Cat[0]);


                }


            }

            img2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping the check icon calls openContextMenu for the icon view instead of
                    // toggling the row.
                    openContextMenu(v);

                }


            });

            // if item is selected the change color
            // if item is not selected the set to default color
            if (mSelection.get(position) != null) {
                // Selected rows get a gray background and a checked icon; others keep the selector
                // and an empty box.
                v.setBackgroundColor(getResources().getColor(R.color.gray300));
                img2.setImageResource(R.drawable.ic_done_grey600_24dp);


            } else {
                img2.setImageResource(R.drawable.ic_check_box_outline_blank_grey600_24dp);
            }

            return v;
        }
    }

}
