/*
 * Tests the pickup request form. A filled form sends an ACTION_SEND mail intent whose body lists
 * every field in a fixed order. An empty name sets an error and starts nothing. The time dialog
 * refuses a time before its set minimum.
 */
package in.garlarel.microsafeexpress;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class RequestPickupTest {

    /**
     * Fills the three plain text fields. Date and time open dialogs and are set by each test on
     * its own.
     */
    private static void fill(RequestPickupActivity form, String name) {
        ((EditText) form.findViewById(R.id.pickup_name)).setText(name);
        ((EditText) form.findViewById(R.id.pickup_mobile)).setText("9000000999");
        ((EditText) form.findViewById(R.id.pickup_address)).setText("12 Lake Road, Chennai");
    }

    @Test
    public void filledRequestStartsTheMailWithEveryField() throws Exception {
        MainActivity home = Screens.startAndImport();
        home.findViewById(R.id.txt_pickup).performClick();
        RequestPickupActivity form = Robolectric.buildActivity(RequestPickupActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        fill(form, "Asha");
        // The pickup date is two days ahead.
        Calendar day = Screens.pickDate(form.findViewById(R.id.pickup_date), 2);
        form.findViewById(R.id.pickup_time).performClick();
        // Clicking the time field opens the app's own time dialog, so the latest dialog can be
        // cast to it.
        FormattedTimePickerDialog times = (FormattedTimePickerDialog) ShadowDialog.getLatestDialog();
        times.updateTime(15, 30);
        times.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the dialog's set-time callback run, so the time field is filled before submit.
        ShadowLooper.idleMainLooper();

        form.findViewById(R.id.btn_submit_pickup).performClick();
        Intent mail = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // EXTRA_EMAIL carries an array of addresses, here exactly one.
        assertArrayEquals(new String[]{"pickups@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Pickup Request", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // Every body line ends with a newline. The time is written as 24-hour hours and minutes.
        assertEquals("Name: Asha\nMobile: 9000000999\nPickup Address: 12 Lake Road, Chennai\nPickup Date: "
                + new SimpleDateFormat("dd-MMM-yy").format(day.getTime()) + "\nPickup Time: 15:30\n",
                mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void emptyNameShowsItsErrorAndSendsNothing() {
        // Built directly, without the home screen or import, since only the form's own validation
        // is checked.
        RequestPickupActivity form = Robolectric.buildActivity(RequestPickupActivity.class).setup().get();
        fill(form, "");
        ((EditText) form.findViewById(R.id.pickup_date)).setText("20-Dec-26");
        ((EditText) form.findViewById(R.id.pickup_time)).setText("15:30");
        form.findViewById(R.id.btn_submit_pickup).performClick();
        assertEquals("Name is required", ((EditText) form.findViewById(R.id.pickup_name)).getError().toString());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void timeBeforeTheMinimumSnapsBackToTheLastAllowedOne() {
        RequestPickupActivity form = Robolectric.buildActivity(RequestPickupActivity.class).setup().get();
        // A two-slot array lets the lambda record the hour and minute it receives.
        int[] chosen = new int[2];
        FormattedTimePickerDialog times = new FormattedTimePickerDialog(form, (view, hour, minute) -> {
            chosen[0] = hour;
            chosen[1] = minute;
        }, 12, 0, true);
        // The dialog opens at 12:00 in 24-hour mode, with its minimum set to 10:30.
        times.setMinTime(10, 30);
        times.show();
        // onTimeChanged is called directly, as a wheel change would call it. 11:00 is at or after
        // 10:30, so it is accepted.
        times.onTimeChanged(null, 11, 0);
        // 10:15 is before 10:30. The dialog goes back to 11:00, the last accepted time, and that
        // is what the listener receives.
        times.onTimeChanged(null, 10, 15);
        times.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertArrayEquals(new int[]{11, 0}, chosen);
    }
}
