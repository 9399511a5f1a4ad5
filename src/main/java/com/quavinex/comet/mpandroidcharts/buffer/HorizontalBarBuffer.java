/*
 * Fills the buffer with horizontal bar rectangles built from one bar data set. feed walks the
 * entries up to the entry count scaled by phaseX. It adds one rectangle for each plain entry, or
 * one for each stack segment, spanning the bar width around the entry's x and scaled by phaseY
 * along the value axis.
 */
package com.quavinex.comet.mpandroidcharts.buffer;

import com.quavinex.comet.mpandroidcharts.data.BarEntry;
import com.quavinex.comet.mpandroidcharts.interfaces.datasets.IBarDataSet;

public class HorizontalBarBuffer extends BarBuffer {

    public HorizontalBarBuffer(int size, int dataSetCount, boolean containsStacks) {
        super(size, dataSetCount, containsStacks);
    }

    @Override
    public void feed(IBarDataSet data) {

        // The loop runs while i < size. For example, 10 entries at phaseX 0.55 give a size of 5.5,
        // so indices 0 to 5 are drawn.
        float size = data.getEntryCount() * phaseX;
        float barWidthHalf = mBarWidth / 2f;

        for (int i = 0; i < size; i++) {

            BarEntry e = data.getEntryForIndex(i);

            // A null entry adds no bar, so the buffer can end up holding fewer bars than there are
            // entries.
            if (e == null)
                continue;

            float x = e.getX();
            float y = e.getY();
            float[] vals = e.getYVals();

            // The plain path is taken when the buffer has no stacks or when the entry has no
            // y-value array.
            if (!mContainsStacks || vals == null) {

                float left = x - barWidthHalf;
                float right = x + barWidthHalf;
                float bottom, top;

                // When inverted, a positive value goes on bottom. For example, y = 4 gives bottom
                // 4 and top 0, so the else branch below scales bottom.
                if (mInverted) {
                    bottom = y >= 0 ? y : 0;
                    top = y <= 0 ? y : 0;
                } else {
                    top = y >= 0 ? y : 0;
                    bottom = y <= 0 ? y : 0;
                }

                // multiply the height of the rect with the phase
                if (top > 0)
                    top *= phaseY;
                else
                    bottom *= phaseY;

                addBar(bottom, right, top, left);

            } else {

                float posY = 0f;
                // Negative segments start at minus the negative sum and climb toward zero. For
                // example, vals {2, -1, 3} with a negative sum of 1 give the spans -1..0, 0..2 and
                // 2..5.
                float negY = -e.getNegativeSum();

                // fill the stack
                for (int k = 0; k < vals.length; k++) {

                    float value = vals[k];
                    float bottom;
                    float top;

                    // calculate the values correctly, not depending on negative and positive values
                    if (value >= 0.0f) {
                        top = posY + value;
                        bottom = posY;
                        posY = top;
                    } else {
                        top = negY + Math.abs(value);
                        bottom = negY;
                        negY += Math.abs (value);
                    }

                    float left = x - barWidthHalf;
                    float right = x + barWidthHalf;

                    // Both branches receive top >= bottom, so the inverted branch swaps the two
                    // values and the normal branch leaves them in place.
                    if (mInverted) {
                        float max = bottom >= top ? bottom : top;
                        top = bottom <= top ? bottom : top;
                        bottom = max;
                    } else {
                        float max = bottom >= top ? bottom : top;
                        bottom = bottom <= top ? bottom : top;
                        top = max;
                    }

                    // multiply the height of the rect with the phase
                    top *= phaseY;
                    // Both edges are scaled because a segment can start away from zero. For
                    // example, the span 2..5 at phaseY 0.5 becomes 1..2.5, which keeps the
                    // segments touching.
                    bottom *= phaseY;
                    addBar(bottom, right, top, left);
                }
            }
        }

        reset();
    }
}
