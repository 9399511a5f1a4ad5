// Plain stand-in for the chart library class PieEntry: one slice's value and label.
package com.quavinex.comet.mpandroidcharts.data;

public class PieEntry extends Entry {

    private final String mLabel;

    public PieEntry(float value, String label, Object data) {
        // Unlike the library, the data argument is not kept.
        super(0f, value);
        mLabel = label;
    }

    public float getValue() {
        return getY();
    }

    public String getLabel() {
        return mLabel;
    }
}
