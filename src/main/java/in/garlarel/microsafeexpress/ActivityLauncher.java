/*
 * Starts one screen of the app from another with a plain explicit intent.
 */
package in.garlarel.microsafeexpress;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the app's screens.
 */
public class ActivityLauncher {

    public static void launch(Activity from, Class<? extends Activity> target) {
        from.startActivity(new Intent(from, target));
    }
}
