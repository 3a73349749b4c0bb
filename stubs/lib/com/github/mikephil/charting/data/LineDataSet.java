// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves: one line series
// with its entries, label and drawing settings (sizes in dp), and the drawing of it.
package com.github.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet implements ILineDataSet {

    /**
     * The stub has only two curve modes, while MPAndroidChart 3.0.x also has STEPPED and
     * HORIZONTAL_BEZIER.
     */
    public enum Mode {
        LINEAR,
        CUBIC_BEZIER
    }

    private final List<Entry> values;
    private final String label;
    IValueFormatter valueFormatter;
    float lineWidth = 1f;
    float circleRadius = 4f;
    float circleHoleRadius = 2f;
    int color = Color.rgb(140, 234, 255);
    int circleColor = Color.rgb(140, 234, 255);
    int circleColorHole = Color.WHITE;
    int highLightColor = Color.rgb(255, 187, 115);
    int valueTextColor = Color.BLACK;
    float valueTextSize = 9f;
    Typeface valueTypeface;
    Mode mode = Mode.LINEAR;
    boolean drawValues = true;
    boolean drawCircles = true;
    boolean drawFilled;
    boolean drawVerticalHighlight = true;
    boolean drawHorizontalHighlight = true;
    YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values != null ? values : new ArrayList<Entry>();
        this.label = label;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public int getEntryCount() {
        return values.size();
    }

    @Override
    public Entry getEntryForIndex(int index) {
        return values.get(index);
    }

    public void setValueFormatter(IValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /**
     * The stub stores any width as given and scales it by density when drawing; the library clamps
     * it to 0.2..10 dp first.
     */
    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public void setCircleRadius(float radius) {
        circleRadius = radius;
    }

    public void setCircleHoleRadius(float radius) {
        circleHoleRadius = radius;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public void setCircleColorHole(int color) {
        circleColorHole = color;
    }

    public void setHighLightColor(int color) {
        highLightColor = color;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public void setDrawCircles(boolean enabled) {
        drawCircles = enabled;
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        axisDependency = dependency;
    }

    public void setDrawHighlightIndicators(boolean enabled) {
        drawVerticalHighlight = enabled;
        drawHorizontalHighlight = enabled;
    }

    public void setDrawVerticalHighlightIndicator(boolean enabled) {
        drawVerticalHighlight = enabled;
    }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
        drawHorizontalHighlight = enabled;
    }

    /**
     * Draws the series for x values lowX..highX and y values yMin..yMax spread over the plot: the line
     * (straight, or smoothed for CUBIC_BEZIER), the fill below it, the circles and the value texts.
     */
    public void draw(Canvas c, RectF plot, float lowX, float highX, float yMin, float yMax, int index, float density,
                     ViewPortHandler viewPortHandler) {
        if (values.isEmpty()) return;
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        Path path = new Path();
        float prevX = 0;
        float prevY = 0;
        for (int i = 0; i < values.size(); i++) {
            float px = toPx(values.get(i).getX(), plot, lowX, highX);
            float py = toPy(values.get(i).getY(), plot, yMin, yMax);
            if (i == 0) {
                path.moveTo(px, py);
            } else if (mode == Mode.CUBIC_BEZIER) {
                // Both control points sit at the horizontal midpoint between the two points,
                // keeping the previous and the current y. The library's renderer instead builds
                // the curve from neighbouring points and a cubic intensity of 0.2 by default, so
                // smoothed lines look different here.
                float mid = (prevX + px) / 2;
                path.cubicTo(mid, prevY, mid, py, px, py);
            } else {
                path.lineTo(px, py);
            }
            prevX = px;
            prevY = py;
        }
        if (drawFilled) {
            Path fill = new Path(path);
            fill.lineTo(prevX, plot.bottom);
            fill.lineTo(toPx(values.get(0).getX(), plot, lowX, highX), plot.bottom);
            fill.close();
            p.setStyle(Paint.Style.FILL);
            p.setColor(color);
            p.setAlpha(85);
            c.drawPath(fill, p);
        }
        p.setStyle(Paint.Style.STROKE);
        p.setColor(color);
        p.setStrokeWidth(lineWidth * density);
        c.drawPath(path, p);
        p.setStyle(Paint.Style.FILL);
        p.setTextAlign(Paint.Align.CENTER);
        p.setTextSize(valueTextSize * density);
        if (valueTypeface != null) p.setTypeface(valueTypeface);
        for (Entry e : values) {
            float px = toPx(e.getX(), plot, lowX, highX);
            float py = toPy(e.getY(), plot, yMin, yMax);
            if (drawCircles) {
                p.setColor(circleColor);
                c.drawCircle(px, py, circleRadius * density, p);
                p.setColor(circleColorHole);
                c.drawCircle(px, py, circleHoleRadius * density, p);
            }
            if (drawValues) {
                // With no formatter set, the stub draws String.valueOf(y), for example "70.0". The
                // library falls back to its default value formatter, which rounds to a fixed
                // number of digits.
                String text = valueFormatter != null ? valueFormatter.getFormattedValue(e.getY(), e, index, viewPortHandler) : String.valueOf(e.getY());
                p.setColor(valueTextColor);
                c.drawText(text, px, py - (circleRadius + 4) * density, p);
            }
        }
    }

    /** Draws the highlight lines through a selected point at (px, py). */
    public void drawHighlight(Canvas c, RectF plot, float px, float py, float density) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(highLightColor);
        p.setStrokeWidth(density);
        if (drawVerticalHighlight) c.drawLine(px, plot.top, px, plot.bottom, p);
        if (drawHorizontalHighlight) c.drawLine(plot.left, py, plot.right, py, p);
    }

    public static float toPx(float x, RectF plot, float lowX, float highX) {
        return highX > lowX ? plot.left + (x - lowX) / (highX - lowX) * plot.width() : plot.centerX();
    }

    public static float toPy(float y, RectF plot, float yMin, float yMax) {
        return yMax > yMin ? plot.bottom - (y - yMin) / (yMax - yMin) * plot.height() : plot.centerY();
    }
}
