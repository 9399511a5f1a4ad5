// Plain stand-in for the chart library class BarChart: a View that keeps its bar data and draws each
// bar as a rectangle in its data set's colour, with the x-axis labels below.
package com.quavinex.comet.mpandroidcharts.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.quavinex.comet.mpandroidcharts.components.Description;
import com.quavinex.comet.mpandroidcharts.components.Legend;
import com.quavinex.comet.mpandroidcharts.components.XAxis;
import com.quavinex.comet.mpandroidcharts.components.YAxis;
import com.quavinex.comet.mpandroidcharts.data.BarData;
import com.quavinex.comet.mpandroidcharts.data.BarEntry;
import com.quavinex.comet.mpandroidcharts.interfaces.datasets.IBarDataSet;
import com.quavinex.comet.mpandroidcharts.listener.OnChartValueSelectedListener;

import java.util.List;

public class BarChart extends View {

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private final Description mDescription = new Description();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData mData;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(BarData data) {
        mData = data;
        invalidate();
    }

    public BarData getData() {
        return mData;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    // Nothing here selects a value, so the listener is not needed.
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
    }

    // Lays the bars out side by side: the i-th bar of every data set forms group i, groups start at
    // fromX and each takes dataSetCount * (barWidth + barSpace) + groupSpace along the x axis.
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        // With no data this returns quietly, and a single data set is still laid out. The library
        // throws in both cases.
        if (mData == null) {
            return;
        }
        List<IBarDataSet> sets = mData.getDataSets();
        float barWidth = mData.getBarWidth();
        float groupWidth = sets.size() * (barWidth + barSpace) + groupSpace;
        for (int j = 0; j < sets.size(); j++) {
            IBarDataSet set = sets.get(j);
            for (int i = 0; i < set.getEntryCount(); i++) {
                float groupStart = fromX + i * groupWidth + groupSpace / 2f;
                set.getEntryForIndex(i).setX(groupStart + j * (barWidth + barSpace) + barSpace / 2f + barWidth / 2f);
            }
        }
    }

    // Works out the axis ranges and the x-axis labels (through the axis' value formatter) from the
    // current data and settings, then asks for a redraw.
    @Override
    public void invalidate() {
        // The View constructor may call this before the fields above are set.
        if (mXAxis != null) {
            calculateAxes();
        }
        super.invalidate();
    }

    // Animation is not played by this stand-in: the chart is simply redrawn.
    public void animateX(int durationMillis) {
        invalidate();
    }

    public void animateY(int durationMillis) {
        invalidate();
    }

    // Touch, scaling, highlighting, bar shadows and the grid background are not handled by this
    // stand-in, so the settings below have no effect.
    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
    }

    public void setDrawValueAboveBar(boolean enabled) {
    }

    public void setDrawBarShadow(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    private void calculateAxes() {
        // Zero is always inside the y range here, whereas the library uses the data's own minimum
        // and maximum.
        float xMin = 0f, xMax = 0f, yMin = 0f, yMax = 0f;
        if (mData != null) {
            boolean first = true;
            // Half a bar is always added at both ends of x, which the library does only with
            // setFitBars(true).
            float half = mData.getBarWidth() / 2f;
            for (IBarDataSet set : mData.getDataSets()) {
                for (int i = 0; i < set.getEntryCount(); i++) {
                    BarEntry e = set.getEntryForIndex(i);
                    if (first) {
                        xMin = e.getX() - half;
                        xMax = e.getX() + half;
                        first = false;
                    }
                    xMin = Math.min(xMin, e.getX() - half);
                    xMax = Math.max(xMax, e.getX() + half);
                    yMin = Math.min(yMin, e.getY());
                    yMax = Math.max(yMax, e.getY());
                }
            }
        }
        mXAxis.calculate(xMin, xMax);
        // Only the left axis is calculated here; the library also calculates the right one.
        mAxisLeft.calculate(yMin, yMax);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        calculateAxes();
        if (mData == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        mPaint.setTextSize(mXAxis.getTextSize() * density);
        mPaint.setTypeface(mXAxis.getTypeface());
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom() - mPaint.getTextSize() * 1.5f;
        float xMin = mXAxis.getAxisMinimum();
        float xRange = mXAxis.getAxisMaximum() - xMin;
        float yMin = mAxisLeft.getAxisMinimum();
        float yRange = mAxisLeft.getAxisMaximum() - yMin;
        if (xRange <= 0 || yRange <= 0 || right <= left || bottom <= top) {
            return;
        }
        float xScale = (right - left) / xRange;
        float yScale = (bottom - top) / yRange;
        float half = mData.getBarWidth() / 2f;

        mPaint.setStyle(Paint.Style.FILL);
        for (IBarDataSet set : mData.getDataSets()) {
            mPaint.setColor(set.getColor());
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float y0 = Math.max(0f, yMin);
                canvas.drawRect(left + (e.getX() - half - xMin) * xScale,
                        bottom - (Math.max(e.getY(), y0) - yMin) * yScale,
                        left + (e.getX() + half - xMin) * xScale,
                        bottom - (Math.min(e.getY(), y0) - yMin) * yScale, mPaint);
            }
        }

        if (!mXAxis.isEnabled()) {
            return;
        }
        mPaint.setColor(mXAxis.getTextColor());
        mPaint.setTextAlign(Paint.Align.CENTER);
        List<Float> values = mXAxis.getLabelValues();
        List<String> labels = mXAxis.getLabels();
        for (int i = 0; i < labels.size(); i++) {
            float x = values.get(i);
            if (mXAxis.isCenterAxisLabelsEnabled() && values.size() > 1) {
                int next = i + 1 < values.size() ? i + 1 : i;
                int prev = next == i ? i - 1 : i;
                x += (values.get(next) - values.get(prev)) / 2f;
            }
            canvas.drawText(labels.get(i), left + (x - xMin) * xScale, bottom + mPaint.getTextSize() * 1.2f, mPaint);
        }
    }
}
