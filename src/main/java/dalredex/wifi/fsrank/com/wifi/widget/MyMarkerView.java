/*
 * Shows the highlighted chart entry's y value, rounded to one decimal place, in the marker
 * layout's tvContent.
 */
package dalredex.wifi.fsrank.com.wifi.widget;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import dalredex.wifi.fsrank.com.wifi.R;

import java.util.Locale;

/**
 * 曲线上选中点的提示框: shows the selected entry's value in the layout's tvContent.
 */
public class MyMarkerView extends MarkerView {
    private TextView tvContent;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Locale.US keeps a dot as the decimal mark, so -65.47 shows as -65.5. The text is set
        // before the base call, so that call works with the new content.
        tvContent.setText(String.format(Locale.US, "%.1f", e.getY()));
        super.refreshContent(e, highlight);
    }
}
