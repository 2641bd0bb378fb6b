/*
 * Drives the app under Robolectric to check three things reached from MainActivity: the settings
 * screen, the language menu item and the hand-offs to other apps. Each test starts MainActivity
 * through TestApp, acts on views or menus, then builds the activity that was started with
 * TestApp.next and checks its text. Settings are read back from the default shared preferences, so
 * a toggle is proven by what was stored, not only by the checkbox. Switching language finishes
 * MainActivity and starts it again, so the helpers at the end return the new instance, and later
 * steps must use that one.
 */
package rail.egypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import rail.egypt.Database.DatabaseLayer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsTurnOff24HourTimeForResultsDetailsAndFavorites() throws Exception {
        // The favorite is added before MainActivity starts, so the Favorites screen has one row to
        // format later; its 14:00 departure is what the last assertion reads back.
        DatabaseLayer db = TestApp.database();
        db.AddToFavorite("921 & 2 & 01/01/2016 14:00:00 & 01/01/2016 17:40:00 & 3 & 1 & 2 & 921");
        MainActivity main = TestApp.startMain();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        SettingsActivity settings = TestApp.next(main, SettingsActivity.class);
        // The settings fragment sits in android.R.id.content, which is where this lookup finds it.
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        CheckBoxPreference timeFormat = (CheckBoxPreference) fragment.findPreference("changeFormat");
        CheckBoxPreference reminders = (CheckBoxPreference) fragment.findPreference("notifications_new_message");
        assertEquals("24-hour time", timeFormat.getTitle());
        assertEquals("Train reminders", reminders.getTitle());
        // Both options start checked on a fresh install, and the clicks below rely on this, as
        // each click flips its box.
        assertTrue(timeFormat.isChecked());
        assertTrue(reminders.isChecked());

        ListView list = fragment.getView().findViewById(android.R.id.list);
        // Rows 0 and 1 of the preference list are the two checkboxes, so one click on each turns
        // both off.
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 1);
        // The default of true makes the check meaningful, because false can only come from a value
        // the click stored.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(TestApp.app()).getBoolean("changeFormat", true));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(TestApp.app()).getBoolean("notifications_new_message", true));

        TestApp.pick(main, R.id.btnDepartStation, "Cairo");
        TestApp.pick(main, R.id.btnArriveStation, "Alexandria");
        main.findViewById(R.id.btnFind).performClick();
        ResultsActivity results = TestApp.next(main, ResultsActivity.class);
        ListView rows = results.findViewById(R.id.listViewResults);
        // With 24-hour time off, result times show on a 12-hour clock with AM or PM.
        assertEquals("08:00 AM", TestApp.rowText(rows, 0, R.id.depart));
        assertEquals("05:40 PM", TestApp.rowText(rows, 1, R.id.arrive));
        rows.performItemClick(null, 0, 0);
        ListView stops = TestApp.next(results, DetailedResultsActivity.class).findViewById(R.id.listViewDetails);
        // Row 1 of the details list is the first stop after departure, and it follows the same
        // setting.
        assertEquals("Leaves at 08:42 AM", TestApp.rowText(stops, 1, R.id.details));

        // Drawer position 4 opens Favorites.
        TestApp.drawer(4);
        ListView favorites = TestApp.next(main, FavoriteActivity.class).findViewById(R.id.list2);
        // The stored 14:00:00 departure shows as 02:00 PM, so the setting reaches this screen too.
        assertEquals("02:00 PM", TestApp.rowText(favorites, 0, R.id.departTime));
    }

    @Test
    public void languageItemSwitchesToArabicAndBack() {
        // Turning 24-hour time off before the start makes the result times below use the 12-hour
        // form.
        PreferenceManager.getDefaultSharedPreferences(TestApp.app()).edit().putBoolean("changeFormat", false).commit();
        MainActivity main = TestApp.startMain();
        // The width is taken before the switch so it can be compared with the image the Arabic
        // screen loads.
        int findWidth = ((ImageButton) main.findViewById(R.id.btnFind)).getDrawable().getIntrinsicWidth();
        MainActivity arabic = switchLanguage(main);
        // the button's word is drawn in the current language
        assertNotEquals(findWidth, ((ImageButton) arabic.findViewById(R.id.btnFind)).getDrawable().getIntrinsicWidth());
        TabHost host = arabic.findViewById(R.id.tabHost);
        assertEquals("المحطات", ((TextView) host.getTabWidget().getChildTabViewAt(0).findViewById(android.R.id.title)).getText());
        assertEquals("رقم القطار", ((TextView) host.getTabWidget().getChildTabViewAt(1).findViewById(android.R.id.title)).getText());
        assertEquals("محطة الوصول", TestApp.text(arabic, R.id.btnDepartStation));
        assertEquals("محطة القيام", TestApp.text(arabic, R.id.btnArriveStation));
        assertEquals("إلى", TestApp.text(arabic, R.id.lblDepartStation));
        assertEquals("من", TestApp.text(arabic, R.id.lblArriveStation));
        // In Arabic the language item offers English, and in English it offers Arabic, as the last
        // assertion checks.
        assertEquals("English", languageItem(arabic).getTitle());

        // With no stations picked, Find shows an error toast and starts nothing.
        arabic.findViewById(R.id.btnFind).performClick();
        assertEquals("قم باختيار محطتين صحيحتين", ShadowToast.getTextOfLatestToast());
        TestApp.pick(arabic, R.id.btnArriveStation, "القاهرة");
        TestApp.pick(arabic, R.id.btnDepartStation, "الإسكندرية");
        arabic.findViewById(R.id.btnFind).performClick();
        ResultsActivity results = TestApp.next(arabic, ResultsActivity.class);
        TextView header = results.findViewById(R.id.txtResults);
        // The header puts the result count on the first line and the two station names on the
        // second.
        assertEquals("النتائج المتاحة 3\nالقاهرة - الإسكندرية", header.getText().toString());
        // Masking with HORIZONTAL_GRAVITY_MASK drops the vertical bits, so only the right
        // alignment used for Arabic text is compared.
        assertEquals(Gravity.RIGHT, header.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        ListView rows = results.findViewById(R.id.listViewResults);
        assertEquals("قطار 905 - إسباني/مميز", TestApp.rowText(rows, 0, R.id.trainNumber));
        assertEquals("70.00 جنيه", TestApp.rowText(rows, 0, R.id.first_price));
        assertEquals("08:00 ص", TestApp.rowText(rows, 0, R.id.depart));
        assertEquals("05:40 م", TestApp.rowText(rows, 1, R.id.arrive));
        assertEquals("يومي", TestApp.rowText(rows, 0, R.id.workingState));

        // The new MainActivity is the one the Arabic instance started when it finished.
        MainActivity english = switchLanguage(arabic);
        // the last search comes back, with the stations' English names
        assertEquals("Cairo", TestApp.text(english, R.id.btnDepartStation));
        assertEquals("Alexandria", TestApp.text(english, R.id.btnArriveStation));
        assertEquals("العربية", languageItem(english).getTitle());
    }

    @Test
    public void contactsAndTheHandOffsStartTheirIntents() {
        MainActivity main = TestApp.startMain();
        main.findViewById(R.id.btnContacts).performClick();
        ContactsActivity contacts = TestApp.next(main, ContactsActivity.class);
        assertTrue(TestApp.text(contacts, R.id.contactsText).contains("developer@mail.example"));

        main.findViewById(R.id.btnYoutube).performClick();
        // getNextStartedActivity hands out started intents in order, so each check reads the
        // intent its own tap started.
        Intent video = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertTrue(video.getDataString().startsWith("https://www.youtube.com/watch?v="));

        // Position 6 opens the store page for the app's own package.
        TestApp.drawer(6);
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=rail.egypt", rate.getDataString());

        TestApp.drawer(7);
        // The share item starts an intent that carries the send intent in EXTRA_INTENT, so the
        // inner one is checked.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=rail.egypt"));

        TestApp.drawer(8);
        // Feedback is wrapped the same way; its mailto data is percent-encoded, so the at sign
        // appears as %40.
        Intent feedback = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        assertTrue(feedback.getDataString().startsWith("mailto:developer%40mail.example?subject="));
    }

    /**
     * Reaches the options menu through MainActivity's menuX field by reflection.
     */
    private static MenuItem languageItem(MainActivity main) {
        Menu menu = ReflectionHelpers.getField(main, "menuX");
        return menu.findItem(R.id.action_language);
    }

    /** Taps the language item, which closes MainActivity and opens it again in the other language. */
    private static MainActivity switchLanguage(MainActivity main) {
        Menu menu = ReflectionHelpers.getField(main, "menuX");
        // Fires the item as a tap would; the idle step then runs the work posted to the main
        // looper, so the old activity is already finishing when it is checked.
        menu.performIdentifierAction(R.id.action_language, 0);
        TestApp.idle();
        assertTrue(main.isFinishing());
        return TestApp.next(main, MainActivity.class);
    }
}
