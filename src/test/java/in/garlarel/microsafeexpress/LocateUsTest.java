/*
 * Checks the pin code screens end to end in Robolectric: suggestions drawn from the stored pins,
 * the branch list for a searched pin, the message for an unknown pin, the error for a blank pin,
 * and the import that runs when the table is empty. Most tests first run the first-run import
 * through Screens.startAndImport. The expected pins, names and counts, including six locations in
 * all, come from that sample data.
 */
package in.garlarel.microsafeexpress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocateUsTest {

    /**
     * Types the pin, presses Submit and builds the detail activity from the intent the form
     * started, so the helper fails if Submit started nothing.
     */
    private static LocateUsDetailActivity search(LocateUsActivity form, String pin) {
        ((AutoCompleteTextView) form.findViewById(R.id.pincode)).setText(pin);
        form.findViewById(R.id.btn_submit).performClick();
        return Robolectric.buildActivity(LocateUsDetailActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
    }

    /**
     * Reads the vendor name from each row the RecyclerView has attached as a child, which means
     * only rows already laid out are counted.
     */
    private static List<String> vendors(LocateUsDetailActivity detail) {
        RecyclerView list = detail.findViewById(R.id.activity_locateus_data_view);
        List<String> vendors = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            vendors.add(((TextView) list.getChildAt(i).findViewById(R.id.vendor_val)).getText().toString());
        }
        return vendors;
    }

    @Test
    public void pinSearchSuggestsStoredPinsAndListsEachBranchOfThePin() throws Exception {
        MainActivity home = Screens.startAndImport();
        home.findViewById(R.id.txt_locate).performClick();
        LocateUsActivity form = Robolectric.buildActivity(LocateUsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        AutoCompleteTextView pin = form.findViewById(R.id.pincode);
        // A four-digit prefix; the two stored pins that start with it are expected, in the order
        // asserted below.
        pin.setText("6410");
        ListAdapter suggestions = pin.getAdapter();
        // Suggestions are filtered asynchronously, so the test waits for the count instead of
        // reading it at once.
        Screens.await(() -> suggestions.getCount() == 2);
        assertEquals(Arrays.asList("641012", "641002"), Arrays.asList(suggestions.getItem(0), suggestions.getItem(1)));

        assertEquals(Arrays.asList("Anna Nagar East Couriers", "Anna Nagar West Couriers"), vendors(search(form, "600040")));
        LocateUsDetailActivity detail = search(form, "641012");
        assertEquals(Arrays.asList("Gandhipuram Couriers"), vendors(detail));
        RecyclerView list = detail.findViewById(R.id.activity_locateus_data_view);
        assertEquals("Gandhipuram, Coimbatore", ((TextView) list.getChildAt(0).findViewById(R.id.place_val)).getText().toString());
    }

    @Test
    public void unknownPinShowsTheMessageAndCloses() throws Exception {
        Screens.startAndImport();
        LocateUsDetailActivity detail = search(Robolectric.buildActivity(LocateUsActivity.class).setup().get(), "999999");
        assertEquals("No Location  Found...", ShadowToast.getTextOfLatestToast());
        // The detail screen closes itself after the toast, so the test waits for isFinishing
        // instead of checking it at once.
        Screens.await(detail::isFinishing);
    }

    @Test
    public void emptyPinShowsItsErrorAndOpensNothing() {
        LocateUsActivity form = Robolectric.buildActivity(LocateUsActivity.class).setup().get();
        ((AutoCompleteTextView) form.findViewById(R.id.pincode)).setText("  ");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("Pin Code is required", ((AutoCompleteTextView) form.findViewById(R.id.pincode)).getError().toString());
        // null shows that Submit started no activity.
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void detailImportsTheListFirstWhenTheTableIsEmpty() throws Exception {
        // No import runs first, so the detail screen has to fill the empty table itself before it
        // can list the two branches for this pin.
        LocateUsDetailActivity detail = search(Robolectric.buildActivity(LocateUsActivity.class).setup().get(), "600040");
        Screens.await(() -> vendors(detail).size() == 2);
        // Six is the full sample list, which shows the whole list was imported and not only the
        // rows for the searched pin.
        assertEquals(6, LocationTable.getLocationCount(((App) detail.getApplication()).getDatabase()));
    }

    @Test
    public void locationQueriesReadThePinAsANumberAndTheDistrictInAnyCase() throws Exception {
        SQLiteDatabase db = ((App) Screens.startAndImport().getApplication()).getDatabase();
        // A leading zero still matches the stored pin, and the upper-case district matches all
        // three Chennai rows, with Anna Nagar East expected first.
        assertEquals(2, LocationTable.getLocationsByPin(db, "0600040").size());
        List<LocationRecord> chennai = LocationTable.getLocationsByDistrict(db, "CHENNAI");
        assertEquals(3, chennai.size());
        assertEquals("Anna Nagar East", chennai.get(0).getFromLoc());
    }
}
