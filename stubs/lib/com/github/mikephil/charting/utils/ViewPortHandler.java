// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves: the chart's zoom limits. The stand-in has no zoom gesture, so the scale stays 1 and the limits
// are only kept.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
    private float minScaleX = 1f;
    private float maxScaleX = Float.MAX_VALUE;

    public void setMinMaxScaleX(float minScaleX, float maxScaleX) {
        this.minScaleX = minScaleX;
        this.maxScaleX = maxScaleX;
    }

    public void setMaximumScaleX(float maxScaleX) {
        this.maxScaleX = maxScaleX;
    }
}
