package dalredex.wifi.fsrank.com.wifi.swipebacklayout;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The layout that SwipeBackActivityBase hands out; a plain FrameLayout.
 */
public class SwipeBackLayout extends FrameLayout {

    public SwipeBackLayout(Context context) {
        super(context);
    }
}
