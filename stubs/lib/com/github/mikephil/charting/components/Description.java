// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves: the chart's description label; the app only switches it off, and the stand-in draws none.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
