/*
 * Checks the home screen in Robolectric: the first-run import under its progress dialog, the title
 * and slider, the buttons and drawer items that open the four screens, and the drawer toggle state
 * across a restart. It also covers the call-us permission flows, the rate-us dialog and the share
 * intent. Every test starts from Screens.startAndImport, and the assertions count on the sample
 * lists it imports. Permission requests are answered by answerPermissions, which returns a result
 * to the activity the way the system dialog would.
 */
package in.garlarel.microsafeexpress;

import static android.Manifest.permission.CALL_PHONE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.widget.ImageButton;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Answers the activity's open permission request as the system's dialog does, all alike. */
    private static void answerPermissions(Activity activity, int result) {
        // The permission request appears as an activity started for a result, and its intent
        // carries the permission names being asked for.
        Intent ask = shadowOf(activity).getNextStartedActivityForResult().intent;
        String[] names = ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        // One result per requested name, all set to the same value, e.g. two names answered with
        // PERMISSION_DENIED give two denials.
        int[] results = new int[names.length];
        Arrays.fill(results, result);
        // The answer goes back as the result of that same request, with the names and their
        // results in the extras.
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, new Intent(ask.getAction())
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    @Test
    public void firstRunImportsLocationsThenRatesUnderTheDialogOnce() throws Exception {
        MainActivity home = Screens.startAndImport();
        // Kept so that a later start can be shown to open no new dialog, because the latest dialog
        // must still be this one.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();

        SQLiteDatabase db = ((App) home.getApplication()).getDatabase();
        // Six locations and, after the placeholder first entry, three distinct pickup places are
        // expected from the sample lists.
        assertEquals(6, LocationTable.getLocationCount(db));
        assertEquals(Arrays.asList("Select Pick Up Location", "Chennai", "Coimbatore", "Madurai"),
                RateTable.getDistinctFromLocations(db));
        RateEntry rate = RateTable.getRatesByRoute(db, "Chennai", "Madurai").get(0);
        assertEquals("per Kg", rate.getWeight());
        assertEquals("Premium Plus", rate.getPremiumPlus());
        assertEquals("190", rate.getPremiumPlusPrice());
        assertEquals("3 Days", rate.getExpressLaabhTransitTime());

        // A second start with data already present must skip the import, so no new dialog appears
        // and the count stays at six rather than doubling.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertSame(progress, ShadowDialog.getLatestDialog());
        assertEquals(6, LocationTable.getLocationCount(db));
    }

    @Test
    public void homeShowsTitleSixSlidesAndOpensTheFourScreens() throws Exception {
        MainActivity home = Screens.startAndImport();
        TextView title = (TextView) home.getSupportActionBar().getCustomView();
        assertEquals("Example Courier", title.getText().toString());
        assertEquals(home.getResources().getColor(R.color.skyblue), title.getCurrentTextColor());

        SliderLayout slider = home.findViewById(R.id.slider);
        // Position 5 is the last of six slides, so position 6 is out of range and throws.
        slider.setCurrentPosition(5);
        assertThrows(IllegalStateException.class, () -> slider.setCurrentPosition(6));

        // Buttons and expected screens are paired by index; each check consumes one started
        // intent, so the next check sees the next click's intent.
        int[] buttons = {R.id.txt_track, R.id.txt_calc, R.id.txt_locate, R.id.txt_pickup};
        Class<?>[] screens = {TrackShipmentActivity.class, CalculateRateTimeActivity.class, LocateUsActivity.class, RequestPickupActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void drawerOpensFromTheToggleAndOpensTheFourScreens() throws Exception {
        MainActivity home = Screens.startAndImport();
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        // The drawer toggle is located as the toolbar's ImageButton child.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        DrawerLayout drawer = home.findViewById(R.id.layout_drawer);
        // Lets the opening work that was posted run before the frame below is computed.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // a frame moves the drawer in
        drawer.computeScroll();
        assertTrue(drawer.isDrawerVisible(Gravity.START));

        Menu menu = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        int[] items = {R.id.nav_calc, R.id.nav_locateus, R.id.nav_track_shipment, R.id.nav_req_picup};
        Class<?>[] screens = {CalculateRateTimeActivity.class, LocateUsActivity.class, TrackShipmentActivity.class, RequestPickupActivity.class};
        for (int i = 0; i < items.length; i++) {
            // Runs the menu action as a tap on that item in the drawer would.
            menu.performIdentifierAction(items[i], 0);
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void drawerToggleShowsTheOpenDrawerAfterARestart() throws Exception {
        Screens.startAndImport();
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        ((DrawerLayout) first.get().findViewById(R.id.layout_drawer)).openDrawer(Gravity.START, false);
        Bundle state = new Bundle();
        // The saved state carries the open drawer into the recreated activity.
        first.saveInstanceState(state);
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup(state).get();
        Toolbar toolbar = again.findViewById(R.id.toolbar);
        // Progress 1 is the icon's fully open, arrow state; 0 would mean the toggle shows the
        // drawer as closed.
        assertEquals(1f, ((DrawerArrowDrawable) toolbar.getNavigationIcon()).getProgress(), 0f);
    }

    @Test
    public void callUsCallsAtOnceWhenGranted() throws Exception {
        MainActivity home = Screens.startAndImport();
        // With the permission already granted, no request is made and the call starts straight
        // away.
        shadowOf(home.getApplication()).grantPermissions(CALL_PHONE);
        // The action_settings menu item is the call-us action here.
        shadowOf(home).clickMenuItem(R.id.action_settings);
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+15555550123", call.getDataString());
    }

    @Test
    public void callUsAsksForThePermissionAgainAfterADenialAndCallsOnceGranted() throws Exception {
        MainActivity home = Screens.startAndImport();
        // With the rationale flag set, the denial counts as not permanent, which is the case where
        // the app asks again.
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(CALL_PHONE, true);
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_home_contus, 0);
        assertEquals(CALL_PHONE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        answerPermissions(home, PackageManager.PERMISSION_DENIED);

        // After that denial the app shows its explanation dialog, whose positive button asks for
        // the permission again.
        AlertDialog required = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Required Permissions", ((TextView) required.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        required.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the click's posted work so that the new request is made before the test answers it.
        ShadowLooper.idleMainLooper();

        // The permission is granted in the shadow and also answered as granted, so the app's check
        // and its callback agree.
        shadowOf(home.getApplication()).grantPermissions(CALL_PHONE);
        answerPermissions(home, PackageManager.PERMISSION_GRANTED);
        assertEquals(Intent.ACTION_CALL, shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void callUsExitsFromTheDialogAndOpensSettingsWhenPermanentlyDenied() throws Exception {
        // Without the rationale flag, the denial counts as permanent.
        MainActivity home = Screens.startAndImport();
        shadowOf(home).clickMenuItem(R.id.action_settings);
        answerPermissions(home, PackageManager.PERMISSION_DENIED);

        // The app shows a toast and opens its own settings page, where the permission can be
        // granted.
        assertEquals("Please Give Permission to Phone Call..", ShadowToast.getTextOfLatestToast());
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:in.garlarel.microsafeexpress", settings.getDataString());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // The negative button of the dialog that stays open closes the home screen.
        ShadowLooper.idleMainLooper();
        assertTrue(home.isFinishing());
    }

    @Test
    public void rateUsOpensTheStorePageTheStoreAppOrCloses() throws Exception {
        MainActivity home = Screens.startAndImport();
        Menu menu = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        menu.performIdentifierAction(R.id.nav_rate_us, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=in.garlarel.microsafeexpress", store.getDataString());

        // Installing the store app's package in the shadow package manager makes the app use the
        // market scheme instead of the web page.
        PackageInfo storeApp = new PackageInfo();
        storeApp.packageName = "com.android.vending";
        shadowOf(home.getPackageManager()).installPackage(storeApp);
        menu.performIdentifierAction(R.id.nav_rate_us, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("market://details?id=in.garlarel.microsafeexpress", shadowOf(home).getNextStartedActivity().getDataString());

        menu.performIdentifierAction(R.id.nav_rate_us, 0);
        // The third round checks that the negative button only dismisses the dialog and starts
        // nothing.
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        rate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(rate.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void shareSendsTheStoreLink() throws Exception {
        MainActivity home = Screens.startAndImport();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_share, 0);
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Only containment is checked, so the share text may surround the store link with other
        // words.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=in.garlarel.microsafeexpress"));
    }
}
