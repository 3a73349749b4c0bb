// Stand-in for kankan android-wheel (kankan.wheel.widget), which no registry serves: told when the user
// starts and stops turning a wheel.
package kankan.wheel.widget;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
