/*
 * Starts the node server at version "81", points the app at it, launches MainActivity and prints
 * the title, train line, tab labels, station buttons and drawer items. The try block stops the
 * server when printing ends or fails.
 */
package rail.egypt;

import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): starts the server stand-in, launches MainActivity through the
 * manifest's launcher intent under Robolectric and prints what its screen shows. The build's test
 * run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        try (StubServer server = StubServer.start("81")) {
            // startMain stores the URL under server_url before launching, so the app reaches this
            // server instead of the unreachable default.
            show(TestApp.startMain(server.url));
        }
    }

    private static void show(MainActivity main) {
        System.out.println("Title:  " + main.getSupportActionBar().getTitle());
        System.out.println("Line:   " + ((TextView) main.findViewById(R.id.textTrainLine)).getText());
        TabHost host = main.findViewById(R.id.tabHost);
        for (int i = 0; i < host.getTabWidget().getTabCount(); i++) {
            System.out.println("Tab:    " + ((TextView) host.getTabWidget().getChildTabViewAt(i)
                    .findViewById(android.R.id.title)).getText());
        }
        System.out.println("From:   " + ((TextView) main.findViewById(R.id.btnDepartStation)).getText());
        System.out.println("To:     " + ((TextView) main.findViewById(R.id.btnArriveStation)).getText());
        // The drawer list is read from a static field of NavigationDrawerFragment, set when
        // MainActivity builds its drawer.
        ListView drawer = NavigationDrawerFragment.mDrawerListView;
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            NavDrawerItem item = (NavDrawerItem) drawer.getAdapter().getItem(i);
            // A count is printed only when the item's counter is visible, as the title followed by
            // the count in parentheses.
            System.out.println("Drawer: " + item.getTitle() + (item.getCounterVisibility() ? " (" + item.getCount() + ")" : ""));
        }
    }
}
