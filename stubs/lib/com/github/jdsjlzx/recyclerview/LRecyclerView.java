// Stand-in for LRecyclerView (com.github.jdsjlzx), which no registry serves: a RecyclerView with refresh and
// load-more. refresh()/forceToRefresh() and a pull down at the top call the refresh listener; scrolling to
// the end calls the load-more listener unless a refresh or load is running, setNoMore(true) was set or load-more is off;
// refreshComplete ends a refresh or a load. The footer row shows the loading / no-more / network-error hint,
// and tapping it in the error state calls the network-error listener. Arrow and progress styles are not drawn.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

public class LRecyclerView extends RecyclerView {

    public interface LScrollListener {
        void onScrollUp();

        void onScrollDown();

        void onScrolled(int distanceX, int distanceY);

        void onScrollStateChanged(int state);
    }

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private OnNetWorkErrorListener netWorkErrorListener;
    private LScrollListener scrollListener;
    private LRecyclerViewAdapter wrapAdapter;
    // The footer row: a frame around the hint, so the row takes no room while the hint is gone.
    private FrameLayout footer;
    private TextView hint;
    private boolean pullRefreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    private boolean netError;
    private String loadingHint = "Loading...";
    private String noMoreHint = "No more";
    private String netErrorHint = "Network error, tap to retry";
    private int scrolledX;
    private int scrolledY;
    private float downY = -1;

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        hint = new TextView(context);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        hint.setPadding(pad, pad, pad, pad);
        hint.setGravity(Gravity.CENTER);
        hint.setTextColor(Color.GRAY);
        footer = new FrameLayout(context);
        footer.addView(hint, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        hint.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (netError && netWorkErrorListener != null) {
                    netError = false;
                    loadingMore = true;
                    updateFooter();
                    netWorkErrorListener.reload();
                }
            }
        });
        updateFooter();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (getLayoutManager() == null) setLayoutManager(new LinearLayoutManager(getContext()));
        wrapAdapter = adapter instanceof LRecyclerViewAdapter ? (LRecyclerViewAdapter) adapter : null;
        super.setAdapter(adapter);
        if (wrapAdapter != null && loadMoreEnabled) wrapAdapter.setFooterView(footer);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setOnNetWorkErrorListener(OnNetWorkErrorListener listener) {
        netWorkErrorListener = listener;
        netError = true;
        loadingMore = false;
        updateFooter();
    }

    public void setLScrollListener(LScrollListener listener) {
        scrollListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        if (wrapAdapter != null) wrapAdapter.setFooterView(enabled ? footer : null);
    }

    public void refresh() {
        if (!pullRefreshEnabled || refreshListener == null) return;
        noMore = false;
        netError = false;
        loadingMore = false;
        refreshing = true;
        updateFooter();
        refreshListener.onRefresh();
    }

    public void forceToRefresh() {
        refresh();
    }

    /** Ends the running refresh or load-more; the page size is not needed here. */
    public void refreshComplete(int pageSize) {
        refreshing = false;
        loadingMore = false;
        updateFooter();
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingMore = false;
        updateFooter();
    }

    public void setFooterViewHint(String loading, String noMore, String noNetWork) {
        loadingHint = loading;
        noMoreHint = noMore;
        netErrorHint = noNetWork;
        updateFooter();
    }

    /** Colour resources for the footer's indicator (not drawn), hint text and background. */
    public void setFooterViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        hint.setTextColor(ContextCompat.getColor(getContext(), hintColor));
        hint.setBackgroundColor(ContextCompat.getColor(getContext(), backgroundColor));
    }

    /** The stand-in has no pull header to colour. */
    public void setHeaderViewColor(int indicatorColor, int hintColor, int backgroundColor) {
    }

    /** The stand-in draws no arrow. */
    public void setArrowImageView(int resId) {
    }

    /** The stand-in draws no progress animation. */
    public void setRefreshProgressStyle(int style) {
    }

    /** The stand-in draws no progress animation. */
    public void setLoadingMoreProgressStyle(int style) {
    }

    private void updateFooter() {
        if (netError) {
            hint.setText(netErrorHint);
        } else if (noMore) {
            hint.setText(noMoreHint);
        } else if (loadingMore) {
            hint.setText(loadingHint);
        }
        hint.setVisibility(netError || noMore || loadingMore ? VISIBLE : GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = e.getRawY();
        } else if (action == MotionEvent.ACTION_UP) {
            // A release more than 80 dp below the press, with the list already at its top, calls
            // refresh(); no header follows the finger meanwhile, unlike the library, which draws a
            // pull header with an arrow and a progress animation as the list is dragged.
            float pull = 80 * getResources().getDisplayMetrics().density;
            if (downY >= 0 && e.getRawY() - downY > pull && !canScrollVertically(-1)) refresh();
            downY = -1;
        } else if (action == MotionEvent.ACTION_CANCEL) {
            downY = -1;
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        scrolledX = Math.max(0, scrolledX + dx);
        scrolledY = canScrollVertically(-1) ? Math.max(0, scrolledY + dy) : 0;
        if (scrollListener != null) {
            if (dy > 0) scrollListener.onScrollUp();
            else if (dy < 0) scrollListener.onScrollDown();
            scrollListener.onScrolled(scrolledX, scrolledY);
        }
        if (dy > 0) loadMoreIfAtEnd();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (scrollListener != null) scrollListener.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) loadMoreIfAtEnd();
    }

    private void loadMoreIfAtEnd() {
        if (loadMoreListener == null || !loadMoreEnabled || refreshing || loadingMore || noMore || netError || wrapAdapter == null) return;
        // Load-more never fires under a StaggeredGridLayoutManager in this stub, unlike the
        // library, which also finds the last visible row of staggered grids; a GridLayoutManager
        // still passes because it extends LinearLayoutManager.
        if (!(getLayoutManager() instanceof LinearLayoutManager)) return;
        int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        int lastRow = wrapAdapter.getItemCount() - 1 - (wrapAdapter.hasFooter() ? 1 : 0);
        if (last < lastRow || lastRow < 0) return;
        loadingMore = true;
        updateFooter();
        loadMoreListener.onLoadMore();
    }
}
