/*
 * Tests the tracking screen against a local HTTP server that answers from a CSV of shipments, on
 * the port named in the app's tracking_url. Known dockets list their events in file order. An
 * unknown docket shows a "no shipment" toast, and once the server is stopped a request shows a
 * "not reachable" toast. The track helper clicks, waits for the list adapter to report a change,
 * and then reads either the toast or the shown rows.
 */
package in.garlarel.microsafeexpress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import tracking.TrackingServer;

@RunWith(RobolectricTestRunner.class)
public class TrackShipmentTest {

    /** Tracks the docket and gives the listed events, or null when a message is shown instead. */
    private static List<String> track(TrackShipmentActivity screen, String docket) throws InterruptedException {
        // Clears toasts from earlier calls, so a toast found later belongs to this request.
        ShadowToast.reset();
        RecyclerView list = screen.findViewById(R.id.shipment_list);
        // A one-element array lets the anonymous observer set a flag that the waiting lambda can
        // read.
        boolean[] answered = {false};
        // The observer is registered before the click so the change cannot be missed. If onChanged
        // never fires, Screens.await fails after its 1000 rounds.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                answered[0] = true;
            }
        });
        ((EditText) screen.findViewById(R.id.docket_no)).setText(docket);
        screen.findViewById(R.id.btn_track).performClick();
        Screens.await(() -> answered[0]);
        // Gives the list time to lay out its rows and any toast time to appear.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        if (ShadowToast.getLatestToast() != null) {
            return null;
        }
        List<String> events = new ArrayList<String>();
        // Only rows that are laid out as children are read. Each row becomes date, time and status
        // joined by spaces.
        for (int i = 0; i < list.getChildCount(); i++) {
            events.add(((TextView) list.getChildAt(i).findViewById(R.id.date_val)).getText() + " "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.time_val)).getText() + " "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.status_val)).getText());
        }
        return events;
    }

    @Test
    public void docketsListTheirEventsInOrderAndOthersShowAMessage() throws Exception {
        MainActivity home = Screens.startAndImport();
        home.findViewById(R.id.txt_track).performClick();
        TrackShipmentActivity screen = Robolectric.buildActivity(TrackShipmentActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The port is taken from the app's own URL string, so the server listens where the screen
        // will ask.
        int port = Uri.parse(screen.getString(R.string.tracking_url)).getPort();
        // The CSV path is relative to the working directory the tests run in.
        HttpServer server = TrackingServer.start(Paths.get("stubs/tracking/shipments.csv"), port);
        try {
            assertEquals(Arrays.asList("10-12-2026 09:15 Picked up at Anna Nagar East",
                    "10-12-2026 18:40 In transit to Coimbatore, via Salem",
                    "11-12-2026 11:05 Delivered at Gandhipuram"), track(screen, "1001"));
            assertEquals(Arrays.asList("12-12-2026 10:30 Picked up at RS Puram",
                    "13-12-2026 08:20 Out for delivery at Simmakkal"), track(screen, "2002"));
            assertNull(track(screen, "9999"));
            assertEquals("No Shipment Found...", ShadowToast.getTextOfLatestToast());
        } finally {
            // Stopped in finally so the port is freed even when an assertion above fails.
            server.stop(0);
        }
        // With the server gone, a docket that was found before now gives the unreachable message
        // instead.
        assertNull(track(screen, "1001"));
        assertEquals("Tracking server not reachable... Please try again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyDocketShowsItsErrorAndAsksNothing() {
        // Built directly, without the home screen or import, since an empty docket is rejected
        // before any request.
        TrackShipmentActivity screen = Robolectric.buildActivity(TrackShipmentActivity.class).setup().get();
        screen.findViewById(R.id.btn_track).performClick();
        assertEquals("Docket Number is required", ((EditText) screen.findViewById(R.id.docket_no)).getError().toString());
        // The adapter still has no items, so nothing was listed.
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.shipment_list)).getAdapter().getItemCount());
    }
}
