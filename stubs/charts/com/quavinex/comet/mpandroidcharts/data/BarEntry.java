// Plain stand-in for the chart library class BarEntry: one bar, either a single value or a stack of
// values (then y is their sum).
package com.quavinex.comet.mpandroidcharts.data;

public class BarEntry extends Entry {

    private float[] mYVals;

    public BarEntry(float x, float y) {
        super(x, y);
    }

    // A stacked bar; HorizontalBarBuffer reads its parts through getYVals and getNegativeSum.
    public BarEntry(float x, float[] vals) {
        super(x, sum(vals));
        mYVals = vals;
    }

    // The stack values, or null for a single-value bar.
    public float[] getYVals() {
        return mYVals;
    }

    // The size of the stack's negative part, e.g. 5 for {2, -1, 3, -4}; 0 for a single-value bar.
    public float getNegativeSum() {
        float negative = 0f;
        if (mYVals != null) {
            for (float v : mYVals) {
                if (v < 0) {
                    negative += -v;
                }
            }
        }
        return negative;
    }

    private static float sum(float[] vals) {
        float total = 0f;
        for (float v : vals) {
            total += v;
        }
        return total;
    }
}
