/*
 * Checks the train line screen reached from the drawer and how a chosen line limits the station
 * pickers on MainActivity. A line is chosen by clicking its row and handing the screen's result
 * back with TestApp.returnResult, and drawer position 0 undoes the choice. Station lists are read
 * by opening the picker and finishing it unused, so the helper leaves MainActivity's buttons as
 * they were.
 */
package rail.egypt;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrainLinesTest {

    @Test
    public void choosingALineLimitsTheStationsUntilHomeIsChosen() {
        MainActivity main = TestApp.startMain();
        // A station is picked first to show that choosing a line clears it.
        TestApp.pick(main, R.id.btnDepartStation, "Aswan");
        TestApp.drawer(1);
        TrainLinesActivity lines = TestApp.next(main, TrainLinesActivity.class);
        ListView list = lines.findViewById(R.id.listViewLines);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Cairo - Alexandria", TestApp.rowText(list, 0, R.id.title2));
        // The row's departTime view lists the stops between the two end stations, in order along
        // the line.
        assertEquals("Benha - Tanta - Kafr El Zayat - Damanhur - Sidi Gaber", TestApp.rowText(list, 0, R.id.departTime));

        list.performItemClick(null, 0, 0);
        TestApp.returnResult(main, lines);
        assertEquals("Cairo - Alexandria", TestApp.text(main, R.id.textTrainLine));
        // The Aswan pick is gone, and both buttons show their prompts again.
        assertEquals("Depart Station", TestApp.text(main, R.id.btnDepartStation));
        assertEquals("Arrive Station", TestApp.text(main, R.id.btnArriveStation));
        // The picker lists the line's seven stations in alphabetical order, with both ends
        // included.
        List<String> lowerEgypt = Arrays.asList("Alexandria", "Benha", "Cairo", "Damanhur", "Kafr El Zayat", "Sidi Gaber", "Tanta");
        assertEquals(lowerEgypt, stations(main, R.id.btnDepartStation));
        assertEquals(lowerEgypt, stations(main, R.id.btnArriveStation));

        TestApp.drawer(0);
        assertEquals("All Train Lines", TestApp.text(main, R.id.textTrainLine));
        // With no line chosen, the picker offers all 15 stations again.
        assertEquals(15, stations(main, R.id.btnArriveStation).size());
    }

    @Test
    public void upperEgyptListsItsLineWithTheFiveStationsAfterItsFirst() {
        MainActivity main = TestApp.startMain();
        TestApp.drawer(2);
        TrainLinesActivity lines = TestApp.next(main, TrainLinesActivity.class);
        // Drawer position 2 opens the same screen, titled Upper Egypt.
        assertEquals("Upper Egypt", lines.getTitle());
        ListView list = lines.findViewById(R.id.listViewLines);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Cairo - Aswan", TestApp.rowText(list, 0, R.id.title2));
        // Five stations are listed between Cairo and Aswan.
        assertEquals("Giza - Beni Suef - Minya - Asyut - Sohag", TestApp.rowText(list, 0, R.id.departTime));
    }

    /** The stations that the picker behind the button offers. */
    private static List<String> stations(MainActivity main, int buttonId) {
        main.findViewById(buttonId).performClick();
        SearchActivity search = TestApp.next(main, SearchActivity.class);
        ListView list = search.findViewById(R.id.list_view);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add((String) list.getAdapter().getItem(i));
        }
        // Finishing without a pick leaves no result for MainActivity, and TestApp.next has already
        // consumed this start, so the next call sees only later starts.
        search.finish();
        return names;
    }
}
