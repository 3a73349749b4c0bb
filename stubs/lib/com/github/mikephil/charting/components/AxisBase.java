// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves: what the X and Y axes share: line, grid, labels, range and limit lines (sizes in dp).
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {
    boolean drawGridLines = true;
    boolean drawAxisLine = true;
    boolean drawLabels = true;
    float axisLineWidth = 1f;
    int axisLineColor = Color.GRAY;
    float gridLineWidth = 1f;
    int gridColor = Color.GRAY;
    DashPathEffect gridDash;
    float granularity = 1f;
    int labelCount = 6;
    boolean customMin;
    boolean customMax;
    float axisMinimum;
    float axisMaximum;
    IAxisValueFormatter valueFormatter;
    final List<LimitLine> limitLines = new ArrayList<>();
    boolean limitLinesBehindData;

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public void setAxisLineWidth(float width) {
        axisLineWidth = width;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public void setGridLineWidth(float width) {
        gridLineWidth = width;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDash = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    /** The labels are always spread evenly over the whole axis, as with force = true. */
    public void setLabelCount(int count, boolean force) {
        labelCount = count;
    }

    public void setAxisMinimum(float min) {
        customMin = true;
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        customMax = true;
        axisMaximum = max;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public void addLimitLine(LimitLine line) {
        limitLines.add(line);
    }

    public void setDrawLimitLinesBehindData(boolean enabled) {
        limitLinesBehindData = enabled;
    }

    /** The axis' lower end: the set minimum, else the data's. */
    public float axisMin(float dataMin) {
        return customMin ? axisMinimum : dataMin;
    }

    /** The axis' upper end: the set maximum, else the data's. */
    public float axisMax(float dataMax) {
        return customMax ? axisMaximum : dataMax;
    }

    String label(float value) {
        return valueFormatter != null ? valueFormatter.getFormattedValue(value, this) : String.valueOf(value);
    }

    Paint textPaint(float density) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(textColor);
        p.setTextSize(textSize * density);
        if (typeface != null) p.setTypeface(typeface);
        return p;
    }

    /** Draws the limit lines of a Y axis running from min to max, those behind or those in front of the data. */
    public void drawLimitLines(Canvas c, RectF plot, float min, float max, float density, boolean behindData) {
        if (limitLinesBehindData != behindData || max <= min) return;
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setStyle(Paint.Style.STROKE);
        for (LimitLine l : limitLines) {
            float y = plot.bottom - (l.limit - min) / (max - min) * plot.height();
            p.setColor(l.lineColor);
            p.setStrokeWidth(l.lineWidth * density);
            p.setPathEffect(l.dash);
            c.drawLine(plot.left, y, plot.right, y, p);
        }
    }
}
