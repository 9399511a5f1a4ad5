/*
 * Tests the sign-in flows end to end on Robolectric against one backend that is started before the
 * first test and stopped after the last. Each test drives the screens by typing into fields and
 * clicking views, and it takes each screen change from Backend.next. It then checks the outcome in
 * three places: toasts, the local database read through DBHelper, and the "loginPreference" shared
 * preferences. The helpers at the end fill EditText fields and run single-value SQL queries.
 */
package com.quavinex.comet;

import android.app.Activity;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;

import com.quavinex.comet.activities.ChangePasswordActivity;
import com.quavinex.comet.activities.CreateMPinActivity;
import com.quavinex.comet.activities.DashboardActivity;
import com.quavinex.comet.activities.GenerateOTPActivity;
import com.quavinex.comet.activities.LoginActivity;
import com.quavinex.comet.activities.SubmitOtpActivity;
import com.quavinex.comet.database.DBHelper;
import com.quavinex.comet.fragment.MPinGenerationFragment;
import com.quavinex.comet.fragment.MpinotpFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Password sign-in, first-login password change, M-PIN creation and M-PIN sign-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * These are the view ids of the four digit boxes for the new PIN and for its confirmation, in
     * digit order. typePin puts the i-th character into the i-th id, so reordering them changes
     * the PIN typed.
     */
    private static final int[] PIN = {R.id.act_create_mpin_et_pin1, R.id.act_create_mpin_et_pin2, R.id.act_create_mpin_et_pin3, R.id.act_create_mpin_et_pin4};
    private static final int[] REPIN = {R.id.act_create_mpin_et_repin1, R.id.act_create_mpin_et_repin2, R.id.act_create_mpin_et_repin3, R.id.act_create_mpin_et_repin4};

    @BeforeClass
    public static void startServer() throws Exception {
        // Every test in the class talks to this same running backend, so it must be up before any
        // test and stays up until stopServer.
        Backend.start();
    }

    @AfterClass
    public static void stopServer() {
        Backend.stop();
    }

    @Test
    public void passwordSignInOpensDashboardAndCachesProfileAndLookups() {
        // The login table is expected to hold exactly one row, whose columns are joined by '|' so
        // one string compares all four.
        assertTrue(Backend.signIn("9000000001", "admin123") instanceof DashboardActivity);
        assertEquals("Arun Kumar|Admin|Quavinex Foods Ltd|Tamil Nadu",
                row("SELECT name || '|' || role || '|' || company || '|' || state FROM login"));
        // The Admin's 10 outlets: 2 companies, 3 states, 5 hubs, 3 HRs, 2 LOBs; fixed statuses and task kinds.
        assertEquals("2 3 5 10 3 2 2 5", counts("company", "state", "hub", "outlet", "outlet_hr", "lob", "status", "tasks"));
        // The empty default makes a missing token fail the check just as an empty one would.
        assertFalse(prefs().getString("token", "").isEmpty());
    }

    @Test
    public void passwordSignInMistakesKeepTheLoginScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The two blank-field toasts are checked straight after the click, with no await, so they
        // must appear at once on the main thread; the wrong-password toast is awaited.
        signIn(login, "", "admin123");
        assertEquals("Username cannot be blank", ShadowToast.getTextOfLatestToast());
        signIn(login, "9000000001", "");
        assertEquals("Password cannot be blank", ShadowToast.getTextOfLatestToast());
        signIn(login, "9000000001", "wrong-pass");
        Backend.await(() -> "Invalid Credentials".equals(ShadowToast.getTextOfLatestToast()));
        // The server address is saved and swapped for one the app cannot reach, so the app must
        // report no connection. The finally block puts the address back even if the await fails;
        // otherwise every later test would hit the dead address.
        String server = System.getProperty("comet.server");
        System.setProperty("comet.server", "http://127.0.0.1:1");
        try {
            signIn(login, "9000000001", "admin123");
            Backend.await(() -> "Please connect to internet".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty("comet.server", server);
        }
        // After all four failed attempts the login screen must still be open and nothing may be
        // written to the login table.
        assertFalse(login.isFinishing());
        assertEquals("0", row("SELECT COUNT(*) FROM login"));
    }

    @Test
    public void firstLoginChangesPasswordThroughOtpAndSignsIn() {
        // This user's first password sign-in leads to the OTP screen rather than the Dashboard.
        // The OTP is read from the "employee_otp" preference, and the "-" default makes a missing
        // value fail visibly instead of typing an empty code.
        SubmitOtpActivity otp = Backend.signIn("9000000003", "welcome1");
        type(otp, R.id.frag_submit_opt_et_otp, prefs().getString("employee_otp", "-"));
        ChangePasswordActivity change = Backend.next(otp);
        type(change, R.id.act_change_password_et_enter_pass, "newpass77");
        type(change, R.id.act_change_password_et_re_enter_pass, "newpass77");
        change.findViewById(R.id.act_change_password_btn_confirm).performClick();
        assertTrue(Backend.next(change) instanceof DashboardActivity);
        assertEquals("Karthik Subramani", row("SELECT name FROM login"));
        // The new password is expected to be stored in preferences once the change succeeds.
        assertEquals("newpass77", prefs().getString("password", ""));
    }

    @Test
    public void generatedMPinSignsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Idling the main looper after switching to the M-PIN tab lets posted UI work finish
        // before the generate link is clicked.
        login.findViewById(R.id.act_login_tv_tab_mpin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.generate_mpin).performClick();
        GenerateOTPActivity generate = Backend.next(login);
        type(generate, R.id.act_generate_otp_et_mobile, "9000000002");
        generate.findViewById(R.id.act_generate_otp_btn_send).performClick();
        SubmitOtpActivity otp = Backend.next(generate);
        type(otp, R.id.frag_submit_opt_et_otp, prefs().getString("employee_otp", "-"));
        CreateMPinActivity create = Backend.next(otp);
        // Only two of the four boxes are filled in each row, so the app must refuse with the
        // empty-field toast and stay on the screen.
        typePin(create, new int[]{PIN[0], PIN[1]}, "24");
        typePin(create, new int[]{REPIN[0], REPIN[1]}, "24");
        create.findViewById(R.id.act_create_mpin_btn_confirm).performClick();
        assertEquals("MPin field is empty", ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());
        typePin(create, PIN, "2468");
        // Here the last digit differs (2468 against 2469), which must give the mismatch toast.
        typePin(create, REPIN, "2469");
        create.findViewById(R.id.act_create_mpin_btn_confirm).performClick();
        assertEquals("Pin mismatched", ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());
        // Only the confirmation row is retyped, because the first row still holds 2468 from the
        // step above.
        typePin(create, REPIN, "2468");
        create.findViewById(R.id.act_create_mpin_btn_confirm).performClick();
        // Creating the PIN returns to the login screen, and the looper is idled again before the
        // four M-PIN boxes there are filled.
        LoginActivity again = Backend.next(create);
        shadowOf(Looper.getMainLooper()).idle();
        typePin(again, new int[]{R.id.et_password, R.id.et_password2, R.id.et_password3, R.id.et_password4}, "2468");
        again.findViewById(R.id.btn_sign_in).performClick();
        assertTrue(Backend.next(again) instanceof DashboardActivity);
        assertEquals("Priya Raman", row("SELECT name FROM login"));
        String token = prefs().getString("token", "-");
        // The session token read back from preferences must not appear in any captured log
        // message.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains(token)));
    }

    @Test
    public void mPinDraftScreensGoFromMobileToOtpToPin() {
        // MpinotpFragment is built as an activity here. The same field id shows the mobile-number
        // hint on the first instance and the OTP hint on the next one.
        MpinotpFragment mobile = Robolectric.buildActivity(MpinotpFragment.class).setup().get();
        assertEquals("Enter Mobile Number", ((EditText) mobile.findViewById(R.id.frag_submit_opt_et_otp)).getHint().toString());
        mobile.findViewById(R.id.otp_btn).performClick();
        MpinotpFragment otp = Backend.next(mobile);
        assertEquals("Enter OTP", ((EditText) otp.findViewById(R.id.frag_submit_opt_et_otp)).getHint().toString());
        otp.findViewById(R.id.otp_btn).performClick();
        MPinGenerationFragment pin = Backend.next(otp);
        assertNotNull(pin.findViewById(R.id.act_create_mpin_et_pin1));
    }

    @Test
    public void mPinTheServerRefusesKeepsTheScreenAndSaysWhy() {
        // Opened with no user stored: the server finds none for the empty code and number.
        CreateMPinActivity create = Robolectric.buildActivity(CreateMPinActivity.class).setup().get();
        // The two rows match, so the screen's own checks pass and only the server's answer decides
        // the outcome.
        typePin(create, PIN, "2468");
        typePin(create, REPIN, "2468");
        create.findViewById(R.id.act_create_mpin_btn_confirm).performClick();
        Backend.await(() -> "User not found".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(create.isFinishing());
    }

    /**
     * Both fields are overwritten on every call, so text left over from an earlier attempt never
     * carries into the next one.
     */
    private static void signIn(LoginActivity login, String username, String password) {
        type(login, R.id.et_username, username);
        type(login, R.id.et_password, password);
        login.findViewById(R.id.btn_sign_in).performClick();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * The pin must have at least boxes.length characters: "24" with two boxes types '2' then '4'.
     * Extra characters are ignored, and a shorter pin throws StringIndexOutOfBoundsException.
     */
    private static void typePin(Activity screen, int[] boxes, String pin) {
        for (int i = 0; i < boxes.length; i++) {
            type(screen, boxes[i], pin.substring(i, i + 1));
        }
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE.
     */
    private static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("loginPreference", 0);
    }

    /**
     * This builds one SELECT that concatenates each table's row count after a space. For example,
     * counts("a", "b") becomes SELECT '' || ' ' || (SELECT COUNT(*) FROM a) || ' ' || (SELECT
     * COUNT(*) FROM b), which yields " 2 3" and is trimmed to "2 3".
     */
    private static String counts(String... tables) {
        StringBuilder sql = new StringBuilder("SELECT ''");
        for (String table : tables) {
            sql.append(" || ' ' || (SELECT COUNT(*) FROM ").append(table).append(")");
        }
        return row(sql.toString()).trim();
    }

    /**
     * A new DBHelper is opened on each call. The method returns the first column of the first row,
     * or null when the query returns no rows, and try-with-resources closes the cursor.
     */
    private static String row(String sql) {
        try (Cursor c = new DBHelper(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery(sql, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }
}
