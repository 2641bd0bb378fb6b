/*
 * Robolectric tests drive MainActivity through TestApp helpers to check favorites end to end.
 * Starring a search result writes FavoritesTable and NotificationsTable rows, sets the drawer
 * counter at index 4 and schedules a daily alarm. The favorites screen lists, opens, deletes and
 * restores favorites with undo, startup gives back lost reminders, and a fired alarm posts a
 * notification unless reminders are off. Results are read back through SQL queries and the
 * AlarmManager and NotificationManager shadows.
 */
package rail.egypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowToast;

import rail.egypt.Database.DatabaseLayer;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    /**
     * Stored favorite strings hold the number, ID, depart and arrive times, an unnamed field, the
     * from and to station IDs and the number again; in this test data station 1 is Cairo and 2 is
     * Alexandria, as the titles below show.
     */
    private static final String TRAIN_921 = "921 & 2 & 01/01/2016 14:00:00 & 01/01/2016 17:40:00 & 3 & 1 & 2 & 921";
    private static final String TRAIN_906 = "906 & 3 & 01/01/2016 07:00:00 & 01/01/2016 10:10:00 & 5 & 2 & 1 & 906";

    @Test
    public void starAddsAndRemovesAFavoriteWithItsDailyReminder() {
        MainActivity main = TestApp.startMain();
        TestApp.pick(main, R.id.btnDepartStation, "Cairo");
        TestApp.pick(main, R.id.btnArriveStation, "Alexandria");
        main.findViewById(R.id.btnFind).performClick();
        ListView list = TestApp.next(main, ResultsActivity.class).findViewById(R.id.listViewResults);
        // Row 1 is train 921 here, and the same star view is clicked twice to toggle the favorite
        // on and then off.
        View star = list.getAdapter().getView(1, null, list).findViewById(R.id.item_favorite);

        star.performClick();
        assertEquals("Train added to your favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(TRAIN_921), TestApp.column("SELECT Word FROM FavoritesTable"));
        assertEquals(Arrays.asList("14"), TestApp.column("SELECT hour FROM NotificationsTable"));
        assertEquals("1", TestApp.counter(4));
        List<ScheduledAlarm> alarms = alarms();
        assertEquals(1, alarms.size());
        Calendar trigger = Calendar.getInstance();
        trigger.setTimeInMillis(alarms.get(0).getTriggerAtMs());
        // The reminder goes off 15 minutes before the 14:00 departure, at 13:45, and the next
        // check proves it is the coming occurrence, less than a day away, not a past one.
        assertEquals(13, trigger.get(Calendar.HOUR_OF_DAY));
        assertEquals(45, trigger.get(Calendar.MINUTE));
        assertTrue(trigger.getTimeInMillis() - System.currentTimeMillis() < AlarmManager.INTERVAL_DAY);
        assertEquals(AlarmManager.INTERVAL_DAY, alarms.get(0).getIntervalMs());

        star.performClick();
        assertEquals("Train removed from your favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), TestApp.column("SELECT Word FROM FavoritesTable"));
        assertEquals(Collections.emptyList(), TestApp.column("SELECT Word FROM NotificationsTable"));
        // Removing the favorite also drops its reminder row, cancels its alarm and clears the
        // counter at drawer index 4.
        assertEquals(0, alarms().size());
        assertNull(TestApp.counter(4));
    }

    @Test
    public void favoritesListOpensTheDetailsAndDeletesSeveralWithUndo() throws Exception {
        DatabaseLayer db = TestApp.database();
        db.AddToFavorite(TRAIN_921);
        db.AddToFavorite(TRAIN_906);
        MainActivity main = TestApp.startMain();
        TestApp.drawer(4);
        FavoriteActivity favorites = TestApp.next(main, FavoriteActivity.class);
        ListView list = favorites.findViewById(R.id.list2);
        assertEquals(0, TestApp.belowContentTop(favorites, list));
        assertEquals(2, list.getAdapter().getCount());
        // 906 is at row 0 even though it was added after 921.
        assertEquals("Train  906", TestApp.rowText(list, 0, R.id.trainNumber));
        assertEquals("07:00", TestApp.rowText(list, 0, R.id.departTime));
        assertEquals("10:10", TestApp.rowText(list, 0, R.id.arriveTime));
        assertEquals("Alexandria  to   Cairo", TestApp.rowText(list, 0, R.id.title));

        list.performItemClick(null, 1, 1);
        DetailedResultsActivity details = TestApp.next(favorites, DetailedResultsActivity.class);
        assertEquals("Train Num 921  Cairo  to   Alexandria", details.getTitle());
        assertEquals(7, ((ListView) details.findViewById(R.id.listViewDetails)).getAdapter().getCount());

        // Deleting both checked rows empties the table, cancels both alarms, and shows the empty
        // view and the undo bar.
        TestApp.actOnChecked(list, R.id.item_delete, 0, 1);
        assertEquals(Collections.emptyList(), TestApp.column("SELECT Word FROM FavoritesTable"));
        assertEquals(0, alarms().size());
        assertEquals(View.VISIBLE, favorites.findViewById(R.id.layoutEmpty).getVisibility());
        assertNull(TestApp.counter(4));
        View undoBar = favorites.findViewById(R.id.undobar);
        assertEquals(View.VISIBLE, undoBar.getVisibility());

        // Undo puts back both favorites with their alarms and the counter, and the list leaves the
        // empty state.
        undoBar.findViewById(R.id.undobar_button).performClick();
        TestApp.idle();
        assertEquals(2, TestApp.column("SELECT Word FROM FavoritesTable").size());
        assertEquals(2, alarms().size());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("2", TestApp.counter(4));

        // select-all from one row, then a tap on the other row takes that row out again
        assertEquals("Train  906", TestApp.rowText(list, 1, R.id.trainNumber));
        TestApp.actOnChecked(list, R.id.item_checkAll, 0);
        list.performItemClick(null, 1, 1);
        TestApp.actOnChecked(list, R.id.item_delete);
        // Only 921, the row left checked, is deleted.
        assertEquals(Arrays.asList(TRAIN_906), TestApp.column("SELECT Word FROM FavoritesTable"));
    }

    @Test
    public void startGivesBackMissingRemindersAndKeepsTheFavorites() throws Exception {
        DatabaseLayer db = TestApp.database();
        db.UpdateVersion(-1, 81);
        db.AddToFavorite(TRAIN_921);
        // Deleting only the notification leaves a favorite without a reminder, which startMain
        // must restore with the same hour 14 and one alarm.
        db.DeleteNotification(921, TRAIN_921);

        TestApp.startMain();

        assertEquals(Arrays.asList(TRAIN_921), TestApp.column("SELECT Word FROM FavoritesTable"));
        assertEquals(Arrays.asList("14"), TestApp.column("SELECT hour FROM NotificationsTable"));
        assertEquals(1, alarms().size());
    }

    @Test
    public void favoritesShowTheEmptyViewWhenThereAreNone() {
        MainActivity main = TestApp.startMain();
        TestApp.drawer(4);
        FavoriteActivity favorites = TestApp.next(main, FavoriteActivity.class);
        assertEquals(View.VISIBLE, favorites.findViewById(R.id.layoutEmpty).getVisibility());
    }

    @Test
    public void reminderAlarmPostsTheLeavingNotificationUnlessRemindersAreOff() throws Exception {
        DatabaseLayer db = TestApp.database();
        db.AddToFavorite(TRAIN_921);

        // AddToFavorite alone schedules the alarm, so no screen is needed to get one.
        Notification notification = fire(alarms().get(0));
        assertEquals("Rail Egypt reminder", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Train#: 921 leaves within 15 minutes", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull(notificationManager().getNotificationChannel(notification.getChannelId()));

        PreferenceManager.getDefaultSharedPreferences(TestApp.app()).edit().putBoolean("notifications_new_message", false).commit();
        // cancelAll clears the first notification, so a null from fire shows that nothing new was
        // posted.
        notificationManager().cancelAll();
        assertNull(fire(alarms().get(0)));
    }

    /** Goes off as the alarm does: MyReceiver gets its broadcast and starts MyAlarmService. */
    private static Notification fire(ScheduledAlarm alarm) throws Exception {
        // operation.send delivers the alarm's PendingIntent as the system would.
        alarm.operation.send();
        TestApp.idle();
        Intent service = shadowOf(TestApp.app()).getNextStartedService();
        assertEquals(MyAlarmService.class.getName(), service.getComponent().getClassName());
        // Robolectric records a started service without running it, so the test builds the service
        // and calls startCommand itself.
        Robolectric.buildService(MyAlarmService.class, service).create().startCommand(0, 1);
        List<Notification> posted = shadowOf(notificationManager()).getAllNotifications();
        return posted.isEmpty() ? null : posted.get(0);
    }

    private static NotificationManager notificationManager() {
        return (NotificationManager) TestApp.app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static List<ScheduledAlarm> alarms() {
        AlarmManager alarmManager = (AlarmManager) TestApp.app().getSystemService(Context.ALARM_SERVICE);
        return shadowOf(alarmManager).getScheduledAlarms();
    }
}
