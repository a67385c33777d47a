/*
 * Tests the rate-and-time screen under Robolectric. Each test reaches the forms through the home
 * screen once its import is done, selects spinner items by label and fills fields. It then checks
 * either the detail screen that a submit starts, or the errors shown when a field is missing and
 * no screen starts.
 */
package in.garlarel.microsafeexpress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RateTimeTest {

    /**
     * Robolectric records a started activity but does not launch it, so the intent from the home
     * screen's click is built here into a fully set-up activity.
     */
    private static CalculateRateTimeActivity openForms() throws InterruptedException {
        MainActivity home = Screens.startAndImport();
        home.findViewById(R.id.txt_calc).performClick();
        return Robolectric.buildActivity(CalculateRateTimeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /**
     * Reads every label of the spinner and selects the wanted one by its position. It returns the
     * labels so a test can check which options a spinner offered.
     */
    private static List<String> choose(Activity forms, int spinnerId, String item) {
        Spinner spinner = forms.findViewById(spinnerId);
        List<String> items = new ArrayList<String>();
        for (int i = 0; i < spinner.getCount(); i++) {
            items.add(spinner.getItemAtPosition(i).toString());
        }
        spinner.setSelection(items.indexOf(item));
        // Runs the main looper for 100 ms so the selection's posted callbacks have run before the
        // next spinner is read or chosen.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return items;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the given submit button and builds the intent that click started into the detail
     * screen.
     */
    private static RateTimeDetailActivity submit(Activity forms, int button) {
        forms.findViewById(button).performClick();
        return Robolectric.buildActivity(RateTimeDetailActivity.class, shadowOf(forms).getNextStartedActivity()).setup().get();
    }

    @Test
    public void rateFormShowsThePricesOfTheRoute() throws Exception {
        CalculateRateTimeActivity forms = openForms();
        // The rate form is the first tab, index 0, and is the one shown on opening.
        assertEquals("Rate", ((TabLayout) forms.findViewById(R.id.tabs)).getTabAt(0).getText());
        choose(forms, R.id.rate_pickup, "Chennai");
        // The drop options are read after Chennai is chosen as pickup. The expected list starts
        // with the prompt and does not contain Chennai.
        assertEquals(Arrays.asList("Select Drop Location", "Coimbatore", "Madurai", "Bengaluru"),
                choose(forms, R.id.rate_drop, "Madurai"));
        ((EditText) forms.findViewById(R.id.rate_weight)).setText("2");

        RateTimeDetailActivity detail = submit(forms, R.id.btn_submit_rate);
        assertEquals("Chennai to Madurai\nWeight: 2 Kg", text(detail, R.id.detail_route));
        // Each service line ends with a newline, the last one too. The services come in this fixed
        // order.
        assertEquals("Express: Rs. 95\nExpress Plus: Rs. 125\nPremium Plus: Rs. 190\nPremium: Rs. 160\nExpress Laabh: Rs. 75\n",
                text(detail, R.id.detail_services));
    }

    @Test
    public void timeFormShowsTheTransitTimesAndTheDate() throws Exception {
        CalculateRateTimeActivity forms = openForms();
        ((TabLayout) forms.findViewById(R.id.tabs)).getTabAt(1).select();
        choose(forms, R.id.time_pickup, "Coimbatore");
        choose(forms, R.id.time_drop, "Madurai");
        // The date is three days ahead. The returned Calendar lets the expected line be formatted
        // with the same dd-MMM-yy pattern the screen uses.
        Calendar day = Screens.pickDate(forms.findViewById(R.id.time_date), 3);

        RateTimeDetailActivity detail = submit(forms, R.id.btn_submit_time);
        assertEquals("Coimbatore to Madurai\nDate: " + new SimpleDateFormat("dd-MMM-yy").format(day.getTime()),
                text(detail, R.id.detail_route));
        assertEquals("Express: 1 Day\nExpress Plus: 1 Day\nPremium Plus: 1 Day\nPremium: 1 Day\nExpress Laabh: 2 Days\n",
                text(detail, R.id.detail_services));
    }

    @Test
    public void formsShowTheirErrorAndOpenNothingUntilFilled() throws Exception {
        CalculateRateTimeActivity forms = openForms();
        // Nothing is chosen yet, so the first check, on pickup, is the one that fails.
        forms.findViewById(R.id.btn_submit_rate).performClick();
        assertEquals("PickUp Location is required", selected(forms, R.id.rate_pickup));
        choose(forms, R.id.rate_pickup, "Chennai");
        forms.findViewById(R.id.btn_submit_rate).performClick();
        // With pickup set, validation moves on to the drop spinner. Each click reports only the
        // first missing field, in the order pickup, drop, weight.
        assertEquals("Drop Location is required", selected(forms, R.id.rate_drop));
        choose(forms, R.id.rate_drop, "Madurai");
        forms.findViewById(R.id.btn_submit_rate).performClick();
        assertEquals("Weight is required", ((EditText) forms.findViewById(R.id.rate_weight)).getError().toString());

        choose(forms, R.id.time_pickup, "Chennai");
        choose(forms, R.id.time_drop, "Madurai");
        forms.findViewById(R.id.btn_submit_time).performClick();
        assertEquals("Date is required", ((EditText) forms.findViewById(R.id.time_date)).getError().toString());
        // None of the submit clicks above opened a detail screen.
        assertNull(shadowOf(forms).getNextStartedActivity());
    }

    /**
     * A spinner has no setError, so its error text is read from the view of its selected item, as
     * a TextView.
     */
    private static String selected(Activity forms, int spinnerId) {
        return ((TextView) ((Spinner) forms.findViewById(spinnerId)).getSelectedView()).getText().toString();
    }
}
