// Plain stand-in for the chart library class XAxis: works out where the labels go from its label
// count and range, and gets each label's text from the value formatter.
package com.quavinex.comet.mpandroidcharts.components;

import java.util.ArrayList;
import java.util.List;

public class XAxis extends AxisBase {

    // Labels are drawn below the bars whatever the position.
    public enum XAxisPosition {
        BOTTOM
    }

    private int mLabelCount = 6;
    private boolean mCenterAxisLabels = false;
    private float mSpaceMax = 0f;
    private final List<Float> mLabelValues = new ArrayList<>();
    private final List<String> mLabels = new ArrayList<>();

    // Exactly count labels spread evenly from the axis minimum to its maximum; every caller forces
    // the count.
    public void setLabelCount(int count, boolean force) {
        mLabelCount = count;
    }

    // Each label is drawn halfway to the next label position instead of at its own position.
    public void setCenterAxisLabels(boolean enabled) {
        mCenterAxisLabels = enabled;
    }

    public boolean isCenterAxisLabelsEnabled() {
        return mCenterAxisLabels;
    }

    // Room added after the data's largest x when no maximum is set.
    public void setSpaceMax(float space) {
        mSpaceMax = space;
    }

    /**
     * Ignored here, while the library's default position is TOP, so a chart that never calls this
     * shows its labels above.
     */
    public void setPosition(XAxisPosition position) {
    }

    // The values the labels were made for, in order.
    public List<Float> getLabelValues() {
        return mLabelValues;
    }

    // The label texts the value formatter gave for getLabelValues(), in the same order; empty while
    // no formatter is set.
    public List<String> getLabels() {
        return mLabels;
    }

    @Override
    public void calculate(float dataMin, float dataMax) {
        super.calculate(dataMin, dataMax);
        if (!mCustomAxisMax) {
            mAxisMaximum += mSpaceMax;
        }
        computeLabels();
    }

    private void computeLabels() {
        mLabelValues.clear();
        mLabels.clear();
        float min = mAxisMinimum;
        float max = mAxisMaximum;
        if (mAxisValueFormatter == null || max < min) {
            return;
        }
        int count = Math.max(mLabelCount, 1);
        float step = count > 1 ? (max - min) / (count - 1) : 0f;
        for (int i = 0; i < count; i++) {
            mLabelValues.add(min + i * step);
        }
        for (float value : mLabelValues) {
            mLabels.add(mAxisValueFormatter.getFormattedValue(value, this));
        }
    }
}
