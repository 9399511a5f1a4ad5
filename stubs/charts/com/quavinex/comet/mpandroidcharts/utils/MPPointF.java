// Plain stand-in for the chart library class MPPointF: a point with float coordinates.
package com.quavinex.comet.mpandroidcharts.utils;

public class MPPointF {

    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
