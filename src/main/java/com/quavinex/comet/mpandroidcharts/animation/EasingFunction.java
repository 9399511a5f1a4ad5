package com.quavinex.comet.mpandroidcharts.animation;

import android.animation.TimeInterpolator;

/**
 * Interface for easing functions used with animations.
 */
public interface EasingFunction extends TimeInterpolator {

    /**
     * Maps elapsed fraction to eased progress, as any TimeInterpolator does.
     */
    @Override
    float getInterpolation(float input);
}
