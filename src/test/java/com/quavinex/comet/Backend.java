package com.quavinex.comet;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in (stubs/server) on a free port of this machine, points the app at it
 * through comet.server, and waits for the app's background requests.
 */
public final class Backend {

    private static Process process;

    private Backend() {
    }

    public static void start() throws Exception {
        stop();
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
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
