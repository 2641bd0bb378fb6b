/*
 * Runs a chat room over the Socket.IO connection that ChatApplication shares. onCreate reads the
 * three extras, attaches the incoming-message listener, connects and joins. Each send shows the
 * text locally at once and then emits it with the user fields. onDestroy leaves the room and
 * detaches the listener but does not disconnect the shared socket.
 */
package rail.egypt;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import org.json.JSONException;
import org.json.JSONObject;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import rail.egypt.Chat.ChatApplication;

/**
 * The chat of one train: joins the room extra as username with nickname, shows the room's
 * messages with their senders' nicknames and sends what is typed. Closing it leaves the room.
 */
public class ChatActivity extends AppCompatActivity {

    private Socket mSocket;
    private String mUsername;
    private String mNickname;
    private String mRoom;
    private ArrayAdapter<String> mMessages;
    private EditText mInputMessageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        // Any of these extras may be absent and then is null; org.json's put removes a key when
        // given a null value, so userData simply omits that field.
        mUsername = getIntent().getStringExtra("username");
        mNickname = getIntent().getStringExtra("nickname");
        mRoom = getIntent().getStringExtra("room");
        setTitle(getString(R.string.results_train) + " " + mRoom);

        mMessages = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.messages)).setAdapter(mMessages);
        mInputMessageView = (EditText) findViewById(R.id.message_input);
        findViewById(R.id.send_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptSend();
            }
        });

        mSocket = ((ChatApplication) getApplication()).getSocket();
        // The listener is attached before connect and the join, so a message that arrives just
        // after joining is not missed; the Socket.IO client buffers emits made before the
        // connection opens.
        mSocket.on("new message2", onNewMessage);
        mSocket.connect();
        mSocket.emit("join room2", userData());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSocket.emit("leave room2", userData());
        // off with this same listener instance removes only this activity's handler from the
        // shared socket.
        mSocket.off("new message2", onNewMessage);
    }

    /**
     * A fresh object is built on every call, so attemptSend can add message without changing the
     * join and leave payloads.
     */
    private JSONObject userData() {
        JSONObject data = new JSONObject();
        try {
            data.put("room", mRoom);
            data.put("username", mUsername);
            data.put("nickname", mNickname);
        } catch (JSONException e) {
        }
        return data;
    }

    private void attemptSend() {
        String message = mInputMessageView.getText().toString().trim();
        if (message.equals("")) {
            return;
        }
        mInputMessageView.setText("");
        addMessage(mNickname, message);

        JSONObject data = userData();
        try {
            data.put("message", message);
        } catch (JSONException e) {
        }
        mSocket.emit("new message2", data);
    }

    private void addMessage(String nickname, String message) {
        mMessages.add(nickname + ": " + message);
    }

    private Emitter.Listener onNewMessage = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            // Socket.IO calls listeners on its own thread, and ArrayAdapter.add notifies the
            // ListView, which must happen on the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JSONObject data = (JSONObject) args[0];
                    try {
                        addMessage(data.getString("nickname"), data.getString("message"));
                    } catch (JSONException e) {
                    }
                }
            });
        }
    };
}
