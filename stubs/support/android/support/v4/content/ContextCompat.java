// Stand-in for the Android support library class ContextCompat.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {

    /**
     * Returns PackageManager.PERMISSION_GRANTED or PackageManager.PERMISSION_DENIED for this app.
     */
    public static int checkSelfPermission(Context context, String permission) {
        // This call needs API 23, unlike ContextCompat.
        return context.checkSelfPermission(permission);
    }
}
