// Plain stand-in for the chart library interface OnChartValueSelectedListener.
package com.quavinex.comet.mpandroidcharts.listener;

import com.quavinex.comet.mpandroidcharts.data.Entry;
import com.quavinex.comet.mpandroidcharts.highlight.Highlight;

public interface OnChartValueSelectedListener {

    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
