/*
 * Robolectric tests for the features that talk to a server: subscribing to a train, the per-train
 * chat room, the subscriptions list and the check for newer data. Each test that needs a server
 * starts a StubServer inside try-with-resources and passes its url to TestApp.startMain. It then
 * reads the events the app sent through server.nextLine. For chat, extra passengers are separate
 * Socket.IO clients made by join, whose received messages go into thread-safe lists. Because
 * replies come back off the main thread, results are awaited through TestApp.waitFor or the
 * awaitToast helper rather than asserted straight away.
 */
package rail.egypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.socket.client.IO;
import io.socket.client.Socket;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServerTest {

    @Test
    public void bellSubscribesToTheTrainOnceAndSubscriptionsListIt() throws Exception {
        try (StubServer server = StubServer.start("81")) {
            // The app talks only to the stub for this test, through the url handed to startMain.
            MainActivity main = TestApp.startMain(server.url);
            EditText number = main.findViewById(R.id.trainNoEditText2);
            ((EditText) main.findViewById(R.id.nicknameEditText)).setText("");

            // With an empty number field, subscribing gives the same toast as the search by
            // number.
            main.findViewById(R.id.btnSubscribe).performClick();
            assertEquals("please Add Train Number", ShadowToast.getTextOfLatestToast());
            number.setText("1234");
            main.findViewById(R.id.btnSubscribe).performClick();
            assertEquals("please Add a correct Train Number", ShadowToast.getTextOfLatestToast());

            number.setText("905");
            main.findViewById(R.id.btnSubscribe).performClick();
            String sent = server.nextLine("register2");
            // The nickname field was cleared, so the app sends "Anonymous" as the nickname
            // together with room 905.
            assertTrue(sent, sent.contains("\"room\":\"905\"") && sent.contains("\"nickname\":\"Anonymous\""));
            // The success toast comes after the server replies, so it is awaited rather than read
            // at once.
            awaitToast("Successfully subscribed to train 905");
            main.findViewById(R.id.btnSubscribe).performClick();
            // A second tap for the same train gives a different toast instead of subscribing
            // again.
            awaitToast("You already subscribed to this Train");

            // Drawer entry 5 counts one subscription.
            assertEquals("1", TestApp.counter(5));
            TestApp.drawer(5);
            SubscriptionActivity subscriptions = TestApp.next(main, SubscriptionActivity.class);
            ListView list = subscriptions.findViewById(R.id.list3);
            assertEquals(1, list.getAdapter().getCount());
            // Each subscription is listed as the train number above its end stations.
            assertEquals("Train 905\nCairo to Alexandria", list.getAdapter().getItem(0));
            list.performItemClick(null, 0, 0);
            DetailedResultsActivity details = TestApp.next(subscriptions, DetailedResultsActivity.class);
            assertEquals("Train 905", details.getTitle());
            // Opening a subscription shows train 905's full route of 7 stops.
            assertEquals(7, ((ListView) details.findViewById(R.id.listViewDetails)).getAdapter().getCount());
        }
    }

    @Test
    public void chatSendsAndGetsTheMessagesOfTheTrainsRoomOnly() throws Exception {
        try (StubServer server = StubServer.start("81")) {
            MainActivity main = TestApp.startMain(server.url);
            ((EditText) main.findViewById(R.id.trainNoEditText2)).setText("905");
            ((EditText) main.findViewById(R.id.nicknameEditText)).setText("");
            main.findViewById(R.id.btnChat).performClick();
            // Chat needs a nickname, unlike subscribing, so an empty field gives a toast and
            // starts nothing.
            assertEquals("please type your nickname", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(main).getNextStartedActivity());

            ((EditText) main.findViewById(R.id.nicknameEditText)).setText("Mona");
            main.findViewById(R.id.btnChat).performClick();
            // A controller is used so that the chat activity can be destroyed at the end, which
            // makes it leave the room.
            ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup();
            ChatActivity chat = controller.get();
            assertEquals("Train 905", chat.getTitle());
            assertTrue(server.nextLine("join room2").contains("\"nickname\":\"Mona\""));
            // Socket.IO callbacks add to these lists on the client's own threads while the test
            // reads them, hence CopyOnWriteArrayList.
            List<JSONObject> omarGot = new CopyOnWriteArrayList<>();
            List<JSONObject> ranaGot = new CopyOnWriteArrayList<>();
            Socket omar = join(server, "905", "Omar", omarGot);
            // Rana joins room 980, not 905, so she checks that messages stay within one room.
            Socket rana = join(server, "980", "Rana", ranaGot);

            omar.emit("new message2", message("905", "Omar", "Hello"));
            ListView messages = chat.findViewById(R.id.messages);
            // Omar's message reaches the chat through the server, so the test waits for the first
            // row.
            TestApp.waitFor(() -> messages.getAdapter().getCount() == 1);
            assertEquals("Omar: Hello", messages.getAdapter().getItem(0));

            EditText input = chat.findViewById(R.id.message_input);
            // Sending with an empty input adds nothing, as the later count of 2 shows.
            chat.findViewById(R.id.send_button).performClick();
            input.setText("Hi Omar");
            chat.findViewById(R.id.send_button).performClick();
            // The app's own message appears at once, without waiting for the server.
            assertEquals("Mona: Hi Omar", messages.getAdapter().getItem(1));
            TestApp.waitFor(() -> omarGot.size() == 1);
            assertEquals("Mona", omarGot.get(0).getString("nickname"));
            assertEquals("Hi Omar", omarGot.get(0).getString("message"));
            // Read in this order, these lines confirm that the server saw Omar's message before
            // Mona's.
            assertTrue(server.nextLine("new message2").contains("Hello"));
            assertTrue(server.nextLine("new message2").contains("Hi Omar"));
            // Nothing sent in room 905 reached Rana in room 980.
            assertEquals(Arrays.asList(), ranaGot);
            assertEquals(2, messages.getAdapter().getCount());
            assertEquals(Arrays.asList("905"), TestApp.column("SELECT Room FROM UserDataTable"));

            controller.destroy();
            // Destroying the activity makes the app send a leave event for room 905.
            assertTrue(server.nextLine("leave room2").contains("\"room\":\"905\""));
            omar.close();
            rana.close();
        }
    }

    @Test
    public void subscriptionsShowTheEmptyViewWhenThereAreNone() {
        MainActivity main = TestApp.startMain();
        TestApp.drawer(5);
        SubscriptionActivity subscriptions = TestApp.next(main, SubscriptionActivity.class);
        assertEquals(View.VISIBLE, subscriptions.findViewById(R.id.layoutEmpty).getVisibility());
    }

    @Test
    public void newerDataOnTheServerOpensUpdateActivity() throws Exception {
        MainActivity withoutServer = TestApp.startMain();
        // With no stub server, the test gives the version check time to fail and then confirms
        // that nothing was started.
        Thread.sleep(200);
        TestApp.idle();
        assertNull(shadowOf(withoutServer).getNextStartedActivity());

        try (StubServer server = StubServer.start("81")) {
            MainActivity main = TestApp.startMain(server.url);
            // The app asks the stub for its data version at start-up. When the stub reports "81",
            // no update screen follows.
            server.nextLine("GET /dbversion2");
            Thread.sleep(200);
            TestApp.idle();
            assertNull(shadowOf(main).getNextStartedActivity());
        }
        try (StubServer server = StubServer.start("82")) {
            MainActivity main = TestApp.startMain(server.url);
            // When the stub reports "82", UpdateActivity is started off the main thread, so the
            // test waits for its intent.
            TestApp.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
            UpdateActivity update = TestApp.next(main, UpdateActivity.class);
            update.findViewById(R.id.btnUpdate).performClick();
            Intent store = shadowOf(update).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            // The update button opens the app's store page through a market URI.
            assertEquals("market://details?id=rail.egypt", store.getDataString());
        }
    }

    private static void awaitToast(String text) {
        TestApp.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Another passenger: a Socket.IO client of its own in {@code room}. */
    private static Socket join(StubServer server, String room, String nickname, List<JSONObject> got) throws Exception {
        // The event handler is registered before connect so that no message that arrives early is
        // missed.
        Socket socket = IO.socket(server.url);
        socket.on("new message2", args -> got.add((JSONObject) args[0]));
        socket.connect();
        socket.emit("join room2", message(room, nickname, null));
        // Waits until the stub has received this join, so that any message sent afterwards finds
        // the passenger already in the room.
        server.nextLine("join room2");
        return socket;
    }

    private static JSONObject message(String room, String nickname, String message) throws Exception {
        JSONObject data = new JSONObject();
        data.put("room", room);
        data.put("username", nickname);
        // The same name is sent under both username and nickname. For a join, message is null, and
        // org.json's put then leaves out the message key.
        data.put("nickname", nickname);
        data.put("message", message);
        return data;
    }
}
