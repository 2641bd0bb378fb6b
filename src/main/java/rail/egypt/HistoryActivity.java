/*
 * Lists past route searches and either returns the tapped search to the activity that opened this
 * screen, or deletes selected entries with an undo option. doSearch supplies two arrays kept
 * position for position: data holds display strings such as "from - to - #train", and data2 holds
 * the stored records. Deletes and the category label use data2, while tapping a row reads both. A
 * position-keyed selection map in the adapter, kept in step by the multi-choice listener, decides
 * which records are deleted, and those records are copied so onUndo can insert them again. After
 * each change the history count is pushed to MainActivity under slot 3.
 */
package rail.egypt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.view.ActionMode;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rail.egypt.Database.DatabaseLayer;

public class HistoryActivity extends AppCompatActivity implements UndoBarController.UndoListener {

    private DatabaseLayer db;
    private SelectionAdapter mAdapter;
    private ListView listView1;
    private LinearLayout ly;
    /**
     * Display text per row, split on " - " when a row is tapped.
     */
    private String[] data;
    /**
     * Stored record per row, parallel to data. Field 1 holds "category - line1 - line2", and the
     * whole string is the key used for delete and re-insert.
     */
    private String[] data2;
    private String tableName = "";
    private UndoBarController mUndoBarController;
    /**
     * Records removed by the latest delete; each delete replaces this list, so undo restores only
     * that batch.
     */
    private List<String> wordscopied;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        //ADS
        AdManager.getInstance();
        InterstitialAd interstitial=AdManager.getAd();
        // Shows the shared interstitial only while it is loaded and AdManager.Count is below 1,
        // then raises the count.
        if(interstitial.isLoaded() && AdManager.Count<1)
        {
            interstitial.show();
            AdManager.Count++;
        }

        // Any exception during setup is caught, leaving whatever was already set up in place.
        try {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            ly = (LinearLayout) findViewById(R.id.layoutEmpty);


            tableName = "HistoryTable";

            //======================== this Area to deal with Database methods ========
            db = new DatabaseLayer(HistoryActivity.this);

            try {
                db.createDataBase();
            } catch (IOException e) {
                e.printStackTrace();
            }

            String[][] arr = db.doSearch(tableName);
            // The first array feeds the list display; the second is kept for deletes and the
            // category label.
            data = arr[0];
            data2 = arr[1];

            //check if there is data or not
            if (data == null) {

                // No history exists, so setup stops with listView1, mAdapter and
                // mUndoBarController unset.
                ly.setVisibility(View.VISIBLE);
                return;
            }
            //======================== End ============================================

            // generate list
            mAdapter = new SelectionAdapter(this, R.layout.row_list_item, R.id.textView1, data);
            listView1 = (ListView) findViewById(R.id.list1);
            listView1.setAdapter(mAdapter);
            listView1.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);


            listView1.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {

                // Rows checked in the current action mode, shown in the title.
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

                            // With some but not all rows checked, every row is checked after
                            // zeroing the counter, since each check runs the callback, which
                            // counts again. Otherwise the selection is cleared and the mode ends.
                            if (selectedCount > 0 && selectedCount != count) {
                                selectedCount = 0;
                                for (int i = 0; i < count; i++) {

                                    // onItemCheckedStateChanged marks and counts the row.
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

                    // Mirrors check state into the adapter map that doAction and getView read.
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
                    // "A - B - #77" gives from A, to B and train 77, with trolley type 0. "A - B -
                    // X - #77" also looks up the trolley type id of X. A third part without "#"
                    // and no fourth part gives no train number.
                    String result = data[position];
                    Intent returnIntent = new Intent();
                    String stationFrom = "";
                    int TrainLine1 = 0;
                    int TrainLine2 = 0;
                    int Category = 0;

                    int typeTrolley = 0;
                    String TrainNum = "";
                    String[] listHistory = data2[position].split(" & ");
                    String[] parts = result.split(" - ");

                    stationFrom = parts[0];
                    String stationTo = parts[1];
                    if (parts.length > 2) {
                        if (parts[2].startsWith("#")) {
                            TrainNum = parts[2].replace("#", "");
                        } else {
                            typeTrolley = db.getTrolleyTypeID(parts[2]);
                        }


                        if (parts.length > 3) {
                            TrainNum = parts[3].replace("#", "");
                        }
                    }


                    returnIntent.putExtra("StationFrom", stationFrom);
                    returnIntent.putExtra("StationTo", stationTo);
                    returnIntent.putExtra("TrainNo", TrainNum);
                    returnIntent.putExtra("TrolleyType", typeTrolley);


                    Category = Integer.parseInt(listHistory[1].split(" - ")[0]);
                    TrainLine1 = Integer.parseInt(listHistory[1].split(" - ")[1]);
                    TrainLine2 = Integer.parseInt(listHistory[1].split(" - ")[2]);

                    returnIntent.putExtra("TrainLineID1", TrainLine1);
                    returnIntent.putExtra("TrainLineID2", TrainLine2);
                    returnIntent.putExtra("CategoryID", Category);


                    // Returns the chosen search with RESULT_OK and closes this screen.
                    setResult(RESULT_OK, returnIntent);
                    finish();
                }
            });
            mUndoBarController = new UndoBarController(findViewById(R.id.undobar), this);
        } catch (Exception ex) {
        }
    }


    /**
     * Collects the data2 record of every checked position, quotes them into a comma-separated list
     * for DeleteFrom, copies them for undo, then reloads both arrays and rebuilds the adapter. An
     * exception anywhere skips the count update, the undo bar and ending the mode.
     */
    private void doAction(ActionMode mode) {

        try {
            wordscopied = null;
            ly.setVisibility(View.INVISIBLE);
            wordscopied = new ArrayList<String>();


            int count = mAdapter.getCount();
            String list = "";
            for (int i = 0; i < count; i++) {
                if (mAdapter.isPositionChecked(i)) {
                    String str = data2[i];
                    // Two selected records A and B give "'A','B',"; the trailing comma is removed
                    // before the delete.
                    list += "'" + data2[i] + "',";
                    wordscopied.add(str);
                }
            }
            if (list != "") {
                list = list.substring(0, list.length() - 1);
                db.DeleteFrom(tableName, list);


                //======================== set the adbter with the new data

                String[][] arr = db.doSearch(tableName);
                // Both arrays are replaced together so positions stay paired.
                data = arr[0];
                data2 = arr[1];

                //check if there is data or not
                if (data == null) {

                    // When everything is deleted, the empty layout replaces the list.
                    ly.setVisibility(View.VISIBLE);
                    listView1.setVisibility(View.INVISIBLE);
                } else {

                    try {
                        mAdapter = null;
                        // The new adapter starts with no selection and matches the reloaded rows.
                        mAdapter = new SelectionAdapter(this, R.layout.row_list_item, R.id.textView1, data);
                        listView1.setAdapter(mAdapter);
                    } catch (Exception ex) {
                    }
                    ly.setVisibility(View.INVISIBLE);


                }
            }
            updateHistoryCount();
            // The token is null; onUndo restores from wordscopied.
            mUndoBarController.showUndoBar(
                    false,
                    getString(R.string.undobarmessage),
                    null);
            // Ending the mode clears the adapter's selection through onDestroyActionMode.
            mode.finish();
        } catch (Exception ex) {
        }
    }

    /**
     * Inserts each copied record again and reloads both arrays. The list is shown again because
     * deleting every row hid it. With no earlier delete, wordscopied is null and the outer catch
     * ends the method.
     */
    @Override
    public void onUndo(Parcelable token) {
        try {
            for (int i = 0; i < wordscopied.size(); i++) {
                db.InsertWord(tableName, wordscopied.get(i));
            }

            // recall adapter
            String[][] arr = db.doSearch(tableName);
            data = arr[0];
            data2 = arr[1];


            //check if there is data or not
            if (data == null) {


                ly.setVisibility(View.VISIBLE);
                listView1.setVisibility(View.INVISIBLE);

            } else {

                try {
                    ly.setVisibility(View.INVISIBLE);
                    listView1.setVisibility(View.VISIBLE);

                    mAdapter = null;
                    mAdapter = new SelectionAdapter(this, R.layout.row_list_item, R.id.textView1, data);
                    listView1.setAdapter(mAdapter);
                } catch (Exception ex) {
                }
                ly.setVisibility(View.INVISIBLE);


            }
            updateHistoryCount();

        } catch (Exception ex) {
        }
    }

    private void updateHistoryCount() {
        // Slot 3 carries the history count; unlike the other calls here, an exception from this
        // method is not caught inside it.
        int res = db.getHistoryCount();
        MainActivity.updateCount(3, res, getApplicationContext());
    }

    // ADAPTER CLASS
    private class SelectionAdapter extends ArrayAdapter<String> {

        /**
         * Checked positions mapped to true; getView tests key presence, isPositionChecked reads
         * the value.
         */
        private HashMap<Integer, Boolean> mSelection = new HashMap<Integer, Boolean>();
        public SelectionAdapter(Context context, int resource,int resourceid, String[] objects) {
            super(context, resource,resourceid, objects);

        }

        public void setNewSelection(int position, boolean value) {
            mSelection.put(position, value);
            notifyDataSetChanged();
        }

        /**
         * A missing position counts as unchecked.
         */
        public boolean isPositionChecked(int position) {
            Boolean result = mSelection.get(position);
            return result == null ? false : result;
        }

        public void removeSelection(int position) {
            mSelection.remove(position);
            notifyDataSetChanged();
        }

        public void clearSelection() {
            // A new map drops every mark at once, and the redraw clears the gray rows.
            mSelection = new HashMap<Integer, Boolean>();
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // The superclass fills R.id.textView1 from data. The background is reset first because
            // views are recycled.
            View v = super.getView(position, convertView, parent);

            // change the row color based on selection
            v.setBackgroundResource(R.drawable.list_selector2);

            ImageView img2 = (ImageView) v.findViewById(R.id.item_done);

            if (data2 != null) {

                String[] arr = data2[position].split(" & ");
                // Category 0 shows the all-lines label, 1 shows Wagh_Bahary, and any other value
                // shows Wagh_Qebly. For example, field 1 "2 - 5 - 0" gives Wagh_Qebly.
                int Category = Integer.parseInt(arr[1].split(" - ")[0]);
                TextView txt = (TextView) v.findViewById(R.id.categoryText);
                if (Category == 0) {

                    txt.setText(getText(R.string.allTrainLines));
                } else if (Category == 1) {
                    txt.setText(getText(R.string.Wagh_Bahary));
                } else {
                    txt.setText(getText(R.string.Wagh_Qebly));
                }

            }

            img2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping the check icon calls openContextMenu for the icon view.
                    openContextMenu(v);

                }


            });


            // if item is selected the change color
            // if item is not selected the set to default color
            if (mSelection.get(position) != null) {
                // Selected rows turn gray and show the checked icon.
                v.setBackgroundColor(getResources().getColor(R.color.gray300));
                img2.setImageResource(R.drawable.ic_done_grey600_24dp);


            } else {
                img2.setImageResource(R.drawable.ic_check_box_outline_blank_grey600_24dp);
            }

            return v;
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Save undobar state
        try {
            outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");

            super.onSaveInstanceState(outState);
            mUndoBarController.onSaveInstanceState(outState);
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restore undobar state
        try {
            // When onCreate stopped early, the controller is null and its call throws into the
            // catch after the superclass has restored its state.
            super.onRestoreInstanceState(savedInstanceState);
            mUndoBarController.onRestoreInstanceState(savedInstanceState);
        } catch (Exception ex) {
        }
    }


}
