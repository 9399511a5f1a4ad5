// Plain stand-in for the chart library class BarBuffer: holds the rectangles a subclass feeds in,
// four floats per bar (left, top, right, bottom).
package com.quavinex.comet.mpandroidcharts.buffer;

import com.quavinex.comet.mpandroidcharts.interfaces.datasets.IBarDataSet;

public abstract class BarBuffer {

    public final float[] buffer;
    protected int index = 0;
    protected boolean mContainsStacks;
    protected boolean mInverted = false;
    protected float mBarWidth = 1f;
    protected float phaseX = 1f;
    protected float phaseY = 1f;

    public BarBuffer(int size, int dataSetCount, boolean containsStacks) {
        buffer = new float[size];
        mContainsStacks = containsStacks;
    }

    /**
     * Abstract here; the library's BarBuffer implements feed itself.
     */
    public abstract void feed(IBarDataSet data);

    protected void addBar(float left, float top, float right, float bottom) {
        buffer[index++] = left;
        buffer[index++] = top;
        buffer[index++] = right;
        buffer[index++] = bottom;
    }

    protected void reset() {
        index = 0;
    }
}
