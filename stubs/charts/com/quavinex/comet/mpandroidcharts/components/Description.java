// Plain stand-in for the chart library class Description: the charts here draw no description text,
// so this setting has no effect.
package com.quavinex.comet.mpandroidcharts.components;

public class Description {

    public void setEnabled(boolean enabled) {
    }
}
