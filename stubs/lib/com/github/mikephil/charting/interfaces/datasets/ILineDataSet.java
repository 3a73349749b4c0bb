// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves: what a line series offers to readers of the chart's data.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet {
    String getLabel();

    int getEntryCount();

    Entry getEntryForIndex(int index);
}
