/*
 * Runs the main train-search screen. It has two tabs: one finds trains between two stations,
 * optionally narrowed by train number or trolley type, and one takes a train number used for
 * details, chat and push subscriptions. onCreate prepares the local database, restores the first
 * history row into the form and wires every control. Pickers, history and results run as separate
 * activities, and their answers return through onActivityResult, which rewrites the shared line
 * IDs, category and station lists that loadData and ShowResults read. In Arabic the depart and
 * arrive buttons trade roles, so every reader maps them back before use. A Socket.IO connection
 * carries subscription requests and replies, and a background task compares the server's database
 * version with 81.
 */
package rail.egypt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.iid.FirebaseInstanceId;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import rail.egypt.Adapters.NavDrawerListAdapter;
import rail.egypt.Chat.ChatApplication;
import rail.egypt.Database.DatabaseLayer;

/**
 * Also receives navigation drawer selections. Each selection becomes a PlaceholderFragment, and
 * attaching that fragment calls onSectionAttached, which opens the matching screen.
 */
public class MainActivity extends AppCompatActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks {


    /**
     * Taken from ChatApplication. onCreate connects it, ConfirmSubscription connects it again
     * before emitting, and onDestroy disconnects it and drops the listener.
     */
    private Socket mSocket;
    /**
     * Static, and reassigned on every onCreate from the fragment manager. Other code can reach the
     * current drawer through it.
     */
    public static NavigationDrawerFragment mNavigationDrawerFragment;

    /**
     * The activity title captured in onCreate and put back on the action bar by restoreActionBar.
     */
    private CharSequence mTitle;


    /**
     * When checked, shows the train-number field on the search tab and shades its row.
     */
    private CheckBox cb;
    /**
     * When checked, shows the trolley spinner and shades its row.
     */
    private CheckBox cb2;
    /**
     * Together with cb, turns the find button into a direct lookup by train number and greys both
     * station buttons, because the stations are then ignored.
     */
    private CheckBox cb3;

    /**
     * Firebase registration token, read once in onCreate and sent with every subscription request.
     * It may be null if no token existed at that moment.
     */
    private String mToken;


    /**
     * Train number on the search tab. ShowResults decides whether to pass the number on from this
     * field's visibility, not from the text alone.
     */
    private EditText editTextTrainNo;
    /**
     * Train number on the second tab, used as chat room, subscription room and lookup key. Each
     * use first checks that it appears in DatabaseLayer.AllRooms.
     */
    private EditText editTextTrainNo2;
    /**
     * Nickname on the second tab. It is prefilled from the stored user name and saved again when
     * the chat opens.
     */
    private EditText editTextUserName;

    /**
     * Bold face loaded in onCreate and reused by onSectionAttached when the title is reset.
     */
    private Typeface faceBold;

    TabHost host;
    /**
     * In English this button shows the departure station. In Arabic it shows the arrival station,
     * so every reader swaps the two buttons back.
     */
    private Button btnDepartStation;
    private Button btnArriveStation;
    /**
     * Captions above the two buttons. They are swapped in Arabic in step with the buttons.
     */
    private TextView lblDepartStation;
    private TextView lblArriveStation;
    private ImageButton btnSubscription;
    private Button btnSwap;
    private TextView txtTitle;
    /**
     * Menu kept from onCreateOptionsMenu so the language item can be found again.
     */
    private Menu menuX;

    /**
     * Locale last set by setLocale.
     */
    public Locale myLocale;

    private Spinner spinner;

    /**
     * Filled from the buttons just before a search or swap. These two fields are always in true
     * from/to order, whatever the language.
     */
    private String selectedStationFrom;
    private String selectedStationTo;
    /**
     * Lists offered by the depart and arrive pickers. loadData points these fields at
     * DatabaseLayer's static lists rather than copying them.
     */
    private ArrayList<String> stations1 = new ArrayList<>();
    private ArrayList<String> stations2 = new ArrayList<>();
    private DatabaseLayer db;
    /**
     * Request codes for startActivityForResult. Codes 1 and 2 are the depart and arrive pickers,
     * 11 and 12 are history and favorites, and 111 is settings.
     */
    private int HISTORY_CODE = 11;
    private int FAVORITES_CODE = 12;
    /**
     * Line-picker request codes. onActivityResult turns them into category IDs by subtracting 2,
     * so 3 gives 1 and 4 gives 2, matching the CategoryId extras sent with them.
     */
    private int LOWEREGYPT_CODE = 3;
    private int UPPEREGYPT_CODE = 4;
    /**
     * The chosen train line pair that narrows the station lists. 0 and 0 stand for all lines, the
     * value onSectionAttached resets to.
     */
    private int selectedTrainLineID1;
    private int selectedTrainLineID2;
    /**
     * Spinner position of the trolley type. ShowResults sends it as position plus 2, and restored
     * types subtract 2, so 0 means no trolley filter: position 1 is sent as 3, and a stored 3
     * selects position 1 again.
     */
    private int selectedTrolleyPos = -1;
    private Intent intActivity = null;
    /**
     * Language of the device configuration, read in onCreate. The value "ar" switches labels,
     * messages and the button mapping.
     */
    private String languageCode;
    /**
     * Set at the end of onCreate. It makes the first Home attach keep the restored route instead
     * of resetting it, and onSectionAttached then clears it.
     */
    private boolean isLoad = false;
    /**
     * Category of the chosen line: 0 for all lines, 1 and 2 for the two regional categories named
     * in the title.
     */
    private int catID = 0;

    /**
     * Static, so both flags outlive a recreation of the activity, such as the restart after a
     * language change.
     */
    private static boolean languageTitleSet = false;
    private static boolean keyboardHidden = false;

    private AdView adView;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Steps here run in order: socket and ads, then tabs, the drawer and check boxes, then the
        // database, then the form is restored and the buttons are wired. Later steps read fields
        // set by earlier ones.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        try {
            // Listens for the server's answers to register2 requests sent by ConfirmSubscription.
            // Any failure here is ignored, so the rest of onCreate still runs without the socket.
            ChatApplication app = (ChatApplication) getApplication();
            mSocket = app.getSocket();
            mSocket.on("new register2", onNewRegister);
            mSocket.connect();
        } catch (Exception e) {
        }

        // Sets up the shared ad manager for this activity before the banner further down is
        // loaded.
        AdManager.getInstance();
        AdManager.createAd(this);

        try{
            Object messageObject = getIntent().getSerializableExtra("new_notification");
        }catch (Exception ex){

        }







        mToken = FirebaseInstanceId.getInstance().getToken();

        try {
            // The locale language decides the Arabic or English layout for the life of this
            // activity instance.
            Configuration config = getBaseContext().getResources().getConfiguration();
            languageCode = config.locale.getLanguage();
        } catch (Exception e) {
        }


        host = (TabHost) findViewById(R.id.tabHost);

        // setup must be called before tabs are added, because this TabHost is found by ID and not
        // hosted by a TabActivity.
        host.setup();
        host.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String arg0) {
                // Recolors every tab header on each change: the current tab gets the highlight
                // color and all others the base color.
                for (int i = 0; i < host.getTabWidget().getChildCount(); i++) {
                    if (host.getCurrentTab() == i) {
                        host.getTabWidget().getChildAt(host.getCurrentTab())
                                .setBackgroundColor(Color.parseColor("#0D47A1"));
                    } else {
                        host.getTabWidget().getChildAt(i)
                                .setBackgroundColor(Color.parseColor("#2C3539"));
                    }
                }
            }
        });

        TabHost.TabSpec mTab = host.newTabSpec("Tab One");
        mTab.setContent(R.id.tab1);
        mTab.setIndicator(getString(R.string.tab1));
        host.addTab(mTab);

        TabHost.TabSpec mTab2 = host.newTabSpec("Tab Two");
        mTab2.setContent(R.id.tab2);
        mTab2.setIndicator(getString(R.string.tab2));
        host.addTab(mTab2);

        // The change listener only fires when the tab changes, so the first tab is highlighted
        // here by hand.
        host.getTabWidget().getChildAt(host.getCurrentTab())
                .setBackgroundColor(Color.parseColor("#0D47A1"));


        for (int i = 0; i < host.getTabWidget().getChildCount(); i++) {
            // Makes each header title white so it stays readable on both header colors.
            TextView tv = (TextView) host.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            tv.setTextColor(getResources().getColor(R.color.whiteColor));
        }



        // Looks up the drawer fragment and hands it the drawer layout. Drawer picks then reach
        // this activity through onNavigationDrawerItemSelected.
        mNavigationDrawerFragment = (NavigationDrawerFragment)getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        mTitle = getTitle();

        // Set up the drawer.
        mNavigationDrawerFragment.setUp(R.id.navigation_drawer,(DrawerLayout) findViewById(R.id.drawer_layout));

        // Rebuilds the options menu now that the drawer exists, since onCreateOptionsMenu asks the
        // drawer whether it is open.
        supportInvalidateOptionsMenu();

        editTextTrainNo = (EditText) findViewById(R.id.trainNoEditText);
        // Stays hidden until cb is checked.
        editTextTrainNo.setVisibility(View.INVISIBLE);
        editTextTrainNo2 = (EditText) findViewById(R.id.trainNoEditText2);
        editTextUserName = (EditText) findViewById(R.id.nicknameEditText);

        final LinearLayout lytrolley = (LinearLayout) findViewById(R.id.lytrolley);
        final LinearLayout lytrainno = (LinearLayout) findViewById(R.id.lytrainno);
        cb3 = (CheckBox) findViewById(R.id.checkbox3);
        cb = (CheckBox) findViewById(R.id.checkBox1);
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
                // Shades the train-number row darker while checked and shows or hides the number
                // field with it.
                if(isChecked){
                    lytrainno.setBackgroundColor(getResources().getColor(R.color.gray400));
                }else{
                    lytrainno.setBackgroundColor(getResources().getColor(R.color.gray300));
                }

                if (isChecked) {
                    editTextTrainNo.setVisibility(View.VISIBLE);
                } else {
                    editTextTrainNo.setVisibility(View.INVISIBLE);
                }
            }
        });

        cb3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {

                // Greys the station buttons only while both boxes are checked, the case in which
                // find ignores the stations. btnDepartStation and btnArriveStation are assigned
                // further down in onCreate, before the user can tap this box.
                if (isChecked && cb.isChecked()) {
                    btnDepartStation.setBackgroundColor(getResources().getColor(R.color.gray600));
                    btnArriveStation.setBackgroundColor(getResources().getColor(R.color.gray400));
                } else {
                    btnDepartStation.setBackgroundColor(getResources().getColor(R.color.departColor));
                    btnArriveStation.setBackgroundColor(getResources().getColor(R.color.arriveColor));
                }
            }


        });

        spinner = (Spinner) findViewById(R.id.trolleyType1);
        // Stays hidden until cb2 is checked.
        spinner.setVisibility(View.INVISIBLE);

// Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.Trolley_array, android.R.layout.simple_spinner_item);

// Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

// Apply the adapter to the spinner
        spinner.setAdapter(adapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                       long id) {
                // Records the position only. ShowResults adds 2 when it builds the trolley type.
                selectedTrolleyPos = pos;
            }

            public void onNothingSelected(AdapterView<?> parent) {
                // Another interface callback
            }
        });

        cb2 = (CheckBox) findViewById(R.id.checkBox2);
        cb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
                // Shades the trolley row darker while checked and shows or hides the spinner with
                // it.
                if(isChecked){
                    lytrolley.setBackgroundColor(getResources().getColor(R.color.gray400));
                }else{
                    lytrolley.setBackgroundColor(getResources().getColor(R.color.gray300));
                }
                if (isChecked) {
                    spinner.setVisibility(View.VISIBLE);
                } else {
                    spinner.setVisibility(View.INVISIBLE);
                }
            }
        });

        // ===============================================

        db = new DatabaseLayer(this);

        // Create The Database
        // ===============================================

        try {
            // Any IOException from a call in this block skips everything after it, including the
            // notification seed and FillRooms.
            db.createDataBase();

            // A fresh copy gets a new random UUID, an anonymous user with room "0", cleared
            // notifications and a version row.
            if (db.isCopied) {
                // Note first use or update

                // Generate a random uuid
                String randomUUIDString = UUID.randomUUID().toString();

                db.DeleteAllOldNotifications();
                // Insert Generated UUID into User table
                db.AddToUserData(randomUUIDString, "Anonymous", "0");

                // Stores 81 as the version, so later starts take the else branch and skip the
                // rebuild.
                db.UpdateVersion(-1, 81);
            } else {

                // A stored version other than 81 rebuilds the database while keeping the user's
                // data.
                int currentVersion = db.getVersion();

                if (currentVersion != 81) {
                    // Recreate the database and restore the user data

                    String userName = db.getUserName();
                    // Read before forceCreateDataBase and written back after it, so the user's
                    // identity, room, favorites, history and subscriptions survive the rebuild.
                    String UUID = db.getUUID();
                    String room = db.getRoom();

                    ArrayList<String> favorites = db.getFavorites();
                    ArrayList<String> histories = db.getHistories();
                    ArrayList<String> subscriptions = db.getSubscriptions();

                    // A new DatabaseLayer instance is made before forcing the copy, and later
                    // calls in onCreate use this new instance.
                    db = new DatabaseLayer(this);

                    db.forceCreateDataBase();

                    db.AddToUserData(UUID, userName,room);

                    for (int i = 0; i < favorites.size(); i++) {
                        db.AddToFavorite(favorites.get(i));
                    }

                    for (int i = 0; i < histories.size(); i++) {
                        db.addWordToHistory(histories.get(i));
                    }

                    for (int i = 0; i < subscriptions.size(); i++) {
                        db.addWordToSubscriptions(subscriptions.get(i));
                    }

                    // The fresh copy has no version row yet, so -1 inserts it.
                    db.UpdateVersion(-1, 81);
                }
            }

            try{
                // Fetches the server's database version on a background thread. onPostExecute
                // opens UpdateActivity if that number is above 81.
                JSONTask js = new JSONTask();
                js.execute(((ChatApplication) getApplication()).getServerUrl() + "/dbversion2");
            }
            catch (Exception e){
            }

            // Seeds the notifications only when the table is empty, which covers both a fresh copy
            // and a rebuild.
            if(db.getNotificationsCount() == 0){
                db.AddAllNotifications();
            }

            db.FillRooms();

        } catch (IOException e) {
        }
        // ===============================================

        // ===============================================
        updateHistoryCount();
        // Writes the history, favorites and subscription counts into the drawer badges.
        updateFavoritesCount();
        updateSubscriptionsCount();

        // Prefills the nickname from the stored user row.
        editTextUserName.setText(db.getUserName());
        String room = db.getRoom();
        // Room "0" is the value stored for a new user and means no saved room. Otherwise the saved
        // room is filled in with the cursor placed after it.
        if (!room.equals("0")) {
            editTextTrainNo2.setText(room);
            try {
                editTextTrainNo2.setSelection(room.length());
            } catch (Exception ex) {

            }
        }

        System.gc();

        try {
            Typeface face = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
            // Kept in faceBold because onSectionAttached reapplies it to the title.
            faceBold = Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");


            ImageButton btnFind = (ImageButton) findViewById(R.id.btnFind);
            ImageButton btnFind2 = (ImageButton) findViewById(R.id.btnFind2);
            ImageButton btnChat = (ImageButton) findViewById(R.id.btnChat);
            ImageButton btnYoutube = (ImageButton) findViewById(R.id.btnYoutube);
            ImageButton btnContacts = (ImageButton) findViewById(R.id.btnContacts);
            btnDepartStation = (Button) findViewById(R.id.btnDepartStation);
            btnArriveStation = (Button) findViewById(R.id.btnArriveStation);
            btnSubscription = (ImageButton) findViewById(R.id.btnSubscribe);
            lblDepartStation = (TextView) findViewById(R.id.lblDepartStation);
            lblArriveStation = (TextView) findViewById(R.id.lblArriveStation);
            btnSwap = (Button) findViewById(R.id.btnSwap);
            LinearLayout linearDepart = (LinearLayout) findViewById(R.id.linearDepart);
            LinearLayout linearArrive = (LinearLayout) findViewById(R.id.linearArrive);
            LinearLayout linearParent = (LinearLayout) findViewById(R.id.linearParent);




            setTitle(R.string.title_activity_main);

            txtTitle = (TextView) findViewById(R.id.textTrainLine);
            String title = (String) getText(R.string.allTrainLines);
            txtTitle.setText(title);

            txtTitle.setTypeface(faceBold);

            // In Arabic the two buttons trade backgrounds and texts, so the button named depart
            // holds the arrival station. Every later read and write follows this swap.
            if (languageCode.equalsIgnoreCase("ar")) {
                linearDepart.setGravity(Gravity.RIGHT);
                linearArrive.setGravity(Gravity.RIGHT);
                linearParent.setGravity(Gravity.RIGHT);

                btnDepartStation.setBackgroundResource(R.drawable.arrive_button);
                btnArriveStation.setBackgroundResource(R.drawable.depart_button);

                btnDepartStation.setText(R.string.arrive_station);
                btnArriveStation.setText(R.string.departStation);
                lblDepartStation.setText(R.string.arrive_station2);
                lblArriveStation.setText(R.string.departStation2);
            }


            // The first history row, if any, refills the form. Its first column is "from - to",
            // optionally followed by a trolley name or "#number", and optionally a "#number" after
            // a trolley. So "A - B - #905" restores train 905 with no trolley, and "A - B - T -
            // #905" restores trolley T's type ID and train 905.
            String[][] histories = db.doSearch("HistoryTable");
            if (histories[0] != null) {
                String[] myString = histories[0][0].split(" - ");
                String station1 = myString[0];
                String station2 = myString[1];
                String trainNo = "";
                int trolley = 0;

                if (myString.length > 2) {

                    // A third part starting with "#" is a train number. Anything else is a trolley
                    // name, turned into its type ID through the database.
                    if (myString[2].startsWith("#")) {
                        trainNo = myString[2].replace("#", "");
                    } else {
                        trolley = db.getTrolleyTypeID(myString[2]);
                    }

                    if (myString.length > 3) {
                        trainNo = myString[3].replace("#", "");
                    }
                }

                // Puts the stations back in language order: in Arabic the arrive station goes on
                // the button named depart.
                if (languageCode.equalsIgnoreCase("ar")) {
                    btnDepartStation.setText(station2);
                    btnArriveStation.setText(station1);
                    lblDepartStation.setText(R.string.arrive_station2);
                    lblArriveStation.setText(R.string.departStation2);
                } else {
                    btnDepartStation.setText(station1);
                    btnArriveStation.setText(station2);
                    lblDepartStation.setText(R.string.departStation2);
                    lblArriveStation.setText(R.string.arrive_station2);
                }

                // An empty number unchecks cb, and a number checks it. The check box listener then
                // shows or hides the field again in step.
                if (trainNo.equals("")) {
                    editTextTrainNo.setVisibility(View.INVISIBLE);
                    cb.setChecked(false);
                } else {
                    editTextTrainNo.setVisibility(View.VISIBLE);
                    editTextTrainNo.setText(trainNo);
                    cb.setChecked(true);
                }

                // Type IDs are spinner positions plus 2, so a stored type 3 selects position 1. A
                // type of 0 means no trolley.
                if (trolley == 0) {
                    spinner.setVisibility(View.INVISIBLE);
                    cb2.setChecked(false);
                } else {
                    spinner.setVisibility(View.VISIBLE);
                    spinner.setSelection(trolley - 2);
                    cb2.setChecked(true);
                }



                // The second column carries " & cat - line1 - line2" after its first part. For
                // "... & 1 - 5 - 6" the category is 1 and the line IDs are 5 and 6.
                String[] trainLine = histories[1][0].split(" & ");

                // This is the catID
                catID = Integer.parseInt(trainLine[1].split(" - ")[0]);

                TextView category = (TextView) findViewById(R.id.categoryText);
                int val;
                // Chooses the title for the restored category: 0 for all lines, 1 for the first
                // regional category, and any other value for the second.
                if (catID == 0) {
                    val = R.string.allTrainLines;
                } else if (catID == 1) {
                    val = R.string.Wagh_Bahary;
                } else {
                    val = R.string.Wagh_Qebly;
                }

                title = (String) getText(val);

                selectedTrainLineID1 = Integer.parseInt(trainLine[1].split(" - ")[1]);
                selectedTrainLineID2 = Integer.parseInt(trainLine[1].split(" - ")[2]);
            }
            // title holds the all-lines title unless a history entry was restored, in which case
            // it holds the category name chosen above.
            txtTitle.setText(title);

            // Tells the Home section, attached after onCreate, to keep the form just restored.
            isLoad = true;

            // Show the trains between Two Stations

            // ==============================================================
            btnDepartStation.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Request code 1 marks the depart picker. onActivityResult writes the chosen
                    // station onto btnDepartStation.
                    openSearchActivity(stations1, 1);
                }
            });
            // ==============================================================
            btnArriveStation.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Request code 2 marks the arrive picker. The answer goes onto
                    // btnArriveStation.
                    openSearchActivity(stations2, 2);
                }
            });
            // ==============================================================
            btnSwap.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    SwapText();
                }
            });

            // Builds the station lists for the restored line IDs, or for all lines when both IDs
            // are still 0.
            loadData();

            // keyboardHidden is static, so this runs once per process even when the activity is
            // recreated, for example after a language change.
            if (!keyboardHidden) {
                // Hides the keyboard that the focused text field would otherwise raise at start.
                hideSoftKeyboard();
                keyboardHidden = true;
            }

            btnContacts.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ShowContacts();
                }
            });


            btnFind2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Looks up the train typed on the second tab and opens its details.
                    ShowResults2();
                }
            });

            // ===============================================

            btnSubscription.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Sends a subscription request. The answer comes back through onNewRegister.
                    ConfirmSubscription();
                }
            });

            // ===============================================
            btnChat.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    ShowChatApp();
                }
            });


            btnYoutube.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    startYoutubeIntent();
                }
            });

            // ===============================================

            btnFind.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Maps the buttons back to from and to, then either goes straight to the
                    // train-number lookup or checks that both stations are chosen and differ. A
                    // button still showing its placeholder text counts as not chosen.
                    String departPlaceholder = (String) getText(R.string.departStation);
                    String arrivePlaceholder = (String) getText(R.string.arrive_station);

                    if (languageCode.equalsIgnoreCase("ar")) {
                        selectedStationTo = btnDepartStation.getText().toString();
                        selectedStationFrom = btnArriveStation.getText().toString();
                    } else {
                        selectedStationFrom = btnDepartStation.getText().toString();
                        selectedStationTo = btnArriveStation.getText().toString();
                    }

                    // With both boxes checked the stations are not validated, because ShowResults
                    // then searches by train number alone.
                    if (cb.isChecked() && cb3.isChecked()) {
                        ShowResults();
                        return;
                    }

                    if (selectedStationFrom.trim().equalsIgnoreCase(departPlaceholder) || selectedStationTo.trim().equalsIgnoreCase(arrivePlaceholder)) {
                        if (languageCode.equalsIgnoreCase("ar")) {
                            showToast("قم باختيار محطتين صحيحتين");
                        } else {
                            showToast("Choose two valid Stations");
                        }
                        return;
                    } else if (selectedStationFrom.trim().equalsIgnoreCase(selectedStationTo.trim())) {

                        if (languageCode.equalsIgnoreCase("ar")) {
                            showToast("اختر محطتين مختلفتين");
                        } else {
                            showToast("Choose two different Stations");
                        }
                        return;
                    } else {
                        ShowResults();
                    }
                }
            });

            // ===============================================
            adView = (AdView)findViewById(R.id.adMain);
            // Loads the banner with a request that marks one device as a test device.
            AdRequest.Builder adRequest = new AdRequest.Builder();
            adRequest.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
            adView.loadAd(adRequest.build());
        } catch (Exception ee) {
        }
    }

    private void ShowContacts() {
        Intent intent = new Intent(this, ContactsActivity.class);
        startActivity(intent);
    }

    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Uses the window's decor view token, so the keyboard hides whichever view holds focus.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Validates the stations the same way as the find button, then writes them back in reverse. In
     * English from and to are read from depart and arrive; in Arabic from and to are read from
     * arrive and depart. Either way the two buttons end up exchanging texts.
     */
    private void SwapText() {
        String departPlaceholder = (String) getText(R.string.departStation);
        String arrivePlaceholder = (String) getText(R.string.arrive_station);

        if (languageCode.equalsIgnoreCase("ar")) {
            selectedStationTo = btnDepartStation.getText().toString();
            selectedStationFrom = btnArriveStation.getText().toString();
        } else {
            selectedStationFrom = btnDepartStation.getText().toString();
            selectedStationTo = btnArriveStation.getText().toString();
        }

        if (selectedStationFrom.trim().equalsIgnoreCase(departPlaceholder) || selectedStationTo.trim().equalsIgnoreCase(arrivePlaceholder)) {
            if (languageCode.equalsIgnoreCase("ar")) {
                showToast("قم باختيار محطتين صحيحتين");
            } else {
                showToast("Choose two valid Stations");
            }
            return;
        } else if (selectedStationFrom.trim().equalsIgnoreCase(selectedStationTo.trim())) {

            if (languageCode.equalsIgnoreCase("ar")) {
                showToast("اختر محطتين مختلفتين");
            } else {
                showToast("Choose two different Stations");
            }
            return;
        } else {
            if (languageCode.equalsIgnoreCase("ar")) {
                btnDepartStation.setText(selectedStationFrom);
                btnArriveStation.setText(selectedStationTo);
            } else {
                btnDepartStation.setText(selectedStationTo);
                btnArriveStation.setText(selectedStationFrom);
            }

        }
    }


    @Override
    public void onResume() {
        // Resumes the banner and refreshes the badges every time the screen returns to the front.
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        // ResultsActivity is started without a result, so the search it stores is counted here.
        updateHistoryCount();
        updateFavoritesCount();
        updateSubscriptionsCount();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the banner while the screen is hidden.
        if (adView != null) {
            adView.pause();
        }
    }

    /** Called before the activity is destroyed. */
    @Override
    public void onDestroy() {
        Log.d("MainActivity", "Destroying helper.");
        super.onDestroy();

        // Undoes onCreate's connect and listener, so a destroyed instance no longer receives
        // subscription replies.
        mSocket.disconnect();

        mSocket.off("new register2", onNewRegister);
        if (adView != null) {
            adView.destroy();
        }
    }

    /**
     * Changes the locale of the app resources and closes this activity. onOptionsItemSelected then
     * starts a fresh copy of it, so the layout is rebuilt in the new language.
     */
    public void setLocale(String lang) {

        myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);

        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                           Intent data) {
        String choosenStation;

        try {

            // Counts are refreshed on any result, even a cancel, because the started screens can
            // change history, favorites and subscriptions. Only RESULT_OK changes the form. Any
            // exception, such as a missing extra, leaves the form as far as it had got.
            updateHistoryCount();
            updateFavoritesCount();
            updateSubscriptionsCount();

            if (resultCode == RESULT_OK) {
                if (requestCode == 1 || requestCode == 2) {

                    // After a station pick the keyboard is hidden again, since returning may give
                    // focus to a text field.
                    hideSoftKeyboard();
                }

                // A line pick clears both stations back to their placeholders, because the old
                // stations may not lie on the new line. It then rebuilds the station lists for
                // that line.
                if (requestCode == LOWEREGYPT_CODE || requestCode == UPPEREGYPT_CODE) {

                    String departPlaceholder = (String) getText(R.string.departStation);
                    String arrivePlaceholder = (String) getText(R.string.arrive_station);

                    if (languageCode.equalsIgnoreCase("ar")) {
                        btnDepartStation.setText(arrivePlaceholder);
                        btnArriveStation.setText(departPlaceholder);

                        lblDepartStation.setText(R.string.arrive_station2);
                        lblArriveStation.setText(R.string.departStation2);
                    } else {
                        btnDepartStation.setText(departPlaceholder);
                        btnArriveStation.setText(arrivePlaceholder);
                        lblDepartStation.setText(R.string.departStation2);
                        lblArriveStation.setText(R.string.arrive_station2);
                    }


                    // Lower Egypt's code 3 gives category 1 and Upper Egypt's code 4 gives
                    // category 2, matching the CategoryId extras in onSectionAttached.
                    catID = requestCode - 2;

                    // position indexes DatabaseLayer's static TrainLines lists as they stand now,
                    // and the three lists are read at the same index.
                    int pos = data.getIntExtra("position", 0);
                    selectedTrainLineID1 = DatabaseLayer.TrainLines_TrainLineIds.get(pos);
                    // The second line ID is taken as the next ID after the chosen one.
                    selectedTrainLineID2 = selectedTrainLineID1 + 1;

                    String station1 = DatabaseLayer.TrainLines_FromStations.get(pos);
                    String station2 = DatabaseLayer.TrainLines_ToStations.get(pos);

                    // The title shows the line as "from - to", using its two end stations.
                    choosenStation = station1 + " - " + station2;
                    txtTitle.setText(choosenStation);

                    loadData();

                } else {


                    // Covers the pickers (1, 2), history (11), favorites (12) and settings (111).
                    // All of them first copy StationFrom, StationTo and both line IDs from the
                    // extras onto the form.
                    choosenStation = (String) data.getSerializableExtra("ChoosenStation");

                    Serializable station1 = data.getSerializableExtra("StationFrom");
                    Serializable station2 = data.getSerializableExtra("StationTo");

                    btnDepartStation.setText((String) station1);
                    btnArriveStation.setText((String) station2);

                    if (languageCode.equalsIgnoreCase("ar")) {
                        lblDepartStation.setText(R.string.arrive_station2);
                        lblArriveStation.setText(R.string.departStation2);
                    } else {
                        lblDepartStation.setText(R.string.departStation2);
                        lblArriveStation.setText(R.string.arrive_station2);
                    }


                    selectedTrainLineID1 = data.getIntExtra("TrainLineID1", 0);
                    selectedTrainLineID2 = data.getIntExtra("TrainLineID2", 0);

                    // A picker then overrides only its own button with the station the user chose.
                    if (requestCode == 1) {
                        btnDepartStation.setText(choosenStation);
                    } else if (requestCode == 2) {
                        btnArriveStation.setText(choosenStation);
                    } else if (requestCode == HISTORY_CODE) {

                        // A history pick restores the whole form: stations in language order,
                        // category, train number and trolley type, then the line title.
                        if (languageCode.equalsIgnoreCase("ar")) {
                            btnDepartStation.setText((String) station2);
                            btnArriveStation.setText((String) station1);

                            lblDepartStation.setText(R.string.arrive_station2);
                            lblArriveStation.setText(R.string.departStation2);
                        } else {
                            btnDepartStation.setText((String) station1);
                            btnArriveStation.setText((String) station2);
                            lblDepartStation.setText(R.string.departStation2);
                            lblArriveStation.setText(R.string.arrive_station2);
                        }

                        catID = data.getIntExtra("CategoryID", 0);

                        Serializable trainNo = data.getSerializableExtra("TrainNo");
                        int trolleyType = data.getIntExtra("TrolleyType", 0);

                        if (trainNo.equals("")) {
                            editTextTrainNo.setVisibility(View.INVISIBLE);
                            cb.setChecked(false);
                        } else {
                            editTextTrainNo.setVisibility(View.VISIBLE);
                            editTextTrainNo.setText((String) trainNo);
                            cb.setChecked(true);
                        }

                        // Uses the same plus-2 trolley encoding as the history restore in
                        // onCreate: type 2 selects position 0.
                        if (trolleyType == 0) {
                            spinner.setVisibility(View.INVISIBLE);
                            cb2.setChecked(false);
                        } else {
                            spinner.setVisibility(View.VISIBLE);
                            spinner.setSelection(trolleyType - 2);
                            cb2.setChecked(true);
                        }

                        // Line IDs of 0 and 0 mean no line was chosen, so the title falls back to
                        // all lines.
                        if (selectedTrainLineID1 == 0 && selectedTrainLineID2 == 0) {
                            String title = (String) getText(R.string.allTrainLines);
                            txtTitle.setText(title);
                            loadData();
                        } else {
                            // Loads the category's lines into DatabaseLayer's static lists, then
                            // finds the index of the first line ID. If none matches, get(i) throws
                            // and the outer catch stops here with the title unchanged.
                            db.getTrainLines(catID, false);

                            int i = 0;
                            for (; i < DatabaseLayer.TrainLines_TrainLineIds.size(); i++) {
                                if (selectedTrainLineID1 == DatabaseLayer.TrainLines_TrainLineIds
                                        .get(i)) {
                                    break;
                                }
                            }

                            station1 = DatabaseLayer.TrainLines_FromStations.get(i);
                            station2 = DatabaseLayer.TrainLines_ToStations.get(i);

                            choosenStation = station1 + " - " + station2;

                            txtTitle.setText(choosenStation);

                            loadData();
                        }
                        // ===========================
                    }

                }
            }
        }catch (Exception ex){

        }
    }



    /**
     * Passes the current line, both button texts and the list to pick from. The request code tells
     * onActivityResult which button gets the chosen station.
     */
    private void openSearchActivity(ArrayList<String> stations, int requestCode) {
        try {
            Intent intent = new Intent(MainActivity.this, SearchActivity.class);
            intent.putExtra("TrainLineID1", selectedTrainLineID1);
            intent.putExtra("TrainLineID2", selectedTrainLineID2);
            intent.putExtra("StationFrom", btnDepartStation.getText().toString());
            intent.putExtra("StationTo", btnArriveStation.getText().toString());
            intent.putStringArrayListExtra("Stations", stations);
            startActivityForResult(intent, requestCode);
        }catch (Exception ex){
        }
    }

    private void showToast(String text){
        try {
            // Any failure to show the toast is ignored.
            Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception ex) {}
    }

    /**
     * Either looks up one train by its number, or finds every train that passes
     * selectedStationFrom and then selectedStationTo. In the second case the matches are stored in
     * the static DatabaseLayer.selectedTrainNumbers for ResultsActivity to read.
     */
    private void ShowResults() {

        String trainNo1;
        try {
            trainNo1 = "";

            // Spaces are removed before the empty check, so a number made only of spaces counts as
            // missing.
            String trainNo2 = editTextTrainNo.getText().toString().replace(" ", "");
            if (cb.isChecked() && trainNo2.equals("")) {
                if (languageCode.equalsIgnoreCase("ar")) {
                    showToast("من فضلك ادخل رقم القطار");
                } else {
                    showToast("please Add Train Number");
                }
                return;
            }



            // A direct lookup by train number, only while the train-number box is checked too, as
            // on the find button; cb3 alone leaves the search by stations.
            if (cb.isChecked() && cb3.isChecked()) {
                // The number is read only while its field is visible. Otherwise trainNo1 stays
                // empty.
                if (editTextTrainNo.getVisibility() == View.VISIBLE) {
                    trainNo1 = editTextTrainNo.getText().toString();
                }

                // The result is split on commas and read as train ID, start station and arrive
                // station, in that order.
                String data = db.getStationsAndTrainID(trainNo1);

                String[] stations = data.split(",");

                Intent intent = new Intent(MainActivity.this, DetailedResultsActivity.class);
                intent.putExtra("TrainID", stations[0]);
                intent.putExtra("TrainNumber", getResources().getString(R.string.results_train) + " " + trainNo1);
                intent.putExtra("TrainNumber2", trainNo1);
                intent.putExtra("ArriveStation", stations[2]);
                intent.putExtra("StartStation", stations[1]);

                startActivity(intent);

            } else {
                ArrayList<Object> trainIDTravelID = null;

                // Reset before each search, so matches from an earlier search are not carried
                // over.
                DatabaseLayer.selectedTrainNumbers = new ArrayList<>();

                ArrayList<Integer> trainIDs1 = new ArrayList<>();
                ArrayList<Integer> travelIDs1 = new ArrayList<>();
                ArrayList<Date> dateTimes1 = new ArrayList<>();

                // Get all TrainIds and TravelIds for Selected StationFrom
                trainIDTravelID = db.getTrainAndTravelIDs(selectedStationFrom, "FK_StartStationID", "StartTime");


                if (trainIDTravelID.size() > 0) {
                    trainIDs1 = (ArrayList<Integer>) trainIDTravelID.get(0);
                    travelIDs1 = (ArrayList<Integer>) trainIDTravelID.get(1);
                    dateTimes1 = (ArrayList<Date>) trainIDTravelID.get(2);
                }

                ArrayList<Integer> trainIDs2 = new ArrayList<>();
                ArrayList<Integer> travelIDs2 = new ArrayList<>();
                ArrayList<Date> dateTimes2 = new ArrayList<>();



                // Get all TrainIds and TravelIds for Selected StationTo
                trainIDTravelID = db.getTrainAndTravelIDs(selectedStationTo, "FK_ArriveStationID", "ArriveTime");

                if (trainIDTravelID.size() > 0) {
                    trainIDs2 = (ArrayList<Integer>) trainIDTravelID.get(0);
                    travelIDs2 = (ArrayList<Integer>) trainIDTravelID.get(1);
                    dateTimes2 = (ArrayList<Date>) trainIDTravelID.get(2);
                }



                // A train matches when it appears at both stations and its travel ID at the start
                // is not above its travel ID at the destination. For train 7 with travel IDs 3 and
                // 5 the check 3 <= 5 keeps it; with 5 and 3 it is dropped. The break stops the
                // inner search after the first match for this start row.
                for (int i = 0; i < trainIDs1.size(); i++) {
                    int trainID1 = trainIDs1.get(i);
                    int travelID1 = travelIDs1.get(i);
                    Date dateTime1 = dateTimes1.get(i);

                    for (int j = 0; j < trainIDs2.size(); j++) {

                        int trainID2 = trainIDs2.get(j);
                        int travelID2 = travelIDs2.get(j);
                        Date dateTime2 = dateTimes2.get(j);


                        if (trainID1 == trainID2 && travelID1 <= travelID2) {

                            // Add the selected Trains to Selected Trains Arraylist
                            DatabaseLayer.selectedTrainNumbers.add(trainID1);

                            break;
                        }
                    }
                }

                if (DatabaseLayer.selectedTrainNumbers.size() != 0) {

                    Intent intent = new Intent(MainActivity.this, ResultsActivity.class);
                    intent.putExtra("StationFrom", selectedStationFrom);
                    intent.putExtra("StationTo", selectedStationTo);

                    // Sent as an empty list, so ResultsActivity receives no line filter from here.
                    intent.putExtra("TrainLineIDs", new ArrayList<Integer>());

                    trainNo1 = editTextTrainNo.getText().toString();
                    // A hidden field sends an empty number even if text was left in it.
                    if (editTextTrainNo.getVisibility() != View.VISIBLE) {
                        trainNo1 = "";
                    }

                    int trolley = 0;
                    // The trolley type is sent only while the spinner is shown, as position plus
                    // 2, for example position 0 as type 2. A hidden spinner sends 0.
                    if (spinner.getVisibility() == View.VISIBLE) trolley = (selectedTrolleyPos + 2);

                    intent.putExtra("TrainNo", trainNo1);
                    intent.putExtra("TrolleyType", trolley);
                    intent.putExtra("TrainLineID1", selectedTrainLineID1);
                    intent.putExtra("TrainLineID2", selectedTrainLineID2);
                    // These extras let ResultsActivity store the search, in the form later read
                    // back by the history restore.
                    intent.putExtra("CategoryID", catID);

                    startActivity(intent);
                    // =====================================================
                } else {
                    // No Trains Found

                    if (languageCode.equalsIgnoreCase("ar")) {
                        showToast("لا توجد نتائج");
                    } else {
                        showToast("No Result found.");
                    }
                }
            }
        }catch (Exception ex){

        }
    }

    private void ShowResults2() {
        try {
            String trainID;

            // Spaces are removed so " 90 5 " is checked as "905".
            trainID = editTextTrainNo2.getText().toString().replace(" ", "");
            if (trainID.equals("")) {
                if (languageCode.equalsIgnoreCase("ar")) {
                    showToast("من فضلك ادخل رقم القطار");
                } else {
                    showToast("please Add Train Number");
                }
                return;
            }

            // Accepts only numbers listed in DatabaseLayer.AllRooms, so unknown trains are
            // rejected before the database is queried.
            if (!DatabaseLayer.AllRooms.contains(trainID)) {
                if (languageCode.equalsIgnoreCase("ar")) {
                    showToast("من فضلك ادخل رقم قطار صحيح");
                } else {
                    showToast("please Add a correct Train Number");
                }
                return;
            }

            try {
                editTextTrainNo2.setSelection(trainID.length());
            } catch (Exception ex) {

            }

            // Stores the number through UpdateToUserData2 before opening the details screen.
            db.UpdateToUserData2(trainID);

            // Read the same way as in ShowResults: train ID, then start and arrive stations.
            String data = db.getStationsAndTrainID(trainID);

            String[] stations = data.split(",");
            Intent intent = new Intent(MainActivity.this, DetailedResultsActivity.class);
            intent.putExtra("TrainID", stations[0]);
            intent.putExtra("TrainNumber", getResources().getString(R.string.results_train) + " " + trainID);
            intent.putExtra("TrainNumber2", trainID);
            intent.putExtra("ArriveStation", stations[2]);
            intent.putExtra("StartStation", stations[1]);

            startActivity(intent);
        }catch (Exception ex){

        }

    }

    /**
     * Runs the same checks on room and nickname as the chat button, then emits register2. It
     * stores nothing itself; onNewRegister records the subscription when the server answers.
     */
    private void ConfirmSubscription(){
        try {

            String roomNo = editTextTrainNo2.getText().toString().replace(" ", "");
            if (roomNo.equals("")) {
                if (languageCode.equalsIgnoreCase("ar")) {
                    showToast("من فضلك ادخل رقم القطار");
                } else {
                    showToast("please Add Train Number");
                }
                return;
            }

            if (!DatabaseLayer.AllRooms.contains(roomNo)) {
                if (languageCode.equalsIgnoreCase("ar")) {
                    showToast("من فضلك ادخل رقم قطار صحيح");
                } else {
                    showToast("please Add a correct Train Number");
                }
                return;
            }

            String userName = editTextUserName.getText().toString().replace(" ", "");
            // An empty nickname field falls back to the stored user name. Only if both are empty
            // is the user asked for one.
            if (userName.equals("")) {
                userName = db.getUserName();
            }
            if (userName.equals("")) {
                if (languageCode.equalsIgnoreCase("ar")) {
                    showToast("من فضلك ادخل اسمك المستعار");
                } else {
                    showToast("please type your nickname");
                }
                return;
            }


            String UUID = db.getUUID();
            // An empty UUID stops the request and sends the user to the chat page first.
            if (UUID.equals("")) {
                if (languageCode.equalsIgnoreCase("ar")) {
                    showToast("من فضلك قم بزيارة الشات اولا لتتمكن من المشاركة");
                } else {
                    showToast("please visit the chat page first, then you can subscribe to Trains");
                }
                return;
            }


            // The UUID travels as "username" and the typed name as "nickname", the same pairing
            // ShowChatApp passes to ChatActivity.
            JSONObject data = new JSONObject();
            data.put("token", mToken);
            data.put("room", roomNo);
            data.put("username", UUID);
            data.put("nickname", userName);

            // Connects again before emitting. The server's answer arrives through onNewRegister.
            mSocket.connect();
            mSocket.emit("register2", data);


        }catch (Exception ex){

        }
    }

    /**
     * Checks room and nickname, saves both, then opens the chat for that room. Unlike
     * ConfirmSubscription, an empty nickname field is rejected without falling back to the stored
     * name.
     */
    private void ShowChatApp(){
        try {

            String roomNo = editTextTrainNo2.getText().toString().replace(" ", "");
            if (roomNo.equals("")) {
                if (languageCode.equalsIgnoreCase("ar")) {
                    showToast("من فضلك ادخل رقم القطار");
                } else {
                    showToast("please Add Train Number");
                }
                return;
            }

            if (!DatabaseLayer.AllRooms.contains(roomNo)) {
                if (languageCode.equalsIgnoreCase("ar")) {
                    showToast("من فضلك ادخل رقم قطار صحيح");
                } else {
                    showToast("please Add a correct Train Number");
                }
                return;
            }

            String userName = editTextUserName.getText().toString().replace(" ", "");
            if (userName.equals("")) {
                if (languageCode.equalsIgnoreCase("ar")) {
                    showToast("من فضلك ادخل اسمك المستعار");
                } else {
                    showToast("please type your nickname");
                }
                return;
            }

            // Saves the nickname and room first, so the next onCreate prefills both fields.
            db.UpdateToUserData(userName, roomNo);

            String UUID = db.getUUID();

        Intent intent = new Intent(MainActivity.this, ChatActivity.class);
        intent.putExtra("username", UUID);
        intent.putExtra("nickname", userName);
        intent.putExtra("room", roomNo);
        startActivity(intent);
        }catch (Exception ex){

        }
    }

    /**
     * Has the database fill its static From and To station lists for the chosen line pair, then
     * points the two picker lists at them. In Arabic the lists are crossed to match the swapped
     * buttons. Errors leave the previous lists in place.
     */
    private void loadData() {
        try{

            db.getTrainLineData(selectedTrainLineID1,
                    selectedTrainLineID2);

            if (languageCode.equalsIgnoreCase("ar")) {
                stations1 = DatabaseLayer.ToStations;
                stations2 = DatabaseLayer.FromStations;
            } else {
                stations1 = DatabaseLayer.FromStations;
                stations2 = DatabaseLayer.ToStations;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {
        // update the main content by replacing fragments
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Drawer position 0 becomes section 1. Attaching the new fragment calls onSectionAttached
        // with that number.
        transaction.replace(R.id.container, PlaceholderFragment.newInstance(position + 1));
        transaction.commit();
    }

    /**
     * Opens the screen for a drawer section numbered from 1. Only Home changes this screen's own
     * state; the other sections start activities, and only the line pickers, history and favorites
     * report results.
     */
    public void onSectionAttached(int number) {
        switch (number) {
            // 1 Home Page
            case 1:

                try {

                    // The first Home attach after onCreate keeps the restored route. Later Home
                    // picks reset the title, category and lines to all lines and rebuild the
                    // station lists.
                    if (!isLoad) {

                        String title = (String) getText(R.string.allTrainLines);
                        if (txtTitle != null) {
                            txtTitle.setText(title);
                            txtTitle.setTypeface(faceBold);
                        }

                        catID = 0;
                        selectedTrainLineID1 = 0;
                        selectedTrainLineID2 = 0;

                        loadData();
                    }

                    // Cleared after every Home attach, so only the first one is skipped.
                    isLoad = false;

                } catch (Exception e) {

                }

                break;
            // 2 Lower Egypt
            case 2:
                try {

                    // CategoryId 1 here and 2 below come back in onActivityResult as the request
                    // code minus 2.
                    intActivity = new Intent(this, TrainLinesActivity.class);
                    intActivity.putExtra("CategoryId", 1);
                    startActivityForResult(intActivity, LOWEREGYPT_CODE);

                } catch (Exception e) {

                }
                break;
            // 3 Upper Egypt
            case 3:
                try {
                    intActivity = new Intent(this, TrainLinesActivity.class);
                    intActivity.putExtra("CategoryId", 2);
                    startActivityForResult(intActivity, UPPEREGYPT_CODE);

                } catch (Exception e) {

                }

                break;
            // 4 History
            case 4:
                try {
                    intActivity = new Intent(this, HistoryActivity.class);
                    // The result carries a full search, which onActivityResult restores into the
                    // form.
                    startActivityForResult(intActivity, HISTORY_CODE);
                } catch (Exception e) {

                }
                break;
            // 5 My Favorite Trains
            case 5:

                try {
                    intActivity = new Intent(this, FavoriteActivity.class);
                    startActivityForResult(intActivity, FAVORITES_CODE);

                } catch (Exception e) {

                }
                break;
            // 6 Subscriptions
            case 6:
                try {
                    intActivity = new Intent(this, SubscriptionActivity.class);
                    // Started without a result. onResume refreshes the subscription badge when
                    // this screen returns.
                    startActivity(intActivity);

                } catch (Exception e) {

                }
                break;
            // 7 Rate Us
            case 7:
                try {

                    // Opens this app's page in the store app.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=rail.egypt")));

                } catch (Exception e) {
                }
                break;
            // 8 Share With Friends
            case 8:
                try {
                    // Offers a plain-text share of the app's store link through a chooser.
                    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Feedback RailEgypt_4.1.4");
                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=rail.egypt");
                    startActivity(Intent.createChooser(sharingIntent, "Share via"));
                } catch (Exception e) {
                }
                break;
            // 9 Send Feedback
            case 9:
                try {
                    // Builds a mailto URI with encoded address, subject and empty body, and lets
                    // the user choose the mail app.
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    String uriText = "mailto:" + Uri.encode("developer@mail.example") +
                            "?subject=" + Uri.encode("Feedback RailEgypt_4.1.4") +
                            "&body=" + Uri.encode("");
                    intent.setData(Uri.parse(uriText));
                    startActivity(Intent.createChooser(intent, "Send email"));
                } catch (Exception e) {
                }
                break;
        }
    }

    public void restoreActionBar() {
        ActionBar actionBar = getSupportActionBar();
        // Resets the action bar to standard mode with the saved title, then refreshes the badges,
        // since this runs each time the menu is rebuilt.
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(mTitle);

        updateHistoryCount();
        updateFavoritesCount();
        updateSubscriptionsCount();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // While the drawer is open the menu is left to the drawer. In that case focus is only
        // taken off the train-number field.
        if (!mNavigationDrawerFragment.isDrawerOpen()) {
            // Only show items in the action bar relevante to this screen
            // if the drawer is not showing. Otherwise, let the drawer
            // decide what to show in the action bar.
            getMenuInflater().inflate(R.menu.main, menu);
            restoreActionBar();

            menuX = menu;
            // The language item's title follows the current language. onOptionsItemSelected
            // compares it against action_language to decide which language to switch to.
            MenuItem item = menuX.findItem(R.id.action_language);
            if (languageCode.equalsIgnoreCase("ar")) {
                if (!languageTitleSet) {
                    item.setTitle(getString(R.string.action_language));
                    languageTitleSet = true;
                } else {
                    item.setTitle(getString(R.string.action_language));
                }

            } else {
                if (!languageTitleSet) {
                    item.setTitle(getString(R.string.action_language2));
                    languageTitleSet = true;
                } else {
                    item.setTitle(getString(R.string.action_language2));
                }

            }


            return true;
        }
        else{
            editTextTrainNo.clearFocus();
        }
        return super.onCreateOptionsMenu(menu);
    }

    private void updateSubscriptionsCount() {
        int count = db.getSubscriptionsCount();
        // Subscriptions are drawer item 5, favorites item 4 and history item 3.
        updateCount(5, count, getApplicationContext());
    }

    private void updateFavoritesCount() {
        int count = db.getFavoritesCount();
        updateCount(4, count, getApplicationContext());
    }

    private void updateHistoryCount() {
        int count = db.getHistoryCount();
        updateCount(3, count, getApplicationContext());
    }

    /**
     * Writes a badge onto one drawer item and rebuilds the drawer adapter. A count above 99 shows
     * "99+", counts from 1 to 99 show the number, and 0 or less hides the badge: 120 gives "99+",
     * 7 gives "7". Any failure, such as the drawer not being built yet, is ignored.
     */
    public static void updateCount(int position, int count, Context ctx) {
        boolean hasCount;
        String strCount = "";
        try {


            if (count > 99) {
                hasCount = true;
                strCount = "99+";
            } else if (count > 0) {
                strCount = "" + count;
                hasCount = true;
            } else {
                hasCount = false;
            }


            // Changes the shared static item list, then sets a new adapter on the drawer list so
            // the change is shown.
            NavigationDrawerFragment.navDrawerItems.get(position).setCount(strCount);
            NavigationDrawerFragment.navDrawerItems.get(position).setCounterVisibility(hasCount);

            //Set the new array list to view adpter
            NavigationDrawerFragment.adapter = new NavDrawerListAdapter(ctx, NavigationDrawerFragment.navDrawerItems);

            // setting the nav drawer list adapter
            NavigationDrawerFragment.mDrawerListView.setAdapter(NavigationDrawerFragment.adapter);
        }catch ( Exception ex){

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            Intent intent = new Intent(this, SettingsActivity.class);
            // The settings answer goes through onActivityResult's general branch under code 111.
            startActivityForResult(intent, 111);
            return false;
        } else if (id == R.id.action_language) {
            String langLabel = item.getTitle().toString();
            String fromResource = getString(R.string.action_language);
            try {
                // A label equal to action_language, the title set while Arabic is active, switches
                // to English; any other label switches to Arabic. setLocale finishes this
                // activity, and startActivity opens a fresh one in the new language.
                if (langLabel.equals(fromResource)) {
                    setLocale("en");
                    startActivity(getIntent());
                } else {
                    setLocale("ar");
                    startActivity(getIntent());
                }
            }catch (Exception ex){

            }
        }

        return super.onOptionsItemSelected(item);
    }

    private void startYoutubeIntent() {
        // Opens a fixed video page in whichever app handles the link.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=tG8n0SpO-UM")));
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            // Keeps the section number in the arguments, so it is still there when the fragment is
            // attached again.
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        public PlaceholderFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // Inflates the same empty layout for every section. Each section's work happens in
            // onSectionAttached.
            View rootView = inflater.inflate(R.layout.fragment_main,
                    container, false);
            return rootView;
        }

        @Override
        public void onAttach(Activity activity) {
            // Reports the section to the hosting MainActivity on each attach. A different host or
            // missing arguments is ignored.
            super.onAttach(activity);
            try {
                ((MainActivity) activity).onSectionAttached(getArguments()
                        .getInt(ARG_SECTION_NUMBER));
            } catch (Exception ee) {

            }
        }
    }

    /**
     * Handles the server's answer to register2. It runs on the UI thread because it shows toasts
     * and updates the drawer.
     */
    private Emitter.Listener onNewRegister = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The first argument is read as a JSON object holding the room.
                    JSONObject data = (JSONObject) args[0];
                    try {
                        String room = data.getString("room");

                        // A room of "-1" means the user is already subscribed, so nothing is
                        // stored.
                        if(room.equals("-1")){
                            if (languageCode.equalsIgnoreCase("ar")) {
                                showToast("أنت بالفعل مشترك في هذا القطار");
                            }else {
                                showToast("You already subscribed to this Train");
                            }
                            return;
                        }

                        // Stores the subscription locally and refreshes the drawer badge before
                        // confirming to the user.
                        db.AddToSubscription(room);
                        updateSubscriptionsCount();

                        if (languageCode.equalsIgnoreCase("ar")) {
                            showToast( "تم الاشتراك بنجاح في قطار " + room);
                        }else {
                            showToast("Successfully subscribed to train " + room);
                        }

                    } catch (JSONException e) {
                        return;
                    }


                }
            });
        }
    };

    /**
     * Fetches one URL and returns its body. onPostExecute compares the result with the local
     * database version.
     */
    public class JSONTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection connection = null;
            BufferedReader reader = null;

            StringBuilder buffer = new StringBuilder();
            try {
                // Only the first parameter is used as the address.
                URL url = new URL(params[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                try {
                    BufferedInputStream stream = new BufferedInputStream(connection.getInputStream());
                    reader = new BufferedReader(new InputStreamReader(stream));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // Each line is kept with a trailing newline, which onPostExecute strips
                        // before parsing.
                        buffer.append(line).append('\n');
                    }
                    return buffer.toString();

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (reader != null) {
                        reader.close();
                    }
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }


            }

            // An empty string is returned on any failure. onPostExecute cannot parse it, so no
            // update screen opens.
            return "";

        }

        @Override
        protected void onPostExecute(String result) {
            try {
                super.onPostExecute(result);

                // 81 is the same version that onCreate writes after creating or rebuilding the
                // database.
                int currentVersion = 81;
                // For a body of "82\n" the parsed version is 82, which is above 81, so
                // UpdateActivity opens. Any text that is not a number is caught, and nothing
                // happens.
                int newVersion = Integer.parseInt(result.replace("\n", ""));

                if (currentVersion < newVersion) {
                    Intent intent = new Intent(getBaseContext(), UpdateActivity.class);
                    startActivity(intent);
                }
            } catch (Exception ee) {
            }

        }




    }

}
