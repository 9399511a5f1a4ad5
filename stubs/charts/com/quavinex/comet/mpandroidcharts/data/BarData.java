// Plain stand-in for the chart library class BarData: the data sets of a bar chart and their bar width.
package com.quavinex.comet.mpandroidcharts.data;

import com.quavinex.comet.mpandroidcharts.formatter.IAxisValueFormatter;
import com.quavinex.comet.mpandroidcharts.interfaces.datasets.IBarDataSet;

import java.util.Arrays;
import java.util.List;

public class BarData {

    private final List<IBarDataSet> mDataSets;
    /**
     * This stub starts at 0.8, while the library's default is 0.85.
     */
    private float mBarWidth = 0.8f;

    public BarData(IBarDataSet... dataSets) {
        mDataSets = Arrays.asList(dataSets);
    }

    public List<IBarDataSet> getDataSets() {
        return mDataSets;
    }

    public void setBarWidth(float barWidth) {
        mBarWidth = barWidth;
    }

    public float getBarWidth() {
        return mBarWidth;
    }

    // Values are not written on the bars by this stand-in, so the formatter is not used.
    public void setValueFormatter(IAxisValueFormatter formatter) {
    }
}
