/*
 * On each broadcast, copies the Title, TrainNo and NotID extras into a new intent and starts
 * MyAlarmService with it. The service then builds the reminder notification from those extras.
 */
package rail.egypt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            //Trigger service if alarm fires
            Intent serviceIntent = new Intent(context, MyAlarmService.class);
            Serializable title = intent.getSerializableExtra("Title");
            Serializable trainNo = intent.getSerializableExtra("TrainNo");
            // A missing NotID becomes 0 here and reaches the service as an explicit 0.
            int notId = intent.getIntExtra("NotID", 0);

            serviceIntent.putExtra("Title", title);
            serviceIntent.putExtra("TrainNo", trainNo);
            serviceIntent.putExtra("NotID", notId);
            // Any exception while reading the extras or starting the service is swallowed, so the
            // broadcast ends silently.
            context.startService(serviceIntent);
        } catch (Exception e) {
        }
    }
}
