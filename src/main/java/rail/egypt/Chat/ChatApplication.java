package rail.egypt.Chat;

import android.app.Application;
import android.preference.PreferenceManager;

import java.net.URISyntaxException;

import io.socket.client.IO;
import io.socket.client.Socket;

/**
 * Holds the one Socket.IO client of the app, made for the server named by the server_url
 * setting.
 */
public class ChatApplication extends Application {

    public static final String SERVER_URL = "http://203.0.113.1:3000";

    private Socket mSocket;

    /**
     * The default shared preference server_url, or the app's server when it is not set.
     */
    public String getServerUrl() {
        return PreferenceManager.getDefaultSharedPreferences(this).getString("server_url", SERVER_URL);
    }

    public Socket getSocket() {
        if (mSocket == null) {
            try {
                mSocket = IO.socket(getServerUrl());
            } catch (URISyntaxException e) {
                throw new RuntimeException(e);
            }
        }
        return mSocket;
    }
}
