/*
 * Robolectric tests for the station search and the results it leads to. Most tests fill in the
 * form on a newly started MainActivity through TestApp, tap Find and read the rows of the next
 * ResultsActivity. The private helper find does all of this for a plain station-to-station search.
 * The tests cover the station picker's filter, swapping stations, the toasts shown for an
 * incomplete or impossible search, and the departure times, fares, time left and route shown per
 * train. They also cover the filters for train number and trolley type, the stop-by-stop details
 * screen, and the rule that every search is kept as a word in HistoryTable. One test adds rows to
 * the timetable directly, and another checks that station-name lookups leave no database
 * connection open.
 */
package rail.egypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import rail.egypt.Database.DatabaseLayer;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void stationPickerNarrowsAsYouTypeAndSwapExchangesTheStations() {
        MainActivity main = TestApp.startMain();
        main.findViewById(R.id.btnDepartStation).performClick();
        SearchActivity search = TestApp.next(main, SearchActivity.class);
        ListView list = search.findViewById(R.id.list_view);
        // With no filter text, the picker lists all 15 stations.
        assertEquals(15, list.getAdapter().getCount());

        ((EditText) search.findViewById(R.id.inputSearch)).setText("Be");
        // Filtering happens off the typing call, so the test waits until the count drops to the
        // two names that start with "Be".
        TestApp.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("Benha", list.getAdapter().getItem(0));
        assertEquals("Beni Suef", list.getAdapter().getItem(1));
        // Picks position 1, Beni Suef. The arrive button keeps its default label, as the next
        // assertion shows.
        list.performItemClick(null, 1, 1);
        TestApp.returnResult(main, search);
        assertEquals("Beni Suef", TestApp.text(main, R.id.btnDepartStation));
        assertEquals("Arrive Station", TestApp.text(main, R.id.btnArriveStation));

        TestApp.pick(main, R.id.btnArriveStation, "Luxor");
        // Swap is allowed here because both stations are set and different. It exchanges the two
        // button labels.
        main.findViewById(R.id.btnSwap).performClick();
        assertEquals("Luxor", TestApp.text(main, R.id.btnDepartStation));
        assertEquals("Beni Suef", TestApp.text(main, R.id.btnArriveStation));
    }

    @Test
    public void swapAndFindToastAndOpenNothingWithoutTwoDifferentServedStations() {
        MainActivity main = TestApp.startMain();
        TestApp.pick(main, R.id.btnDepartStation, "Cairo");
        // Only one station is set, so both Swap and Find give the same "valid" toast.
        main.findViewById(R.id.btnSwap).performClick();
        assertEquals("Choose two valid Stations", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.btnFind).performClick();
        assertEquals("Choose two valid Stations", ShadowToast.getTextOfLatestToast());

        // Setting the same station on both ends moves the check on to the "different" rule.
        TestApp.pick(main, R.id.btnArriveStation, "Cairo");
        main.findViewById(R.id.btnSwap).performClick();
        assertEquals("Choose two different Stations", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.btnFind).performClick();
        assertEquals("Choose two different Stations", ShadowToast.getTextOfLatestToast());

        TestApp.pick(main, R.id.btnDepartStation, "Aswan");
        TestApp.pick(main, R.id.btnArriveStation, "Alexandria");
        // Aswan to Alexandria is a valid pair with no train between them, so Find gives a toast
        // and starts no activity.
        main.findViewById(R.id.btnFind).performClick();
        assertEquals("No Result found.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void findListsTheTrainsInDepartOrderAndKeepsTheSearch() {
        ListView list = find("Cairo", "Alexandria");
        ResultsActivity results = (ResultsActivity) list.getContext();
        // The header puts the result count and the station pair on two lines.
        assertEquals("Available results 3\nCairo - Alexandria", TestApp.text(results, R.id.txtResults));
        // Rows are sorted by departure time: 08:00, then 14:00, then 18:00.
        assertRow(list, 0, "Train 905 - Spanish/VIP", "08:00", "11:10", "70.00 L.E", "45.00 L.E", "Daily");
        assertRow(list, 1, "Train 921 - Russian", "14:00", "17:40", "50.00 L.E", "30.00 L.E", "Except Friday");
        // An "Around" first-class price shows that this fare is not fixed for the Ordinary train.
        assertRow(list, 2, "Train 935 - Ordinary", "18:00", "22:25", "Around", "11.48 L.E", "Daily");
        assertEquals("Route (7 stations)", TestApp.rowText(list, 0, R.id.route));

        // Each row is built again through getView, so clicking the route-ends button acts on a
        // fresh view for row 0.
        list.getAdapter().getView(0, null, list).findViewById(R.id.btnRouteEnds).performClick();
        assertEquals("Train 905 comes from Cairo and ends at Alexandria", ShadowToast.getTextOfLatestToast());
        // A single search stores one history word, here "1 - 2 & 0 - 0 - 0" for Cairo to
        // Alexandria.
        assertEquals(Arrays.asList("1 - 2 & 0 - 0 - 0"), TestApp.column("SELECT Word FROM HistoryTable"));
    }

    @Test
    public void timeLeftIsShownForTrainsStillToLeaveOnly() {
        ListView list = find("Cairo", "Alexandria");
        Calendar now = Calendar.getInstance();
        // Counts seconds since midnight on the device clock, the same scale as departs. For
        // example, 13:30:20 gives 13·3600 + 30·60 + 20 = 48620.
        int secondsNow = now.get(Calendar.HOUR_OF_DAY) * 3600 + now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND);
        int[] departs = {8 * 3600, 14 * 3600, 18 * 3600};
        for (int i = 0; i < departs.length; i++) {
            String left = TestApp.rowText(list, i, R.id.minutes);
            if (departs[i] > secondsNow) {
                // Reads the first two runs of digits as hours and minutes. For example, "0h 29m"
                // gives 0·60 + 29 = 29.
                String[] parts = left.split("\\D+");
                int shown = Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
                // the list was made a moment before now
                int minutes = (departs[i] - secondsNow) / 60;
                // Taking secondsNow = 48620 and the 14:00 train, (50400 - 48620) / 60 = 29 after
                // dropping the remainder. The list was built a moment earlier, so 30 is also
                // accepted.
                assertTrue(left, shown == minutes || shown == minutes + 1);
            } else {
                // Trains that have already left show an empty time-left field.
                assertEquals("", left);
            }
        }
    }

    @Test
    public void faresAreWidenedToPricedStationsEstimatedOrFixedForSleepers() {
        ListView list = find("Benha", "Damanhur");
        // Benha to Damanhur shows the same fares as the full Cairo to Alexandria trip, so the fare
        // is widened out to stations that have prices.
        assertRow(list, 0, "Train 905 - Spanish/VIP", "08:42", "10:20", "70.00 L.E", "45.00 L.E", "Daily");
        assertRow(list, 1, "Train 921 - Russian", "14:47", "16:40", "50.00 L.E", "30.00 L.E", "Except Friday");

        list = find("Cairo", "Aswan");
        assertRow(list, 0, "Train 980 - Spanish", "06:00", "18:30", "150.00 L.E", "95.00 L.E", "Daily");
        // The Sleeper shows fixed prices for the full trip, and both are higher than the Spanish
        // train's.
        assertRow(list, 1, "Train 84 - Sleeper", "07:30", "19:35", "600.00 L.E", "420.00 L.E", "Daily");

        list = find("Giza", "Aswan");
        // Boarding the Sleeper at Giza instead of Cairo gives an estimated "Around" first-class
        // fare and a different second-class figure.
        assertRow(list, 1, "Train 84 - Sleeper", "07:55", "19:35", "Around", "30.33 L.E", "Daily");

        // no priced station to widen to past a destination off the train's route
        assertEquals(Collections.emptyList(), new DatabaseLayer(TestApp.app()).try_get_prices("980", 1, 2));
    }

    @Test
    public void aRunThatStopsShortOfTheDestinationLeavesTheOtherTrainsListed() throws Exception {
        DatabaseLayer db = TestApp.database();
        // The two arguments are passed as they are. After this call, getOpenDatabase is used to
        // write straight into the timetable tables.
        db.UpdateVersion(-1, 81);
        SQLiteDatabase timetable = db.getOpenDatabase();
        // Adds run 11 for train 921. Together with the NR row below, it gives a run that, as the
        // test name says, stops before reaching Alexandria.
        timetable.execSQL("INSERT INTO TX VALUES (11, ?, 1, 3, 1)", new Object[]{921});
        timetable.execSQL("INSERT INTO NR VALUES (NULL, 11, 1, 4, ?, ?)",
                new Object[]{"2016/01/01 06:00:00", "2016/01/01 06:40:00"});
        // The connection is closed before the activity searches, so the search opens the database
        // on its own.
        timetable.close();

        ListView list = find("Cairo", "Alexandria");
        // The count stays at 3 and the 921 row keeps its normal times and fares, so the extra run
        // neither adds a row nor breaks the list.
        assertEquals("Available results 3\nCairo - Alexandria", TestApp.text((ResultsActivity) list.getContext(), R.id.txtResults));
        assertRow(list, 1, "Train 921 - Russian", "14:00", "17:40", "50.00 L.E", "30.00 L.E", "Except Friday");
    }

    @Test
    public void stationNameLookupsCloseTheirConnections() throws Exception {
        DatabaseLayer db = TestApp.database();
        // The number of open connections is taken before the lookups, so any connection they leave
        // open would raise the count.
        int open = openDatabases();
        assertEquals("Cairo", db.getStationName("1"));
        // An unknown station id gives an empty string, not null.
        assertEquals("", db.getStationName("99"));
        assertEquals(open, openDatabases());
    }

    @Test
    public void filtersKeepOneTrainNumberOrOneTrolleyType() {
        MainActivity main = TestApp.startMain();
        TestApp.pick(main, R.id.btnDepartStation, "Cairo");
        TestApp.pick(main, R.id.btnArriveStation, "Alexandria");

        ((CheckBox) main.findViewById(R.id.checkBox1)).setChecked(true);
        main.findViewById(R.id.btnFind).performClick();
        // Checking the train-number box with an empty field gives a toast instead of searching.
        assertEquals("please Add Train Number", ShadowToast.getTextOfLatestToast());
        ((EditText) main.findViewById(R.id.trainNoEditText)).setText("921");
        main.findViewById(R.id.btnFind).performClick();
        ListView list = TestApp.next(main, ResultsActivity.class).findViewById(R.id.listViewResults);
        // With number 921, only two rows are left, and the first is train 921.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Train 921 - Russian", TestApp.rowText(list, 0, R.id.trainNumber));

        ((CheckBox) main.findViewById(R.id.checkBox1)).setChecked(false);
        ((CheckBox) main.findViewById(R.id.checkBox2)).setChecked(true);
        ((Spinner) main.findViewById(R.id.trolleyType1)).setSelection(1);
        // Runs the spinner's pending selection callback before Find reads the choice.
        TestApp.idle();
        main.findViewById(R.id.btnFind).performClick();
        list = TestApp.next(main, ResultsActivity.class).findViewById(R.id.listViewResults);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Train 905 - Spanish", TestApp.rowText(list, 0, R.id.trainNumber));
        // The newest history word now carries "N3" after the station pair, which records the
        // trolley filter.
        assertEquals("1 - 2 - N3 & 0 - 0 - 0", TestApp.column("SELECT Word FROM HistoryTable ORDER BY _id DESC").get(0));
    }

    @Test
    public void resultRowOpensTheStopsFromDepartureToArrival() {
        ListView list = find("Benha", "Damanhur");
        // Tapping row 0, train 905, opens its details limited to the stretch from Benha to
        // Damanhur.
        list.performItemClick(null, 0, 0);
        DetailedResultsActivity details = TestApp.next((ResultsActivity) list.getContext(), DetailedResultsActivity.class);
        assertEquals("Train 905", details.getTitle());
        ListView stops = details.findViewById(R.id.listViewDetails);
        assertEquals(4, stops.getAdapter().getCount());
        assertStop(stops, 0, "Benha", "08:42", "");
        // An intermediate stop shows its departure time when that differs from its arrival time,
        // and "Leaves directly" when it does not.
        assertStop(stops, 1, "Tanta", "09:20", "Leaves at 09:25");
        assertStop(stops, 2, "Kafr El Zayat", "09:45", "Leaves directly");
        assertStop(stops, 3, "Damanhur", "10:20", "Y o u r  D e s t i n a t i o n");
    }

    @Test
    public void trainNumberWithWholeRouteOpensTheTrainsDetailsDirectly() {
        MainActivity main = TestApp.startMain();
        // without a train number the whole-route box leaves the search by stations
        TestApp.pick(main, R.id.btnDepartStation, "Cairo");
        TestApp.pick(main, R.id.btnArriveStation, "Alexandria");
        ((CheckBox) main.findViewById(R.id.checkbox3)).setChecked(true);
        // The whole-route box is checked but no train number is given, so Find still opens the
        // results list.
        main.findViewById(R.id.btnFind).performClick();
        TestApp.next(main, ResultsActivity.class);

        ((CheckBox) main.findViewById(R.id.checkBox1)).setChecked(true);
        ((EditText) main.findViewById(R.id.trainNoEditText)).setText("906");
        main.findViewById(R.id.btnFind).performClick();
        // With a train number set, the same Find opens the details screen directly, and it shows
        // train 906's full route.
        DetailedResultsActivity details = TestApp.next(main, DetailedResultsActivity.class);
        ListView stops = details.findViewById(R.id.listViewDetails);
        assertEquals(7, stops.getAdapter().getCount());
        assertStop(stops, 0, "Alexandria", "07:00", "");
        assertStop(stops, 6, "Cairo", "10:10", "Y o u r  D e s t i n a t i o n");
    }

    @Test
    public void trainNumberTabOpensTheWholeRouteAndKeepsTheNumberAsTheRoom() {
        MainActivity main = TestApp.startMain();
        main.findViewById(R.id.btnFind2).performClick();
        assertEquals("please Add Train Number", ShadowToast.getTextOfLatestToast());
        EditText number = main.findViewById(R.id.trainNoEditText2);
        number.setText("1234");
        main.findViewById(R.id.btnFind2).performClick();
        // An unknown number such as 1234 is rejected with a toast, and nothing is started.
        assertEquals("please Add a correct Train Number", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        number.setText("84");
        main.findViewById(R.id.btnFind2).performClick();
        DetailedResultsActivity details = TestApp.next(main, DetailedResultsActivity.class);
        assertEquals("Train 84", details.getTitle());
        ListView stops = details.findViewById(R.id.listViewDetails);
        assertEquals(5, stops.getAdapter().getCount());
        assertStop(stops, 0, "Cairo", "07:30", "");
        assertStop(stops, 2, "Asyut", "12:10", "Leaves at 12:15");
        assertStop(stops, 4, "Aswan", "19:35", "Y o u r  D e s t i n a t i o n");
        // A successful lookup by number saves the number as the Room in UserDataTable.
        assertEquals(Arrays.asList("84"), TestApp.column("SELECT Room FROM UserDataTable"));
    }

    /** Searches from {@code from} to {@code to} on a new start and gives the results list. */
    private static ListView find(String from, String to) {
        MainActivity main = TestApp.startMain();
        TestApp.pick(main, R.id.btnDepartStation, from);
        TestApp.pick(main, R.id.btnArriveStation, to);
        main.findViewById(R.id.btnFind).performClick();
        return TestApp.next(main, ResultsActivity.class).findViewById(R.id.listViewResults);
    }

    private static int openDatabases() {
        // Calls the hidden static SQLiteDatabase.getActiveDatabases through reflection to get the
        // list of currently open connections.
        List<SQLiteDatabase> active = ReflectionHelpers.callStaticMethod(SQLiteDatabase.class, "getActiveDatabases");
        return active.size();
    }

    private static void assertRow(ListView list, int position, String train, String depart, String arrive,
                                  String firstPrice, String secondPrice, String workingState) {
        // Each value is read from the row view that TestApp.rowText builds for that position.
        assertEquals(train, TestApp.rowText(list, position, R.id.trainNumber));
        assertEquals(depart, TestApp.rowText(list, position, R.id.depart));
        assertEquals(arrive, TestApp.rowText(list, position, R.id.arrive));
        assertEquals(firstPrice, TestApp.rowText(list, position, R.id.first_price));
        assertEquals(secondPrice, TestApp.rowText(list, position, R.id.second_price));
        assertEquals(workingState, TestApp.rowText(list, position, R.id.workingState));
    }

    private static void assertStop(ListView stops, int position, String station, String time, String details) {
        assertEquals(station, TestApp.rowText(stops, position, R.id.station));
        assertEquals(time, TestApp.rowText(stops, position, R.id.timeToLeave));
        assertEquals(details, TestApp.rowText(stops, position, R.id.details));
    }
}
