/*
 * Posts a train departure reminder when started with Title, TrainNo and NotID extras, unless the
 * default-preferences switch "notifications_new_message" is off. The notification opens
 * MainActivity in a fresh task and shows the text "<train> leaves within 15 minutes". NotID serves
 * as the notification id, the PendingIntent request code and, on Android 8 and later, the suffix
 * of a high-importance channel. Whether the reminder is posted, skipped or fails with an
 * exception, the service then stops itself for that start id.
 */
package rail.egypt;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import java.io.Serializable;

public class MyAlarmService extends Service {

    /**
     * Fetched again on every start, so it holds no state across starts.
     */
    private NotificationManager mManager;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

        try {

            SharedPreferences preferences = PreferenceManager
                    .getDefaultSharedPreferences(getApplicationContext());
            // The default of true means reminders show until the user turns the setting off.
            boolean showNotifications = preferences.getBoolean(
                    "notifications_new_message", true);

            if (showNotifications == true) {

                Serializable title = intent.getSerializableExtra("Title");
                Serializable trainNo = intent.getSerializableExtra("TrainNo");
                // A missing NotID gives 0, so all such reminders share notification slot 0 and
                // each one replaces the one before.
                int notId = intent.getIntExtra("NotID", 0);

                mManager = (NotificationManager) this.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                Intent intent1 = new Intent(this.getApplicationContext(), MainActivity.class);
                // The PendingIntent keeps a copy of intent1, so its flags are set first.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // With FLAG_UPDATE_CURRENT, a second reminder with the same notId reuses and
                // refreshes the existing PendingIntent, while different ids get separate ones.
                PendingIntent pintent = PendingIntent.getActivity(getApplicationContext(),
                        notId,
                        intent1,
                        PendingIntent.FLAG_UPDATE_CURRENT);


                // The channel ID follows NotID, so every notification id names its own channel.
                // From Android 8 on, a notification on a channel that does not exist is dropped.
                String channelID = "rail_egypt_channel_" + notId;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mManager.createNotificationChannel(new NotificationChannel(channelID,
                            getString(R.string.reminders), NotificationManager.IMPORTANCE_HIGH));
                }

                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelID);
                // PRIORITY_MAX governs ordering and heads-up display before Android 8; from
                // Android 8 on, the channel's IMPORTANCE_HIGH takes its place.
                builder.setPriority(NotificationCompat.PRIORITY_MAX);
                builder.setSmallIcon(R.drawable.ic_time_to_leave_white_24dp);
                // Title must be a String; any other Serializable throws ClassCastException here,
                // the catch below swallows it, and nothing is posted.
                builder.setContentTitle((String) title);
                builder.setContentIntent(pintent);
                // Tapping the notification dismisses it as well as opening MainActivity.
                builder.setAutoCancel(true);

                // TrainNo is joined by string concatenation, e.g. "934" gives "934 leaves within
                // 15 minutes".
                String textDisplay = trainNo + " leaves within 15 minutes";
                builder.setContentText(textDisplay);

                // Posting again with the same notId replaces the earlier notification rather than
                // adding a second one.
                mManager.notify(notId, builder.build());
            }
        } catch (Exception e) {
        }
        // Nothing is left to do once the notification is posted or skipped.
        stopSelf(startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
