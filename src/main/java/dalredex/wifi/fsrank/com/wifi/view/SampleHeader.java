package dalredex.wifi.fsrank.com.wifi.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Header row that MeasurementReportActivity adds above its detail lists: a thin spacer that
 * separates the list from the views above it.
 */
public class SampleHeader extends FrameLayout {

    public SampleHeader(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (8 * context.getResources().getDisplayMetrics().density)));
    }
}
