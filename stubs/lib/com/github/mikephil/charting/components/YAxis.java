// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves: a Y axis. Its labels are drawn inside the plot on the left, top label included; no zero line.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class YAxis extends AxisBase {

    public enum AxisDependency { LEFT, RIGHT }

    public enum YAxisLabelPosition { INSIDE_CHART }

    public void setPosition(YAxisLabelPosition position) {
    }

    public void setDrawZeroLine(boolean enabled) {
    }

    public void setDrawTopYLabelEntry(boolean enabled) {
    }

    /** Draws the axis line, labelCount evenly spaced grid lines and their labels for values min..max. */
    public void draw(Canvas c, RectF plot, float min, float max, float density) {
        if (!enabled) return;
        if (drawAxisLine) {
            Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
            line.setColor(axisLineColor);
            line.setStrokeWidth(axisLineWidth * density);
            c.drawLine(plot.left, plot.top, plot.left, plot.bottom, line);
        }
        Paint grid = new Paint(Paint.ANTI_ALIAS_FLAG);
        grid.setStyle(Paint.Style.STROKE);
        grid.setColor(gridColor);
        grid.setStrokeWidth(gridLineWidth * density);
        grid.setPathEffect(gridDash);
        Paint text = textPaint(density);
        int n = Math.max(labelCount, 2);
        for (int i = 0; i < n; i++) {
            float value = min + (max - min) * i / (n - 1);
            float y = plot.bottom - (float) i / (n - 1) * plot.height();
            if (drawGridLines) c.drawLine(plot.left, y, plot.right, y, grid);
            if (!drawLabels) continue;
            String[] lines = label(value).split("\\n");
            float lineHeight = text.getTextSize() * 1.1f;
            float top = i == n - 1 ? y + lineHeight : y - lineHeight * (lines.length - 1) - 2 * density;
            for (int k = 0; k < lines.length; k++) {
                c.drawText(lines[k], plot.left + xOffset * density, top + k * lineHeight, text);
            }
        }
    }
}
