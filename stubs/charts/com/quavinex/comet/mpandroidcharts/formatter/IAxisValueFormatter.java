// Plain stand-in for the chart library interface IAxisValueFormatter: turns an axis value into its label.
package com.quavinex.comet.mpandroidcharts.formatter;

import com.quavinex.comet.mpandroidcharts.components.AxisBase;

public interface IAxisValueFormatter {

    String getFormattedValue(float value, AxisBase axis);
}
