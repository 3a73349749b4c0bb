/*
 * Declares getting the SwipeBackLayout, toggling swipe-back and scrolling to finish.
 */
package dalredex.wifi.fsrank.com.wifi.swipebacklayout;

public interface SwipeBackActivityBase {

    SwipeBackLayout getSwipeBackLayout();

    void setSwipeBackEnable(boolean enable);

    void scrollToFinishActivity();

}
