// Plain stand-in for the chart library class Highlight: the charts here highlight nothing, so it
// carries no values.
package com.quavinex.comet.mpandroidcharts.highlight;

public class Highlight {
}
