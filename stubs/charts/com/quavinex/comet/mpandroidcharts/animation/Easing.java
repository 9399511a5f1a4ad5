// Plain stand-in for the chart library class Easing: only the easing option the app names.
package com.quavinex.comet.mpandroidcharts.animation;

public class Easing {

    public enum EasingOption {
        EaseInOutQuad
    }
}
