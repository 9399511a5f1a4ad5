/*
 * Checks which screen the app opens first and where each dashboard entry leads, using a local
 * backend process started once per class. The splash tests move the main looper's clock with
 * idleMainLooper to pin the three-second delay, and hand permission results to the splash by
 * calling its callback directly. screenStarted drains the activity's queue of started intents,
 * skips those without a component (the permission request) and returns null when the queue runs
 * out. The dashboard test uses two parallel arrays, so entries and screens must keep the same
 * order and length.
 */
package com.quavinex.comet;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.quavinex.comet.activities.ActWiseCoverageActivity;
import com.quavinex.comet.activities.DashboardActivity;
import com.quavinex.comet.activities.LOBWiseOverallRankingActivity;
import com.quavinex.comet.activities.LOBWiseRankingActivity;
import com.quavinex.comet.activities.LoginActivity;
import com.quavinex.comet.activities.ProfileActivity;
import com.quavinex.comet.activities.SingleOutletRankingActivity;
import com.quavinex.comet.activities.SplashActivity;
import com.quavinex.comet.activities.StateWiseRankingActivity;
import com.quavinex.comet.activities.StatewiseOutletRankingActivity;
import com.quavinex.comet.activities.TaskWiseStateRankingActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch from SplashActivity, and the Dashboard's entries to the reports and the profile. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Sets comet.server for the sign-in requests made by later tests.
        Backend.start();
    }

    @AfterClass
    public static void stopServer() {
        // Destroys the server process started for this class.
        Backend.stop();
    }

    @Test
    public void splashWithoutCachedLoginOpensLoginAfterThreeSeconds() {
        // setup creates, starts and resumes the splash, which schedules its move to the next
        // screen.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At 2.9 s nothing has started, and 100 ms later the login screen has, so the delay is
        // more than 2.9 s and at most 3 s.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        // screenStarted also removes the permission request intent from the queue, so only an app
        // screen can follow.
        assertNull(screenStarted(splash));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(Backend.next(splash) instanceof LoginActivity);
        // The splash finishes itself once it has started the login screen.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashSavesTheDeviceIdWhenThePhoneStateIsGranted() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash asks for READ_PHONE_STATE when it is created.
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);
        // The device id has to be in place before the callback runs, since the callback reads it.
        shadowOf(splash.getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
        // Granting at the application level makes any permission check made during the callback
        // succeed.
        shadowOf(splash.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length]; // all PERMISSION_GRANTED (0)
        // The test calls the callback itself with the same request code and permissions.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        // The id is stored under IMEI in the loginPreference preferences, opened in mode 0.
        assertEquals("356938035643809", splash.getSharedPreferences("loginPreference", 0).getString("IMEI", ""));
    }

    @Test
    public void splashWithCachedLoginOpensDashboard() {
        // Signing in caches the login, which the splash then finds.
        assertTrue(Backend.signIn("9000000001", "admin123") instanceof DashboardActivity);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Three seconds of idling run the splash's delayed move.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(Backend.next(splash) instanceof DashboardActivity);
    }

    @Test
    public void dashboardOpensEachReportAndTheProfile() {
        DashboardActivity dashboard = Backend.signIn("9000000001", "admin123");
        int[] entries = {R.id.act_dashboard_tv_state_wise_ranking, R.id.act_dashboard_tv_statewise_outlet_ranking,
                R.id.act_dashboard_tv_act_wise_coverage, R.id.act_dashboard_tv_lob_wise_ranking,
                R.id.act_dashboard_tv_lob_wise_overall_ranking, R.id.act_dashboard_tv_single_outlet_ranking,
                R.id.act_dashboard_tv_task_wise_state_ranking, R.id.act_dashboard_tv_profile};
        Class<?>[] screens = {StateWiseRankingActivity.class, StatewiseOutletRankingActivity.class,
                ActWiseCoverageActivity.class, LOBWiseRankingActivity.class, LOBWiseOverallRankingActivity.class,
                SingleOutletRankingActivity.class, TaskWiseStateRankingActivity.class, ProfileActivity.class};
        // The index pairs each entry view with the screen class it should start.
        for (int i = 0; i < entries.length; i++) {
            dashboard.findViewById(entries[i]).performClick();
            Intent started = screenStarted(dashboard);
            assertNotNull(started);
            // Compared by class name, since the intent names the component as a string.
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // The screen is declared in the manifest, so the system can open it.
            assertNotNull(dashboard.getPackageManager().resolveActivity(started, 0));
        }
    }

    /** The next screen of the app the activity started (permission requests passed over), or null. */
    private static Intent screenStarted(Activity from) {
        // Each call to getNextStartedActivity removes the intent it returns, so the loop consumes
        // the queue until an intent with a component appears.
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null) {
                return i;
            }
        }
        // No app screen has been started since the queue was last read.
        return null;
    }
}
