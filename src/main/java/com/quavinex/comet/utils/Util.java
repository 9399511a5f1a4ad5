/*
 * Shared helpers for screens: show a message, read the device id, and store one value in the
 * loginPreference file that the login screens and the request handler read.
 */
package com.quavinex.comet.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.widget.Toast;

/**
 * Small helpers shared by the screens: messages, the device id and the login preferences.
 */
public class Util {

    public static void showSnack(Activity activity, String message) {
        // Shows a long Toast; the tests read these messages through ShadowToast.
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without the phone-state permission this throws SecurityException, and null is
            // returned instead.
            return tm.getDeviceId();
        } catch (SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void setSharedPrefs(Context context, String key, String value) {
        // Writes one string; apply makes it visible to readers at once.
        SharedPreferences.Editor editor = context.getSharedPreferences("loginPreference", 0).edit();
        editor.putString(key, value);
        editor.apply();
    }
}
