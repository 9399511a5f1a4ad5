// Plain stand-in for the chart library class PieEntry: one slice's value, label and attached data.
package com.quavinex.comet.mpandroidcharts.data;

public class PieEntry extends Entry {

    private final String mLabel;
    private final Object mData;

    public PieEntry(float value, String label, Object data) {
        super(0f, value);
        mLabel = label;
        mData = data;
    }

    public float getValue() {
        return getY();
    }

    public String getLabel() {
        return mLabel;
    }

    public Object getData() {
        return mData;
    }
}
