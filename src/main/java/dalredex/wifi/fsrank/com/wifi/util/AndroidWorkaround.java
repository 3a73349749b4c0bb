/*
 * Resizes a content view so its height reaches the bottom of the window's visible frame.
 * assistActivity attaches a global-layout listener, and on each layout pass it reads the visible
 * display frame and sets the view's height to the frame's bottom edge when that value has changed.
 * The listener holds the instance, so nothing needs to be kept from assistActivity. Each call adds
 * another listener, so it should be made once per view.
 */
package dalredex.wifi.fsrank.com.wifi.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Keeps an activity's content above the navigation bar.
 */
public class AndroidWorkaround {
    private View mChildOfContent;
    private int usableHeightPrevious;
    private ViewGroup.LayoutParams frameLayoutParams;

    //是否有虚拟导航栏
    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources resources = context.getResources();
        // Reads the platform's config_showNavigationBar boolean. If the resource is missing, the
        // id is 0 and the method returns false.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }

    public static void assistActivity(View content) {
        new AndroidWorkaround(content);
    }

    private AndroidWorkaround(View content) {
        mChildOfContent = content;
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        // This is the view's live layout-params object, which possiblyResizeChildOfContent edits
        // in place before calling requestLayout.
        frameLayoutParams = mChildOfContent.getLayoutParams();
    }

    //内容高度 = 可见区域底部(导航栏之上)
    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // The frame's bottom edge is used rather than its height, so the space above the frame is
        // included. For example, a frame from top 72 to bottom 1800 sets the height to 1800.
        int usableHeightNow = r.bottom;
        // usableHeightPrevious starts at 0, so the first layout always applies. Later passes with
        // the same value skip requestLayout, which keeps the listener from triggering endless
        // layouts.
        if (usableHeightNow != usableHeightPrevious) {
            frameLayoutParams.height = usableHeightNow;
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
