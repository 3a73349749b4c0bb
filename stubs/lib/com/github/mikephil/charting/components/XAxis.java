// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves: the X axis. Its line and labels are drawn below the plot, a label at every granularity step.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class XAxis extends AxisBase {

    public enum XAxisPosition { BOTTOM }

    public void setPosition(XAxisPosition position) {
    }

    /** Draws the axis for x values lowX..highX spread over the plot's width. */
    public void draw(Canvas c, RectF plot, float lowX, float highX, float density) {
        if (!enabled) return;
        if (drawAxisLine) {
            Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
            line.setColor(axisLineColor);
            line.setStrokeWidth(axisLineWidth * density);
            c.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, line);
        }
        if (!drawLabels) return;
        Paint text = textPaint(density);
        text.setTextAlign(Paint.Align.CENTER);
        float step = granularity > 0 ? granularity : 1f;
        float span = Math.max(highX - lowX, 1e-6f);
        for (float x = (float) Math.ceil(lowX / step) * step; x <= highX + 1e-4f; x += step) {
            float px = plot.left + (x - lowX) / span * plot.width();
            if (highX == lowX) px = plot.centerX();
            c.drawText(label(x), px, plot.bottom + text.getTextSize() + 4 * density, text);
        }
    }
}
