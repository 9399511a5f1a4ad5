// Plain stand-in for the chart library class PieData: the one data set a pie chart shows.
package com.quavinex.comet.mpandroidcharts.data;

public class PieData {

    private final PieDataSet mDataSet;

    public PieData(PieDataSet dataSet) {
        mDataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return mDataSet;
    }
}
