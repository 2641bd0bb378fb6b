/*
 * Checks what a first start and an upgrade do to the screen and to the app's SQLite database, how
 * the drawer shows counts, that a failed database copy is reported, and that the banner views lay
 * out. Data is planted through DatabaseLayer before MainActivity starts, and TestApp.column reads
 * tables back afterwards. The test that changes the static DatabaseLayer.DB_NAME puts it back in a
 * finally block, so the other tests copy the usual database.
 */
package rail.egypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.Arrays;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rail.egypt.Database.DatabaseLayer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartShowsTheScreenAndStoresTheUser() {
        MainActivity main = TestApp.startMain();

        assertEquals("Rail Egypt", main.getSupportActionBar().getTitle());
        TabHost host = main.findViewById(R.id.tabHost);
        assertEquals("Stations", ((TextView) host.getTabWidget().getChildAt(0).findViewById(android.R.id.title)).getText());
        assertEquals("Train Number", ((TextView) host.getTabWidget().getChildAt(1).findViewById(android.R.id.title)).getText());
        // the unselected tab's white label stands on the TabWidget's dark background
        assertEquals(Color.parseColor("#2C3539"), ((ColorDrawable) host.getTabWidget().getBackground()).getColor());
        assertEquals("Depart Station", ((Button) main.findViewById(R.id.btnDepartStation)).getText());
        assertEquals("Arrive Station", ((Button) main.findViewById(R.id.btnArriveStation)).getText());
        ListView drawer = NavigationDrawerFragment.mDrawerListView;
        // The drawer has nine items, positions 0 to 8, with Feedback last.
        assertEquals(9, drawer.getAdapter().getCount());
        assertEquals("Feedback", ((NavDrawerItem) drawer.getAdapter().getItem(8)).getTitle());

        // FR holds 15 rows on a fresh copy, and the upgrade test expects the same count after
        // rebuilding.
        assertEquals(15, TestApp.column("SELECT _id FROM FR").size());
        assertEquals(1, TestApp.column("SELECT UUID FROM UserDataTable").size());
        // UUID.fromString throws when the stored value is not in UUID form, so this line checks
        // the format.
        UUID.fromString(TestApp.column("SELECT UUID FROM UserDataTable").get(0));
        assertEquals(Arrays.asList("Anonymous"), TestApp.column("SELECT NickName FROM UserDataTable"));
        // A new user starts with the nickname Anonymous and room 0.
        assertEquals(Arrays.asList("0"), TestApp.column("SELECT Room FROM UserDataTable"));
        // The database records version 81, both here and after an upgrade.
        assertEquals(Arrays.asList("81"), TestApp.column("SELECT Version FROM VersionTable"));
    }

    @Test
    public void olderDatabaseIsRebuiltWithTheUserDataKeptAndTheLastSearchRestored() throws Exception {
        // The database is created and filled before MainActivity starts, so the app meets it as an
        // older install.
        DatabaseLayer old = TestApp.database();
        old.AddToUserData("user-1", "Ahmed", "905");
        // Storing version 80 makes the next start treat the database as out of date and rebuild
        // it.
        old.UpdateVersion(-1, 80);
        String favorite = "921 & 2 & 01/01/2016 14:00:00 & 01/01/2016 17:40:00 & 3 & 1 & 2 & 921";
        old.AddToFavorite(favorite);
        old.addWordToHistory("1 - 2 - N3 - #905 & 1 - 1 - 2");
        old.addWordToSubscriptions("905 & 2 & subs & cribed & 905 & 1 & 2 & 905");
        // This extra FR row must be gone after the rebuild, as the count of 15 below shows.
        old.getOpenDatabase().execSQL("INSERT INTO FR VALUES (99, 'Old', 'قديم')");

        MainActivity main = TestApp.startMain();

        // The rebuild replaces FR and the version, but keeps the user data, favorites, history and
        // subscriptions.
        assertEquals(Arrays.asList("81"), TestApp.column("SELECT Version FROM VersionTable"));
        assertEquals(15, TestApp.column("SELECT _id FROM FR").size());
        assertEquals(Arrays.asList("user-1"), TestApp.column("SELECT UUID FROM UserDataTable"));
        assertEquals(Arrays.asList("Ahmed"), TestApp.column("SELECT NickName FROM UserDataTable"));
        assertEquals(Arrays.asList("905"), TestApp.column("SELECT Room FROM UserDataTable"));
        assertEquals(Arrays.asList(favorite), TestApp.column("SELECT Word FROM FavoritesTable"));
        assertEquals(Arrays.asList("1 - 2 - N3 - #905 & 1 - 1 - 2"), TestApp.column("SELECT Word FROM HistoryTable"));
        assertEquals(Arrays.asList("905 & 2 & subs & cribed & 905 & 1 & 2 & 905"),
                TestApp.column("SELECT Word FROM SubscriptionsTable"));

        // The form is filled from the stored history row, which is the last search.
        assertEquals("Cairo", ((Button) main.findViewById(R.id.btnDepartStation)).getText());
        assertEquals("Alexandria", ((Button) main.findViewById(R.id.btnArriveStation)).getText());
        assertTrue(((CheckBox) main.findViewById(R.id.checkBox1)).isChecked());
        assertEquals("905", ((EditText) main.findViewById(R.id.trainNoEditText)).getText().toString());
        assertTrue(((CheckBox) main.findViewById(R.id.checkBox2)).isChecked());
        assertEquals("Spanish", ((Spinner) main.findViewById(R.id.trolleyType1)).getSelectedItem().toString());
        assertEquals("Lower Egypt", ((TextView) main.findViewById(R.id.textTrainLine)).getText());
        assertEquals("905", ((EditText) main.findViewById(R.id.trainNoEditText2)).getText().toString());
        assertEquals("Ahmed", ((EditText) main.findViewById(R.id.nicknameEditText)).getText().toString());
    }

    @Test
    public void drawerCountsHistoryFavoritesAndSubscriptions() throws Exception {
        DatabaseLayer db = TestApp.database();
        // 120 history rows are more than the counter can show.
        for (int i = 0; i < 120; i++) {
            db.addWordToHistory("1 - 2 & 0 - 0 - " + i);
        }
        db.AddToFavorite("921 & 2 & 01/01/2016 14:00:00 & 01/01/2016 17:40:00 & 3 & 1 & 2 & 921");

        TestApp.startMain();

        // More than 99 entries show as 99+, Favorites shows 1, and Subscriptions, which has no
        // rows, hides its counter.
        assertEquals("99+", TestApp.counter(3));
        assertEquals("1", TestApp.counter(4));
        assertNull(TestApp.counter(5));
        // a row that hid Subscriptions' counter shows Favorites' when the list reuses it
        ListView drawer = NavigationDrawerFragment.mDrawerListView;
        // Row 5's view, whose counter is hidden, is passed back as the view to reuse for row 4, so
        // the adapter must make the counter visible again.
        View row = drawer.getAdapter().getView(4, drawer.getAdapter().getView(5, null, drawer), drawer);
        assertEquals(View.VISIBLE, row.findViewById(R.id.counter).getVisibility());
    }

    @Test
    public void aDatabaseThatCannotBeCopiedIsReported() {
        // The copy reads the database named by this static field, and a name with nothing behind
        // it makes createDataBase fail with an Error.
        DatabaseLayer.DB_NAME = "missing";
        try {
            assertEquals("Error copying database", assertThrows(Error.class, TestApp::database).getMessage());
        } finally {
            // The field is static, so the default fx2 is put back even when the assertion fails,
            // or later tests would copy from the wrong name.
            DatabaseLayer.DB_NAME = "fx2";
        }
    }

    @Test
    public void bannersLayOutAndTheInterstitialThatNeverLoadsIsNotShown() {
        MainActivity main = TestApp.startMain();
        TestApp.pick(main, R.id.btnDepartStation, "Cairo");
        TestApp.pick(main, R.id.btnArriveStation, "Alexandria");
        // A search is run so that the results screen, with its own banner, is built as well.
        main.findViewById(R.id.btnFind).performClick();
        ResultsActivity results = TestApp.next(main, ResultsActivity.class);

        assertTrue(main.findViewById(R.id.adMain) instanceof AdView);
        assertTrue(results.findViewById(R.id.adResults) instanceof AdView);
        assertNotNull(AdManager.getAd());
        // Count is still 0 after a full search, which the test takes as the interstitial not
        // having been shown.
        assertEquals(0, AdManager.Count);
    }
}
