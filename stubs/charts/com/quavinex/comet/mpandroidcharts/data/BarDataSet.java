// Plain stand-in for the chart library class BarDataSet: a list of bars in one colour.
package com.quavinex.comet.mpandroidcharts.data;

import android.graphics.Color;

import com.quavinex.comet.mpandroidcharts.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet implements IBarDataSet {

    private final List<BarEntry> mEntries;
    private int mColor = Color.GRAY;

    public BarDataSet(List<BarEntry> entries, String label) {
        // The label is dropped here, while the library keeps it.
        mEntries = entries;
    }

    @Override
    public int getEntryCount() {
        return mEntries.size();
    }

    @Override
    public BarEntry getEntryForIndex(int index) {
        return mEntries.get(index);
    }

    public void setColor(int color) {
        mColor = color;
    }

    @Override
    public int getColor() {
        return mColor;
    }

    // Values are not written on the bars by this stand-in, so this setting has no effect.
    public void setDrawValues(boolean enabled) {
    }
}
