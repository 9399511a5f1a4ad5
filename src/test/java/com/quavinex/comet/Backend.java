package com.quavinex.comet;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.quavinex.comet.activities.LoginActivity;

import org.robolectric.Robolectric;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in (stubs/server) on a free port of this machine, points the app at it
 * through comet.server, waits for the app's background requests and follows the screens it opens.
 */
public final class Backend {

    /**
     * The server process shared by every test class in this JVM. Each class starts it before its
     * tests and stops it after them.
     */
    private static Process process;

    private Backend() {
    }

    public static void start() throws Exception {
        // A second start must not leave the earlier server running beside the new one.
        stop();
        // Port 0 lets the system pick a free port, so parallel or repeated runs don't collide. The
        // script's errors go to the test output, and the relative script path resolves from the
        // working directory.
        process = new ProcessBuilder("python3", "stubs/server/server.py", "--port", "0")
                .redirectError(ProcessBuilder.Redirect.INHERIT)
                .directory(new File(System.getProperty("user.dir")))
                .start();
        String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
        System.setProperty("comet.server", "http://127.0.0.1:" + line.substring("PORT ".length()).trim());
    }

    public static void stop() {
        if (process != null) {
            process.destroy();
            process = null;
        }
    }

    /** Runs the main looper until the condition holds, giving background requests time to end. */
    public static void await(BooleanSupplier condition) {
        // Wall-clock deadline, because the app's requests run on real threads that the main looper
        // does not drive.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idling first delivers whatever finished requests posted to the main thread before
            // the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                // A short pause lets background threads progress without spinning the CPU.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits until the screen starts another one, then creates that one as the system would. */
    public static <T extends Activity> T next(Activity from) {
        // A one-element array, because the lambda cannot assign a local variable.
        Intent[] started = new Intent[1];
        // A permission request is started as an intent with no screen of the app: passed over.
        await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null && started[0].getComponent() != null);
        try {
            // Loads the class the intent names. asSubclass fails at once if it is not an Activity.
            Class<? extends Activity> type = Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class);
            @SuppressWarnings("unchecked")
            T activity = (T) Robolectric.buildActivity(type, started[0]).setup().get();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Signs in on the password tab of the login screen and returns the screen that opens. */
    public static <T extends Activity> T signIn(String username, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Lets whatever the login screen posted during setup run before the fields are filled.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) login.findViewById(R.id.et_username)).setText(username);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_sign_in).performClick();
        // The next screen starts only after the sign-in request answers, so this waits for it.
        return next(login);
    }
}
