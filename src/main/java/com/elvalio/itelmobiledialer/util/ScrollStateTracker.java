/*
 * Scroll listener that records the list's scroll state, which the adapter can read through
 * getScrollState, and forces one rebind of the rows when a fling stops.
 */
package com.elvalio.itelmobiledialer.util;

import android.widget.AbsListView;
import android.widget.BaseAdapter;

/** Tracks a list's scroll state and rebinds its rows when a fling ends, so skipped photos load. */
public final class ScrollStateTracker implements AbsListView.OnScrollListener {
    private final BaseAdapter adapter;
    private int scrollState = SCROLL_STATE_IDLE;

    public ScrollStateTracker(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    public int getScrollState() {
        return scrollState;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        // Worked out from the old state before it is overwritten: fling to idle or to touch scroll
        // rebinds once, while idle to fling or fling to fling does not.
        boolean flingEnded = scrollState == SCROLL_STATE_FLING && state != SCROLL_STATE_FLING;
        scrollState = state;
        if (flingEnded) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
