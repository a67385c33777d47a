package in.garlarel.microsafeexpress;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: waiting for the app's background work, picking a date, and the first-run import.
 */
final class Screens {

    /** Runs the main looper, its clock too, until the condition holds, as background work ends there. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /** Picks the day that lies the given days ahead in the date dialog that the field opens. */
    static Calendar pickDate(View field, int daysAhead) {
        field.performClick();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, daysAhead);
        DatePickerDialog dates = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dates.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dates.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return day;
    }

    /** Starts the home screen on an empty database and waits until its import is done. */
    static MainActivity startAndImport() throws InterruptedException {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        return home;
    }
}
