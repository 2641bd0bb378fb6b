/*
 * Robolectric tests for the search history screen that MainActivity opens from drawer entry 3.
 * Each test fills HistoryTable, either through DatabaseLayer.addWordToHistory or by running a real
 * search. It then starts MainActivity through TestApp and opens the history list. The tests check
 * how rows are shown, how a tapped row goes back to MainActivity and refills its search form, and
 * how the drawer counter follows the table. Deletion uses the list's checked-item action and is
 * reversed through the undo bar, which must survive an activity recreate and then hide on a timer.
 */
package rail.egypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.test.platform.app.InstrumentationRegistry;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import rail.egypt.Database.DatabaseLayer;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @Test
    public void historyListsPastSearchesNewestFirstAndATapBringsOneBack() throws Exception {
        // The words are written before MainActivity starts, so the history screen reads them when
        // it is first built.
        DatabaseLayer db = TestApp.database();
        db.addWordToHistory("4 - 7 - N3 - #905 & 1 - 1 - 2");
        // Added last, so the newest-first order puts this word in row 0, shown below as Cairo -
        // Aswan.
        db.addWordToHistory("1 - 15 & 0 - 0 - 0");
        MainActivity main = TestApp.startMain();
        TestApp.drawer(3);
        HistoryActivity history = TestApp.next(main, HistoryActivity.class);
        ListView list = history.findViewById(R.id.list1);
        // The list must begin right at the top of the content area, with nothing placed above it.
        assertEquals(0, TestApp.belowContentTop(history, list));
        assertEquals(2, list.getAdapter().getCount());
        // Row 0 holds the word added second, which confirms the newest-first order.
        assertEquals("Cairo - Aswan", TestApp.rowText(list, 0, R.id.textView1));
        assertEquals("All Train Lines", TestApp.rowText(list, 0, R.id.categoryText));
        // The stored word "4 - 7 - N3 - #905 & 1 - 1 - 2" is shown as two stations, a trolley type
        // and a train number, as the assertions here and after the tap show.
        assertEquals("Benha - Damanhur - Spanish - #905", TestApp.rowText(list, 1, R.id.textView1));
        assertEquals("Lower Egypt", TestApp.rowText(list, 1, R.id.categoryText));

        // Taps row 1, the older Benha - Damanhur word with both filters set.
        list.performItemClick(null, 1, 1);
        // The history screen's result must reach MainActivity before the form can be checked.
        TestApp.returnResult(main, history);
        assertEquals("Benha", TestApp.text(main, R.id.btnDepartStation));
        assertEquals("Damanhur", TestApp.text(main, R.id.btnArriveStation));
        // The train-number filter box comes back checked, and the number 905 is restored into its
        // field.
        assertTrue(((CheckBox) main.findViewById(R.id.checkBox1)).isChecked());
        assertEquals("905", TestApp.text(main, R.id.trainNoEditText));
        assertTrue(((CheckBox) main.findViewById(R.id.checkBox2)).isChecked());
        assertEquals("Spanish", ((Spinner) main.findViewById(R.id.trolleyType1)).getSelectedItem());
        // The train line label is worked out again from the restored pair of stations.
        assertEquals("Cairo - Alexandria", TestApp.text(main, R.id.textTrainLine));
    }

    @Test
    public void aSearchIsCountedInTheDrawerOnceTheMainScreenIsBack() {
        MainActivity main = TestApp.startMain();
        TestApp.pick(main, R.id.btnDepartStation, "Cairo");
        TestApp.pick(main, R.id.btnArriveStation, "Alexandria");
        main.findViewById(R.id.btnFind).performClick();
        TestApp.next(main, ResultsActivity.class);
        // Pausing and then resuming main by hand brings it back into view, as after leaving the
        // results. Only then is drawer entry 3 expected to count the new search.
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnResume(main);
        assertEquals("1", TestApp.counter(3));
    }

    @Test
    public void historyDeletesSeveralWithUndoAndShowsTheEmptyViewWhenNoneAreLeft() throws Exception {
        DatabaseLayer db = TestApp.database();
        db.addWordToHistory("1 - 2 & 0 - 0 - 0");
        db.addWordToHistory("2 - 1 & 0 - 0 - 0");
        MainActivity main = TestApp.startMain();
        assertEquals("2", TestApp.counter(3));
        TestApp.drawer(3);
        HistoryActivity history = TestApp.next(main, HistoryActivity.class);
        ListView list = history.findViewById(R.id.list1);

        // Checks rows 0 and 1 and runs the delete action on both in one step. The table becomes
        // empty right away, even though undo is still offered.
        TestApp.actOnChecked(list, R.id.item_delete, 0, 1);
        assertEquals(0, TestApp.column("SELECT Word FROM HistoryTable").size());
        assertEquals(View.VISIBLE, history.findViewById(R.id.layoutEmpty).getVisibility());
        // With no history left, drawer entry 3 shows no counter at all rather than "0".
        assertNull(TestApp.counter(3));

        history.findViewById(R.id.undobar_button).performClick();
        // Lets the main looper finish the restore before the list and counter are read.
        TestApp.idle();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.getVisibility());
        // Undo puts back both rows, and the drawer count returns to 2.
        assertEquals("2", TestApp.counter(3));
    }

    @Test
    public void undoBarShowsTheMessageKeepsItAcrossARecreateAndHidesAfterAFewSeconds() throws Exception {
        DatabaseLayer db = TestApp.database();
        db.addWordToHistory("1 - 2 & 0 - 0 - 0");
        db.addWordToHistory("2 - 1 & 0 - 0 - 0");
        MainActivity main = TestApp.startMain();
        TestApp.drawer(3);
        // Built from the intent that main started, through a controller rather than TestApp.next,
        // so that the same activity can later be recreated.
        ActivityController<HistoryActivity> controller = Robolectric.buildActivity(HistoryActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        TestApp.actOnChecked(controller.get().findViewById(R.id.list1), R.id.item_delete, 0);
        assertEquals("Deleted", TestApp.text(controller.get(), R.id.undobar_message));

        // recreate() destroys the activity and builds a new one. The undo bar and its message must
        // be carried over into the new instance.
        HistoryActivity history = controller.recreate().get();
        View undoBar = history.findViewById(R.id.undobar);
        assertEquals(View.VISIBLE, undoBar.getVisibility());
        assertEquals("Deleted", TestApp.text(history, R.id.undobar_message));

        // Moves the main looper six seconds forward, which is long enough for the undo bar's timer
        // to hide it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.GONE, undoBar.getVisibility());
    }
}
