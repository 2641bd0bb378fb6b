package rail.egypt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

/**
 * When an alarm fires, this copies Title, TrainNo and NotID into an intent for MyAlarmService,
 * which builds the notification.
 */
public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            //Trigger service if alarm fires
            Intent i1 = new Intent(context, MyAlarmService.class);
            Serializable trainNo1 = intent.getSerializableExtra("Title");
            Serializable trainNo2 = intent.getSerializableExtra("TrainNo");
            // A missing NotID becomes 0.
            int notId = intent.getIntExtra("NotID", 0);

            i1.putExtra("Title", trainNo1);
            i1.putExtra("TrainNo", trainNo2);
            i1.putExtra("NotID", notId);
            context.startService(i1);
        } catch (Exception e) {
        }
    }
}
