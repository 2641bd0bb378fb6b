/*
 * Receives Firebase Cloud Messaging messages and ignores them, since onMessageReceived has an
 * empty body.
 */
package rail.egypt;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }
}
