// Plain stand-in for the chart library class LargeValueFormatter: writes large values short, with a
// suffix per thousand (1500 gives "1.5k", 2000000 gives "2m").
package com.quavinex.comet.mpandroidcharts.formatter;

import com.quavinex.comet.mpandroidcharts.components.AxisBase;

import java.text.DecimalFormat;

public class LargeValueFormatter implements IAxisValueFormatter {

    private static final String[] SUFFIX = {"", "k", "m", "b", "t"};

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        double v = value;
        int i = 0;
        while (Math.abs(v) >= 1000 && i < SUFFIX.length - 1) {
            v = v / 1000;
            i++;
        }
        return new DecimalFormat("###.#").format(v) + SUFFIX[i];
    }
}
