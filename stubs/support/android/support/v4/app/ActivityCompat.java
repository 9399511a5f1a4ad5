// Stand-in for the Android support library class ActivityCompat.
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {

    /**
     * Asks the user for the permissions; the answer goes to the activity's
     * onRequestPermissionsResult with the same request code.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // This framework call needs API 23, while ActivityCompat also works on older releases.
        activity.requestPermissions(permissions, requestCode);
    }

    /**
     * Finishes the activity and every activity below it in the same task.
     */
    public static void finishAffinity(Activity activity) {
        activity.finishAffinity();
    }
}
