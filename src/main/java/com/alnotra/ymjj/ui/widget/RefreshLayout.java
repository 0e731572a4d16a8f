package com.alnotra.ymjj.ui.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pull-down refresh layout that also asks for the next page when its RecyclerView child is
 * scrolled to its last item. onLoad is called once per load: the layout marks itself loading
 * before calling it, and the caller ends the load with setLoading(false).
 */
public class RefreshLayout extends SwipeRefreshLayout {

    public interface OnLoadListener {
        void onLoad();
    }

    private OnLoadListener onLoadListener;
    private boolean loading = false;
    private RecyclerView recyclerView;

    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    /**
     * Says whether a bottom load runs. Ending a load also hides the spinner, since the callers
     * show it with setRefreshing(true) when they start one.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        if (!loading) {
            setRefreshing(false);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findList();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        findList();
    }

    /**
     * Hooks the scroll listener onto the first RecyclerView child, once.
     */
    private void findList() {
        if (recyclerView != null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RecyclerView) {
                recyclerView = (RecyclerView) child;
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            checkLoad(recyclerView);
                        }
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        // Also called with 0, 0 after a layout that changed the shown items, e.g.
                        // after scrollToPosition.
                        checkLoad(recyclerView);
                    }
                });
                return;
            }
        }
    }

    /**
     * Starts a load when the last item is shown and the list has been scrolled down from its top.
     * A list that fits on the screen does not load, so a short page is not followed by request
     * after request.
     */
    private void checkLoad(RecyclerView recyclerView) {
        if (onLoadListener == null || loading) {
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0
                || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1
                && recyclerView.canScrollVertically(-1)) {
            loading = true;
            onLoadListener.onLoad();
        }
    }
}
