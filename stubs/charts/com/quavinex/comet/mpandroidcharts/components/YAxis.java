// Plain stand-in for the chart library class YAxis: the value axis of a bar chart, with room left
// above the tallest bar.
package com.quavinex.comet.mpandroidcharts.components;

public class YAxis extends AxisBase {

    private float mSpaceTop = 10f;

    // The axis line is not drawn by this stand-in, so this setting has no effect.
    public void setDrawAxisLine(boolean enabled) {
    }

    // Room above the largest value, in percent of the axis range.
    public void setSpaceTop(float percent) {
        mSpaceTop = percent;
    }

    @Override
    public void calculate(float dataMin, float dataMax) {
        super.calculate(dataMin, dataMax);
        if (!mCustomAxisMax) {
            mAxisMaximum = dataMax + (dataMax - mAxisMinimum) * mSpaceTop / 100f;
        }
    }
}
