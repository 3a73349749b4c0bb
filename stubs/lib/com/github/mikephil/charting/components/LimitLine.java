// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves: a horizontal line at a fixed value. The stand-in draws the line; the app gives it no label text.
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

public class LimitLine extends ComponentBase {

    public enum LimitLabelPosition { RIGHT_TOP, RIGHT_BOTTOM }

    final float limit;
    float lineWidth = 2f;
    int lineColor = 0xFFED5B5B;
    DashPathEffect dash;

    public LimitLine(float limit, String label) {
        this.limit = limit;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public void setLineColor(int color) {
        lineColor = color;
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        dash = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public void setLabelPosition(LimitLabelPosition position) {
    }
}
