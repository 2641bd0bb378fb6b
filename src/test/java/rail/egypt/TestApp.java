package rail.egypt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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
