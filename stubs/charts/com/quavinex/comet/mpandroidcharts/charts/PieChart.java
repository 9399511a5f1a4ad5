// Plain stand-in for the chart library class PieChart: a View that keeps its pie data and draws each
// slice as an arc in its colour, with an optional hole and centre text.
package com.quavinex.comet.mpandroidcharts.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.quavinex.comet.mpandroidcharts.animation.Easing;
import com.quavinex.comet.mpandroidcharts.components.Description;
import com.quavinex.comet.mpandroidcharts.components.Legend;
import com.quavinex.comet.mpandroidcharts.data.PieData;
import com.quavinex.comet.mpandroidcharts.data.PieDataSet;
import com.quavinex.comet.mpandroidcharts.data.PieEntry;
import com.quavinex.comet.mpandroidcharts.highlight.Highlight;

import java.util.List;

public class PieChart extends View {

    private final Legend mLegend = new Legend();
    private final Description mDescription = new Description();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PieData mData;
    private CharSequence mCenterText = "";
    private float mCenterTextSize = 12f;
    private Typeface mCenterTextTypeface;
    private boolean mDrawHole = true;
    private float mHoleRadius = 50f;
    /**
     * Starts at three o'clock here, while the library's default is 270, which puts its first slice
     * at the top.
     */
    private float mRotationAngle = 0f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        mData = data;
        invalidate();
    }

    public PieData getData() {
        return mData;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text;
        invalidate();
    }

    public CharSequence getCenterText() {
        return mCenterText;
    }

    // Size in dp.
    public void setCenterTextSize(float size) {
        mCenterTextSize = size;
    }

    public void setCenterTextTypeface(Typeface typeface) {
        mCenterTextTypeface = typeface;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    // Radius of the hole, in percent of the pie's radius.
    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    // Angle in degrees, clockwise from three o'clock, where the first slice starts.
    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    // Animation is not played by this stand-in: the chart is simply redrawn.
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }

    // The slices are worked out on each draw, so there is nothing to refresh here.
    public void notifyDataSetChanged() {
    }

    // Highlighting, touch rotation, slice text, percent values and the transparent circle are not
    // handled by this stand-in, so the settings below have no effect.
    public void highlightValues(Highlight[] highs) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void setDrawSliceText(boolean enabled) {
    }

    public void setUsePercentValues(boolean enabled) {
    }

    public void setTransparentCircleRadius(float percent) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingRight() - left;
        float height = getHeight() - getPaddingBottom() - top;
        float radius = Math.min(width, height) / 2f;
        if (radius <= 0) {
            return;
        }
        float cx = left + width / 2f;
        float cy = top + height / 2f;

        mPaint.setStyle(Paint.Style.FILL);
        // With no data, this stub still draws the hole and centre text, while the library shows
        // only a no-data message.
        PieDataSet set = mData == null ? null : mData.getDataSet();
        if (set != null) {
            List<PieEntry> entries = set.getEntries();
            List<Integer> colors = set.getColors();
            float total = 0f;
            for (PieEntry e : entries) {
                total += Math.max(e.getValue(), 0f);
            }
            if (total > 0) {
                RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
                float angle = mRotationAngle;
                for (int i = 0; i < entries.size(); i++) {
                    float sweep = 360f * Math.max(entries.get(i).getValue(), 0f) / total;
                    mPaint.setColor(colors.isEmpty() ? Color.GRAY : colors.get(i % colors.size()));
                    canvas.drawArc(oval, angle, sweep, true, mPaint);
                    angle += sweep;
                }
            }
        }

        if (mDrawHole) {
            mPaint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius * mHoleRadius / 100f, mPaint);
        }

        if (mCenterText != null && mCenterText.length() > 0) {
            mPaint.setColor(Color.BLACK);
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTextSize(mCenterTextSize * getResources().getDisplayMetrics().density);
            mPaint.setTypeface(mCenterTextTypeface);
            String[] lines = mCenterText.toString().split("\n");
            float lineHeight = mPaint.getTextSize() * 1.2f;
            float y = cy - lineHeight * (lines.length - 1) / 2f + mPaint.getTextSize() / 3f;
            for (String line : lines) {
                canvas.drawText(line, cx, y, mPaint);
                y += lineHeight;
            }
        }
    }
}
