// Plain stand-in for the chart library class BarEntry: one bar with a single value; the app makes
// no stacked bars, so it has no stack values.
package com.quavinex.comet.mpandroidcharts.data;

public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }

    // The stack values: none for a single-value bar.
    public float[] getYVals() {
        return null;
    }

    // The size of the stack's negative part: 0 for a single-value bar.
    public float getNegativeSum() {
        return 0f;
    }
}
