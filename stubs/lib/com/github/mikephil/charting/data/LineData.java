// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves: the data sets a LineChart shows.
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LineData {
    private final List<ILineDataSet> dataSets;

    public LineData(ILineDataSet... dataSets) {
        this.dataSets = new ArrayList<>(Arrays.asList(dataSets));
    }

    public List<ILineDataSet> getDataSets() {
        return dataSets;
    }

    public ILineDataSet getDataSetByIndex(int index) {
        return index >= 0 && index < dataSets.size() ? dataSets.get(index) : null;
    }

    public int getEntryCount() {
        int count = 0;
        for (ILineDataSet set : dataSets) count += set.getEntryCount();
        return count;
    }

    public void clearValues() {
        dataSets.clear();
    }

    /**
     * Only LineDataSet instances get the typeface in this stub, while the library sets it on every
     * data set through the data set interface.
     */
    public void setValueTypeface(Typeface typeface) {
        for (ILineDataSet set : dataSets) {
            if (set instanceof LineDataSet) ((LineDataSet) set).valueTypeface = typeface;
        }
    }
}
