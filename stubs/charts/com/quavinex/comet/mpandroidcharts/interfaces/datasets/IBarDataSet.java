// Plain stand-in for the chart library interface IBarDataSet: what a bar chart reads from a data set.
package com.quavinex.comet.mpandroidcharts.interfaces.datasets;

import com.quavinex.comet.mpandroidcharts.data.BarEntry;

public interface IBarDataSet {

    int getEntryCount();

    BarEntry getEntryForIndex(int index);

    int getColor();
}
