// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves: the legend. When enabled it is drawn as each series' colour line and label at the bottom left,
// outside the plot, which is the form, place and orientation the app asks for.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class Legend extends ComponentBase {

    public enum LegendForm { LINE }

    public enum LegendVerticalAlignment { BOTTOM }

    public enum LegendHorizontalAlignment { LEFT }

    public enum LegendOrientation { HORIZONTAL }

    public void setForm(LegendForm form) {
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
    }

    public void setOrientation(LegendOrientation orientation) {
    }

    public void setDrawInside(boolean drawInside) {
    }

    /** Height the legend needs below the plot, 0 when disabled. */
    public float height(float density) {
        return enabled ? (textSize + 8) * density : 0;
    }

    public void draw(Canvas c, float left, float bottom, List<ILineDataSet> sets, float density) {
        if (!enabled) return;
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setColor(textColor);
        text.setTextSize(textSize * density);
        if (typeface != null) text.setTypeface(typeface);
        Paint form = new Paint(Paint.ANTI_ALIAS_FLAG);
        form.setStrokeWidth(3 * density);
        float x = left;
        float y = bottom - 4 * density;
        for (ILineDataSet set : sets) {
            if (set instanceof LineDataSet) form.setColor(((LineDataSet) set).getColor());
            c.drawLine(x, y - text.getTextSize() / 3, x + 16 * density, y - text.getTextSize() / 3, form);
            x += 20 * density;
            String label = set.getLabel() != null ? set.getLabel() : "";
            c.drawText(label, x, y, text);
            x += text.measureText(label) + 12 * density;
        }
    }
}
