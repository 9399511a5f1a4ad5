// Plain stand-in for the chart library class Legend: the charts here draw no legend, so these
// settings have no effect.
package com.quavinex.comet.mpandroidcharts.components;

/**
 * Every setter ignores its argument, and the enums hold fewer constants than the library's, which
 * also offers, for example, BOTTOM vertical alignment and VERTICAL orientation.
 */
public class Legend {

    public enum LegendForm {
        NONE
    }

    public enum LegendVerticalAlignment {
        TOP, CENTER
    }

    public enum LegendHorizontalAlignment {
        LEFT
    }

    public enum LegendOrientation {
        HORIZONTAL
    }

    public void setEnabled(boolean enabled) {
    }

    public void setForm(LegendForm form) {
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
    }

    public void setOrientation(LegendOrientation orientation) {
    }

    public void setDrawInside(boolean inside) {
    }

    public void setXOffset(float offset) {
    }

    public void setYOffset(float offset) {
    }

    public void setXEntrySpace(float space) {
    }

    public void setYEntrySpace(float space) {
    }

    public void setTextSize(float size) {
    }

    public void setTextColor(int color) {
    }
}
