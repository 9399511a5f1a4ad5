// Stand-in for the Android support library class AppCompatActivity.
package android.support.v7.app;

import android.app.Activity;

/**
 * The app's screens use only what a framework Activity already has.
 */
public class AppCompatActivity extends Activity {
}
