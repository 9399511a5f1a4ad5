// Plain stand-in for the chart library class Entry: one value (y) at a position (x).
package com.quavinex.comet.mpandroidcharts.data;

public class Entry {

    private float mX;
    private float mY;

    public Entry(float x, float y) {
        mX = x;
        mY = y;
    }

    public float getX() {
        return mX;
    }

    // Used by BarChart.groupBars, which moves each bar to its place in its group.
    public void setX(float x) {
        mX = x;
    }

    public float getY() {
        return mY;
    }
}
