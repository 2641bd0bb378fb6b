package rail.egypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ActionMode;
import android.view.View;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import rail.egypt.Database.DatabaseLayer;

/**
 * Starts the app as its launcher does and reads what it stored.
 */
final class TestApp {

    /** Nothing listens on port 1, so the app starts as it does with no server. */
    static final String NO_SERVER = "http://127.0.0.1:1";

    private TestApp() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The app's database as a first start makes it, to fill before the app starts. */
    static DatabaseLayer database() throws IOException {
        DatabaseLayer db = new DatabaseLayer(app());
        db.createDataBase();
        return db;
    }

    static MainActivity startMain() {
        return startMain(NO_SERVER);
    }

    static MainActivity startMain(String serverUrl) {
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("server_url", serverUrl).commit();
        Intent launch = app().getPackageManager().getLaunchIntentForPackage("rail.egypt");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        idle();
        return main;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Builds the activity that {@code from} started last, with the intent it started it with. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Picks a station on MainActivity's button through SearchActivity, as a user does. */
    static void pick(MainActivity main, int buttonId, String station) {
        main.findViewById(buttonId).performClick();
        SearchActivity search = next(main, SearchActivity.class);
        ((EditText) search.findViewById(R.id.inputSearch)).setText(station);
        ListView list = search.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter().getCount() > 0 && station.equals(list.getAdapter().getItem(0)));
        list.performItemClick(null, 0, 0);
        returnResult(main, search);
    }

    /** Hands the result that {@code child} finished with to {@code parent}, as Android does. */
    static void returnResult(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
        idle();
    }

    /** Opens the drawer item at {@code position} on MainActivity. */
    static void drawer(int position) {
        NavigationDrawerFragment.mDrawerListView.performItemClick(null, position, position);
        idle();
    }

    /** The counter that the drawer item at {@code position} shows, or null when it shows none. */
    static String counter(int position) {
        ListView drawer = NavigationDrawerFragment.mDrawerListView;
        TextView counter = drawer.getAdapter().getView(position, null, drawer).findViewById(R.id.counter);
        return counter.getVisibility() == View.VISIBLE ? counter.getText().toString() : null;
    }

    /** Checks the rows of a multiple-choice list and taps an item of its action mode. */
    static void actOnChecked(ListView list, int menuItemId, int... positions) {
        for (int position : positions) {
            list.setItemChecked(position, true);
        }
        ActionMode mode = ReflectionHelpers.getField(list, "mChoiceActionMode");
        mode.getMenu().performIdentifierAction(menuItemId, 0);
        idle();
    }

    /** Runs the main looper until the condition holds, as background work posts to it. */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** How far below the top of the activity's content the view starts, in pixels. */
    static int belowContentTop(Activity activity, View view) {
        int[] content = new int[2];
        int[] at = new int[2];
        activity.findViewById(android.R.id.content).getLocationInWindow(content);
        view.getLocationInWindow(at);
        return at[1] - content[1];
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the view {@code id} in row {@code position} of the list. */
    static String rowText(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** The first column of every row the query gives on the app's database. */
    static List<String> column(String query) {
        List<String> values = new ArrayList<>();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app().getDatabasePath("fx2").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = db.rawQuery(query, null)) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        } finally {
            db.close();
        }
        return values;
    }
}
