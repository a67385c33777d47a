/*
 * Stand-in for the on-screen message library that LocateUsDetailActivity was written against,
 * which no served package holds: the message is shown as an android.widget.Toast.
 */
package com.a.a;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * One message over the screen, set up by static calls and shown by {@link #a()}.
 */
public class c {
    private static Activity activity;
    private static View customView;
    private static String text;
    private static int durationMillis;
    private static int gravity;

    /** Starts a message for the activity; a null view shows the text alone. */
    public static void a(Activity forActivity, View view) {
        activity = forActivity;
        customView = view;
        text = "";
        durationMillis = 2000;
        gravity = Gravity.BOTTOM;
    }

    /** Its kind; a Toast looks the same for every kind. */
    public static void a(d kind) {
    }

    public static void a(String message) {
        text = message;
    }

    public static void a(b_2 duration, int millis) {
        durationMillis = millis;
    }

    /** Its look; a Toast has one look. */
    public static void a(boolean look) {
    }

    public static void a(a_2 position) {
        gravity = position.gravity;
    }

    public static void a() {
        Toast toast = Toast.makeText(activity, text, durationMillis > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, 0);
        if (customView != null) {
            toast.setView(customView);
        }
        toast.show();
    }
}
