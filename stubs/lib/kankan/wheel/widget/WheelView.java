// Stand-in for kankan android-wheel's WheelView (kankan.wheel.widget), which no registry serves.
// Keeps its adapter and current item; setCurrentItem clamps to the adapter's items and tells the changed
// listeners. It draws the current item's view in the middle band (the foreground drawable) with its
// neighbours above and below on the background drawable. Dragging turns it an item at a time (wrapping
// when cyclic) and tapping an item above or below turns it there; both tell the scroll listener when the
// turn starts and ends.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class WheelView extends View {
    private AbstractWheelTextAdapter adapter;
    private int currentItem;
    private int visibleItems = 5;
    private boolean cyclic;
    private int backgroundResource;
    private int foregroundResource;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private OnWheelScrollListener scrollListener;
    // Parent for inflating item views, so they keep their layout sizes; never shown itself.
    private final LinearLayout itemsLayout;
    private float lastY;
    private float dragOffset;
    private boolean scrolling;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        this.adapter = adapter;
        int count = itemsCount();
        if (count > 0 && currentItem >= count) currentItem = count - 1;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count == 0) return;
        // Out-of-range indexes are clamped even on a cyclic wheel, so setCurrentItem(-1) with ten
        // items gives 0; android-wheel wraps such an index when cyclic (to 9 here) and ignores it
        // when not.
        index = Math.max(0, Math.min(index, count - 1));
        if (index == currentItem) return;
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener l : new ArrayList<>(changingListeners)) l.onChanged(this, old, index);
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setWheelBackground(int resource) {
        backgroundResource = resource;
        invalidate();
    }

    public void setWheelForeground(int resource) {
        foregroundResource = resource;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void setOnWheelListener(OnWheelScrollListener listener) {
        scrollListener = listener;
    }

    private int itemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /** The item view for an index, measured to the wheel's width and laid out; null outside the items. */
    private View itemView(int index) {
        int count = itemsCount();
        if (count == 0) return null;
        if (cyclic) index = ((index % count) + count) % count;
        View v = adapter.getItem(index, null, itemsLayout);
        if (v == null) return null;
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        int h = lp != null && lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int w = Math.max(getWidth(), 1);
        v.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), h);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        return v;
    }

    private int itemHeight() {
        View v = itemView(currentItem);
        return v != null && v.getMeasuredHeight() > 0 ? v.getMeasuredHeight()
                : (int) (40 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec)
                : resolveSize(itemHeight() * visibleItems, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawable(backgroundResource, 0, getHeight(), canvas);
        if (itemsCount() == 0) return;
        int itemHeight = itemHeight();
        float centerTop = (getHeight() - itemHeight) / 2f;
        int half = visibleItems / 2 + 1;
        for (int offset = -half; offset <= half; offset++) {
            int index = currentItem + offset;
            if (!cyclic && (index < 0 || index >= itemsCount())) continue;
            View v = itemView(index);
            if (v == null) continue;
            int save = canvas.save();
            canvas.translate(0, centerTop + offset * itemHeight + dragOffset);
            v.draw(canvas);
            canvas.restoreToCount(save);
        }
        // Only the foreground drawable is laid over the middle band; android-wheel also draws
        // gradient shadows over the top and bottom items, which this stub leaves out.
        drawable(foregroundResource, (int) centerTop, (int) centerTop + itemHeight, canvas);
    }

    private void drawable(int resource, int top, int bottom, Canvas canvas) {
        if (resource == 0) return;
        Drawable d = ContextCompat.getDrawable(getContext(), resource);
        if (d == null) return;
        d.setBounds(0, top, getWidth(), bottom);
        d.draw(canvas);
    }

    /** Turns the wheel by steps items, wrapping when cyclic. */
    private void turn(int steps) {
        int count = itemsCount();
        if (count == 0) return;
        int index = currentItem + steps;
        if (cyclic) index = ((index % count) + count) % count;
        setCurrentItem(index);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!isEnabled() || itemsCount() == 0) return super.onTouchEvent(e);
        int itemHeight = itemHeight();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getY();
                dragOffset = 0;
                scrolling = false;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += e.getY() - lastY;
                lastY = e.getY();
                if (!scrolling && Math.abs(dragOffset) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    scrolling = true;
                    if (scrollListener != null) scrollListener.onScrollingStarted(this);
                }
                // Turns happen at once for each half item dragged, with no fling after release and
                // no animated snap back to the centre, unlike android-wheel, which flings on and
                // then justifies to an item.
                while (dragOffset > itemHeight / 2f) {
                    turn(-1);
                    dragOffset -= itemHeight;
                }
                while (dragOffset < -itemHeight / 2f) {
                    turn(1);
                    dragOffset += itemHeight;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (!scrolling) {
                    float fromCenter = e.getY() - getHeight() / 2f;
                    int steps = Math.round(fromCenter / itemHeight);
                    if (steps != 0) {
                        if (scrollListener != null) scrollListener.onScrollingStarted(this);
                        turn(steps);
                        scrolling = true;
                    }
                    performClick();
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                dragOffset = 0;
                if (scrolling && scrollListener != null) scrollListener.onScrollingFinished(this);
                scrolling = false;
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
