// Plain stand-in for the chart library class PieDataSet: a list of slices and their colours.
package com.quavinex.comet.mpandroidcharts.data;

import com.quavinex.comet.mpandroidcharts.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {

    private final List<PieEntry> mEntries;
    /**
     * Empty at first, giving grey slices, unlike the library's default colour.
     */
    private final List<Integer> mColors = new ArrayList<>();

    public PieDataSet(List<PieEntry> entries, String label) {
        mEntries = entries;
    }

    public List<PieEntry> getEntries() {
        return mEntries;
    }

    // One colour per slice, in entry order.
    public void setColors(int... colors) {
        mColors.clear();
        for (int color : colors) {
            mColors.add(color);
        }
    }

    public List<Integer> getColors() {
        return mColors;
    }

    // Icons, values, slice gaps and the selection shift are not drawn by this stand-in, so the
    // settings below have no effect.
    public void setDrawIcons(boolean enabled) {
    }

    public void setDrawValues(boolean enabled) {
    }

    public void setSliceSpace(float space) {
    }

    public void setSelectionShift(float shift) {
    }

    public void setIconsOffset(MPPointF offset) {
    }
}
