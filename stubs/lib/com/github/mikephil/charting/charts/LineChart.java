// Stand-in for MPAndroidChart 3.0.x's LineChart (com.github.mikephil.charting), which no registry serves.
// A plain renderer: it keeps the LineData it is given (getData()), draws the series as a line with the left
// Y axis, the X axis labels, limit lines, legend and the highlighted point's marker, and shows the no-data
// text when there is nothing to draw. setVisibleXRange/moveViewTo pick the shown X window and a horizontal
// drag pans it; a tap selects the nearest point and calls the value-selected listener with its Entry
// (tapping it again clears the selection). There is no zoom, fling or animation: those settings are taken
// and have no effect.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Every draw and every touch works out the axis ranges again from the whole LineData, so data
 * changes show on the next frame. MPAndroidChart instead needs notifyDataSetChanged() to recompute
 * those ranges and a separate invalidate() to redraw; here notifyDataSetChanged() only
 * invalidates.
 */
public class LineChart extends View {
    private LineData data;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    /**
     * Only its setters have any use: onDraw never draws this axis. MPAndroidChart draws an enabled
     * right axis, and it is enabled by default there.
     */
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private OnChartGestureListener gestureListener;
    private OnChartValueSelectedListener selectedListener;
    private MarkerView marker;
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.rgb(247, 189, 51);
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean drawGridBackground = true;
    private float maxVisibleX = Float.NaN;
    private float lowestVisibleX = Float.NaN;
    private Highlight highlight;
    private Entry highlighted;

    // The shown window, worked out by viewport().
    private final RectF plot = new RectF();
    private float lowX;
    private float highX;
    private float yMin;
    private float yMax;
    private float minX;
    private float maxX;

    private float downX;
    private float lastX;
    private boolean dragging;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        highlight = null;
        highlighted = null;
        invalidate();
    }

    public void clearValues() {
        if (data != null) data.clearValues();
        highlight = null;
        highlighted = null;
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        noDataTextColor = color;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        gestureListener = listener;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectedListener = listener;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /** Shows at most maxXRange X units at once; the minimum is not needed without zoom. */
    public void setVisibleXRange(float minXRange, float maxXRange) {
        maxVisibleX = maxXRange;
        invalidate();
    }

    /** Moves the shown window so that it starts at xValue (kept inside the data). */
    public void moveViewTo(float xValue, float yValue, YAxis.AxisDependency axis) {
        // yValue and axis are ignored, and only the X window moves. MPAndroidChart also centres
        // the view vertically on yValue on that axis' scale. Here the Y range is always fixed by
        // viewport().
        lowestVisibleX = xValue;
        invalidate();
    }

    public void setDragDecelerationFrictionCoef(float coef) {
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

    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    /**
     * Ignored. viewport() always takes the Y range from every entry, including those outside the
     * shown X window. In MPAndroidChart this setting makes the Y axis fit only the entries
     * currently visible.
     */
    public void setAutoScaleMinMaxEnabled(boolean enabled) {
    }

    public void animateX(int durationMillis) {
    }

    private boolean hasData() {
        return data != null && data.getEntryCount() > 0;
    }

    /** Works out the plot rectangle, the shown X window and the Y range. */
    private void viewport() {
        float d = getResources().getDisplayMetrics().density;
        minX = Float.MAX_VALUE;
        maxX = -Float.MAX_VALUE;
        float dataMinY = Float.MAX_VALUE;
        float dataMaxY = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                dataMinY = Math.min(dataMinY, e.getY());
                dataMaxY = Math.max(dataMaxY, e.getY());
            }
        }
        minX = xAxis.axisMin(minX);
        maxX = Math.max(xAxis.axisMax(maxX), minX);
        float window = maxX - minX;
        if (!Float.isNaN(maxVisibleX) && maxVisibleX < window) window = maxVisibleX;
        lowX = Float.isNaN(lowestVisibleX) ? minX : lowestVisibleX;
        lowX = Math.max(minX, Math.min(lowX, maxX - window));
        highX = lowX + window;
        float pad = dataMaxY > dataMinY ? (dataMaxY - dataMinY) * 0.1f : 1f;
        yMin = axisLeft.axisMin(dataMinY - pad);
        yMax = axisLeft.axisMax(dataMaxY + pad);
        float side = 24 * d;
        plot.set(getPaddingLeft() + side, getPaddingTop() + side, getWidth() - getPaddingRight() - side,
                getHeight() - getPaddingBottom() - 24 * d - legend.height(d));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float d = getResources().getDisplayMetrics().density;
        if (!hasData()) {
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setColor(noDataTextColor);
            p.setTextSize(12 * d);
            p.setTextAlign(Paint.Align.CENTER);
            String[] lines = noDataText.split("\n");
            float y = getHeight() / 2f - (lines.length - 1) * p.getTextSize() * 0.6f;
            for (String line : lines) {
                canvas.drawText(line.trim(), getWidth() / 2f, y, p);
                y += p.getTextSize() * 1.2f;
            }
            return;
        }
        viewport();
        if (drawGridBackground) {
            Paint bg = new Paint();
            bg.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(plot, bg);
        }
        axisLeft.drawLimitLines(canvas, plot, yMin, yMax, d, true);
        axisLeft.draw(canvas, plot, yMin, yMax, d);
        xAxis.draw(canvas, plot, lowX, highX, d);
        int save = canvas.save();
        canvas.clipRect(plot.left - 8 * d, 0, plot.right + 8 * d, plot.bottom);
        for (int i = 0; i < data.getDataSets().size(); i++) {
            ILineDataSet set = data.getDataSets().get(i);
            if (set instanceof LineDataSet) {
                ((LineDataSet) set).draw(canvas, plot, lowX, highX, yMin, yMax, i, d, viewPortHandler);
            }
        }
        canvas.restoreToCount(save);
        axisLeft.drawLimitLines(canvas, plot, yMin, yMax, d, false);
        if (highlighted != null && highlighted.getX() >= lowX && highlighted.getX() <= highX) {
            float px = LineDataSet.toPx(highlighted.getX(), plot, lowX, highX);
            float py = LineDataSet.toPy(highlighted.getY(), plot, yMin, yMax);
            ILineDataSet set = data.getDataSetByIndex(highlight.getDataSetIndex());
            if (set instanceof LineDataSet) ((LineDataSet) set).drawHighlight(canvas, plot, px, py, d);
            if (marker != null) {
                marker.refreshContent(highlighted, highlight);
                marker.draw(canvas, px, py);
            }
        }
        legend.draw(canvas, plot.left, getHeight() - getPaddingBottom(), data.getDataSets(), d);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!touchEnabled || !hasData()) return super.onTouchEvent(e);
        viewport();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = e.getX();
                dragging = false;
                if (gestureListener != null) gestureListener.onChartGestureStart(e, ChartTouchListener.ChartGesture.NONE);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(e.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging && dragEnabled && highX - lowX < maxX - minX && plot.width() > 0) {
                    float dx = e.getX() - lastX;
                    lowestVisibleX = lowX - dx / plot.width() * (highX - lowX);
                    invalidate();
                    if (gestureListener != null) gestureListener.onChartTranslate(e, dx, 0);
                }
                lastX = e.getX();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    select(e.getX());
                    if (gestureListener != null) gestureListener.onChartSingleTapped(e);
                    performClick();
                }
                if (gestureListener != null) {
                    gestureListener.onChartGestureEnd(e, dragging ? ChartTouchListener.ChartGesture.DRAG : ChartTouchListener.ChartGesture.SINGLE_TAP);
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (gestureListener != null) gestureListener.onChartGestureEnd(e, ChartTouchListener.ChartGesture.NONE);
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    /** Selects the shown point nearest to the tapped x; tapping the selected point again clears the selection. */
    private void select(float tapX) {
        Entry best = null;
        int bestSet = -1;
        float bestDistance = Float.MAX_VALUE;
        for (int s = 0; s < data.getDataSets().size(); s++) {
            ILineDataSet set = data.getDataSets().get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (e.getX() < lowX || e.getX() > highX) continue;
                float distance = Math.abs(LineDataSet.toPx(e.getX(), plot, lowX, highX) - tapX);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = e;
                    bestSet = s;
                }
            }
        }
        if (best == null || best == highlighted) {
            highlight = null;
            highlighted = null;
            if (selectedListener != null) selectedListener.onNothingSelected();
        } else {
            highlight = new Highlight(best.getX(), best.getY(), bestSet);
            highlighted = best;
            if (selectedListener != null) selectedListener.onValueSelected(best, highlight);
        }
        invalidate();
    }
}
