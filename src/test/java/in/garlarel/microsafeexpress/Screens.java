package in.garlarel.microsafeexpress;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: waiting for the app's background work, and the first-run import.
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

    /** Starts the home screen on an empty database and waits until its import is done. */
    static MainActivity startAndImport() throws InterruptedException {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        return home;
    }
}
