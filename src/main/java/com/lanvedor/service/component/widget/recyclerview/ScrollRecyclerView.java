/*
 * Aligns a chosen item with the top edge of the list after a scroll. Both constructors attach a
 * ScrollPositionListener, which on each scroll callback reads this view's pendingScroll and
 * scrollPosition fields. When the flag is set, the listener clears it and scrolls by the target
 * child's top offset. It does this only with a LinearLayoutManager.
 */
package com.lanvedor.service.component.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 用于处理带header的RecyclerView滚动到指定位置
 */

public class ScrollRecyclerView extends RecyclerView {

    private boolean pendingScroll = false;
    private int scrollPosition;

    public ScrollRecyclerView(Context context) {
        super(context);
        addOnScrollListener(new ScrollPositionListener());
    }

    public ScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new ScrollPositionListener());
    }

    class ScrollPositionListener extends OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) getLayoutManager();
                if (pendingScroll) {
                    // Cleared before the bounds check, so a target whose view is not attached is
                    // not retried on later scrolls.
                    pendingScroll = false;
                    // index of the target among the attached child views
                    int n = scrollPosition - linearLayoutManager.findFirstVisibleItemPosition();
                    // For example, scrollPosition 10 with the first visible position 7 is child 3; otherwise
                    // getChildAt would return null.
                    if (0 <= n && n < getChildCount()) {
                        int top = getChildAt(n).getTop();
                        // This scrollBy fires onScrolled again, but the flag is already false so
                        // nothing repeats. For example, top 240 moves content up 240 px, and a
                        // negative top scrolls back down.
                        scrollBy(0, top);
                    }
                }
            }
        }
    }
}
