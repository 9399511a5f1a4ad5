/*
 * Drives the account screens through real clicks and typed text under Robolectric, against the
 * Backend test server. Each flow starts a screen, acts on its views, uses Backend.next to get the
 * activity it started, and Backend.await to wait for asynchronous replies. Results are checked
 * through toasts, loginPreference, the local database and the server's own answer to a token, so
 * one test's server state would leak into the next unless each restarts it.
 */
package com.quavinex.comet;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.quavinex.comet.activities.ChangePasswordActivity;
import com.quavinex.comet.activities.DashboardActivity;
import com.quavinex.comet.activities.GenerateOTPActivity;
import com.quavinex.comet.activities.LoginActivity;
import com.quavinex.comet.activities.MPinSuccessActivity;
import com.quavinex.comet.activities.ProfileActivity;
import com.quavinex.comet.activities.SubmitOtpActivity;
import com.quavinex.comet.database.DBHelper;
import com.quavinex.comet.utils.JsonServiceHandlerPost;
import com.quavinex.comet.utils.Util;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Forgot password, resend OTP, profile, password change, logout and the offline notice. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Used as both the sign-in user name and the mobile number shown on the profile.
     */
    private static final String ADMIN = "9000000001";

    /** Passwords and tokens live in the server: each test starts it afresh. */
    @Before
    public void startServer() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopServer() {
        Backend.stop();
    }

    @Test
    public void forgotPasswordSetsANewPassword() {
        GenerateOTPActivity generate = forgotPassword();
        // An unknown number must be refused with a toast while the screen stays open.
        type(generate, R.id.act_generate_otp_et_mobile, "9999999999");
        generate.findViewById(R.id.act_generate_otp_btn_send).performClick();
        Backend.await(() -> "Invalid mobile number".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(generate.isFinishing());

        SubmitOtpActivity otpScreen = otpScreen(generate);
        // The OTP the server sent, as GenerateOTPActivity stored it.
        String otp = prefs().getString("employee_otp", "");
        assertEquals(6, otp.length());

        // A wrong code that is still six digits: when the real OTP is 111111, 222222 is typed,
        // otherwise 111111, so it never matches.
        type(otpScreen, R.id.frag_submit_opt_et_otp, otp.equals("111111") ? "222222" : "111111");
        assertEquals("Not a valid otp", ShadowToast.getTextOfLatestToast());
        assertFalse(otpScreen.isFinishing());

        ChangePasswordActivity change = submitOtp(otpScreen, otp);
        type(change, R.id.act_change_password_et_enter_pass, "fresh456");
        type(change, R.id.act_change_password_et_re_enter_pass, "fresh456");
        change.findViewById(R.id.act_change_password_btn_confirm).performClick();
        MPinSuccessActivity success = Backend.next(change);
        success.findViewById(R.id.act_mpin_success_btn_login).performClick();
        assertTrue(Backend.next(success) instanceof LoginActivity);

        // After the change, the old password fails and only the new one signs in.
        signInFails(ADMIN, "admin123");
        assertTrue(Backend.signIn(ADMIN, "fresh456") instanceof DashboardActivity);
    }

    @Test
    public void resendOtpStoresTheNewOtp() {
        SubmitOtpActivity otpScreen = otpScreen(forgotPassword());
        String first = prefs().getString("employee_otp", "");
        otpScreen.findViewById(R.id.frag_submit_opt_tv_resend).performClick();
        // Waits until the stored OTP changes, which shows the resend reply arrived.
        Backend.await(() -> !prefs().getString("employee_otp", "").equals(first));
        String second = prefs().getString("employee_otp", "");
        assertEquals(6, second.length());

        // The first OTP no longer works once a new one is issued, and the second one does.
        type(otpScreen, R.id.frag_submit_opt_et_otp, first);
        assertEquals("Not a valid otp", ShadowToast.getTextOfLatestToast());
        assertFalse(otpScreen.isFinishing());
        assertNotNull(submitOtp(otpScreen, second));
    }

    @Test
    public void profileShowsTheSignedInUser() {
        // The expected values are the ADMIN account's record on the server.
        ProfileActivity profile = profile();
        assertEquals("Arun Kumar", text(profile, R.id.activity_profile_name));
        assertEquals("E101", text(profile, R.id.activity_profile_tv_code));
        assertEquals(ADMIN, text(profile, R.id.activity_profile_tv_mob_num));
        assertEquals("arun.kumar@quavinex.example", text(profile, R.id.activity_profile_tv_email));
        assertEquals("Admin", text(profile, R.id.activity_profile_tv_role));
        assertEquals("Quavinex Foods Ltd", text(profile, R.id.activity_profile_tv_company));
        assertEquals("Chennai Dairy Plant", text(profile, R.id.activity_profile_tv_outletname));
        assertEquals("Meena Iyer", text(profile, R.id.activity_profile_tv_reporting_to));
    }

    @Test
    public void profileChangesThePassword() throws Exception {
        ProfileActivity profile = profile();
        profile.findViewById(R.id.activity_profile_tv_change_password).performClick();
        ChangePasswordActivity change = Backend.next(profile);
        assertEquals("ProfileActivity", change.getIntent().getStringExtra("from"));

        // "short" has five characters, one below the six-character minimum.
        type(change, R.id.act_change_password_et_enter_pass, "short");
        type(change, R.id.act_change_password_et_re_enter_pass, "short");
        change.findViewById(R.id.act_change_password_btn_confirm).performClick();
        assertEquals("Please try password with at least 6 characters.", ShadowToast.getTextOfLatestToast());
        // Long enough, but the two fields differ.
        type(change, R.id.act_change_password_et_enter_pass, "newpass1");
        type(change, R.id.act_change_password_et_re_enter_pass, "newpass2");
        change.findViewById(R.id.act_change_password_btn_confirm).performClick();
        assertEquals("Password mismatched", ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());

        type(change, R.id.act_change_password_et_re_enter_pass, "newpass1");
        Backend.stop(); // the request fails: the screen stays and says so
        change.findViewById(R.id.act_change_password_btn_confirm).performClick();
        // A failed request gets the same message as being offline.
        Backend.await(() -> "Please connect to internet".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());

        // Once the server is back, the same tap succeeds: the change screen finishes and the
        // profile stays underneath.
        Backend.start();
        change.findViewById(R.id.act_change_password_btn_confirm).performClick();
        Backend.await(change::isFinishing);
        assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(profile.isFinishing());
        assertTrue(Backend.signIn(ADMIN, "newpass1") instanceof DashboardActivity);
    }

    @Test
    public void logoutEndsTheSession() {
        ProfileActivity profile = profile();
        String token = prefs().getString("token", "");
        // The token is accepted before logout, so the later "Invalid token" is due to logout
        // itself.
        assertNotEquals("Invalid token", answerFor(token));

        profile.findViewById(R.id.activity_profile_rl_logout).performClick();
        assertTrue(Backend.next(profile) instanceof LoginActivity);
        // The defaults are null, so "" shows the keys were overwritten with empty strings, not
        // removed.
        assertEquals("", prefs().getString("token", null));
        assertEquals("", prefs().getString("employee_code", null));
        // The local login table is emptied as well.
        assertEquals(0, new DBHelper(profile).getLoginDetails().getCount());
        assertEquals("Invalid token", answerFor(token));
    }

    @Test
    public void lostConnectionIsShownAndStopsRequests() {
        ProfileActivity profile = profile();
        String token = prefs().getString("token", "");
        ConnectivityManager cm = profile.getSystemService(ConnectivityManager.class);
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);

        // Cleared so that a missing toast reads as null.
        ShadowToast.reset();
        profile.sendBroadcast(change); // still online: nothing to say
        // Runs the main looper so the broadcast reaches the receiver before checking.
        ShadowLooper.idleMainLooper();
        assertNull(ShadowToast.getTextOfLatestToast());

        // A DISCONNECTED network makes isConnectedOrConnecting false, so the next broadcast
        // reports offline.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        profile.sendBroadcast(change);
        ShadowLooper.idleMainLooper();
        assertEquals("Please connect to internet", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // While offline, logout has to stop before any request.
        profile.findViewById(R.id.activity_profile_rl_logout).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Please connect to internet", ShadowToast.getTextOfLatestToast());
        assertFalse(profile.isFinishing());
        assertEquals(token, prefs().getString("token", ""));
        // The token still works on the server, so no logout request was sent.
        assertNotEquals("Invalid token", answerFor(token)); // no logout reached the server
    }

    // --- helpers ---------------------------------------------------------------------------

    /** Password tab → "Forgot password?". */
    private static GenerateOTPActivity forgotPassword() {
        // setup runs create, start and resume, so onResume has registered the connectivity
        // listener.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forgot_password).performClick();
        return Backend.next(login);
    }

    /** Sends the Admin's number and returns the OTP screen. */
    private static SubmitOtpActivity otpScreen(GenerateOTPActivity generate) {
        type(generate, R.id.act_generate_otp_et_mobile, ADMIN);
        generate.findViewById(R.id.act_generate_otp_btn_send).performClick();
        return Backend.next(generate);
    }

    private static ChangePasswordActivity submitOtp(SubmitOtpActivity otpScreen, String otp) {
        // Typing alone moves on, with no button press.
        type(otpScreen, R.id.frag_submit_opt_et_otp, otp); // six digits are checked as typed
        ChangePasswordActivity change = Backend.next(otpScreen);
        assertEquals("ForgotPassword", change.getIntent().getStringExtra("from"));
        return change;
    }

    private static ProfileActivity profile() {
        DashboardActivity dashboard = Backend.signIn(ADMIN, "admin123");
        dashboard.findViewById(R.id.act_dashboard_tv_profile).performClick();
        return Backend.next(dashboard);
    }

    private static void signInFails(String mobile, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_username, mobile);
        type(login, R.id.et_password, password);
        // Cleared so the wait below cannot match an earlier "Invalid Credentials".
        ShadowToast.reset();
        login.findViewById(R.id.btn_sign_in).performClick();
        Backend.await(() -> "Invalid Credentials".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** What the server says to a report request made with this token. */
    private static String answerFor(String token) {
        // The current token is saved and put back afterwards, so later checks in the test see
        // preferences unchanged.
        String current = prefs().getString("token", "");
        Util.setSharedPrefs(RuntimeEnvironment.getApplication(), "token", token);
        // Only the path matters when comet.server is set; true sends the swapped-in token as
        // header, and optString gives "" when the reply has no message.
        String message = new JsonServiceHandlerPost("https://x/api/getStatewiseResult", new HashMap<>(),
                RuntimeEnvironment.getApplication()).ServiceDataMultipart(true).optString("message");
        Util.setSharedPrefs(RuntimeEnvironment.getApplication(), "token", current);
        return message;
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("loginPreference", 0);
    }

    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
