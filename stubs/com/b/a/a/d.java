/*
 * Stand-in for the runtime-permission request library that MainActivity was written against,
 * which no served package holds: it asks through the support library's Fragment.requestPermissions.
 */
package com.b.a.a;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A request for runtime permissions on behalf of one activity.
 */
public class d {
    private final Activity activity;
    private final String[] permissions;

    private d(Activity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    public static d a(Activity activity, String... permissions) {
        return new d(activity, permissions);
    }

    /**
     * Asks the user for the permissions not granted yet and tells the listener the outcome; with
     * all granted already, the listener hears so at once.
     */
    public void b(com.b.a.a.a.d listener) {
        List<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.a(this, Arrays.asList(permissions));
            return;
        }
        Asker asker = new Asker();
        asker.request = this;
        asker.listener = listener;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(asker, "permission-request").commitNow();
        asker.requestPermissions(missing.toArray(new String[0]), 1);
    }

    /**
     * Opens the app's settings page, where a permanently denied permission can still be granted.
     */
    public void a() {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }

    /**
     * Headless fragment that receives the answer of the permission dialog.
     */
    public static class Asker extends Fragment {
        d request;
        com.b.a.a.a.d listener;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // empty answers: the request was interrupted, which is neither a grant nor a denial
            if (names.length == 0) {
                return;
            }
            List<String> granted = new ArrayList<String>();
            List<String> denied = new ArrayList<String>();
            List<String> permanentlyDenied = new ArrayList<String>();
            for (int i = 0; i < names.length; i++) {
                if (results[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(names[i]);
                } else {
                    denied.add(names[i]);
                    // denied with no rationale to show: the system won't ask again
                    if (!shouldShowRequestPermissionRationale(names[i])) {
                        permanentlyDenied.add(names[i]);
                    }
                }
            }
            if (denied.isEmpty()) {
                listener.a(request, granted);
            } else {
                listener.a(request, denied, permanentlyDenied);
            }
        }
    }
}
