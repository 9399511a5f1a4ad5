// Stand-in for the Android support library class LinearLayoutManager.
package android.support.v7.widget;

import android.content.Context;

/**
 * Asks a RecyclerView for a vertical list, which is the only way RecyclerView lays out its rows.
 */
public class LinearLayoutManager {

    public LinearLayoutManager(Context context) {
    }
}
