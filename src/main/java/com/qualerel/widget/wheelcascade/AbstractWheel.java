package com.qualerel.widget.wheelcascade;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.qualerel.widget.wheelcascade.adapter.WheelAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮基类: the current item, the adapter, the listeners and the scrolling between items.
 * Subclasses give the direction: the scroller, the size of one item, measuring and drawing.
 */
public abstract class AbstractWheel extends View {
    /**
     * 默认可见项数目
     */
    private static final int DEFAULT_VISIBLE_ITEMS = 5;

    protected WheelAdapter viewAdapter;
    protected int currentItem;
    protected int visibleItems = DEFAULT_VISIBLE_ITEMS;
    /**
     * Offset of the items from their rest position, in pixels; positive moves towards earlier items.
     */
    protected int scrollingOffset;
    protected WheelScroller scroller;

    private final SparseArray<View> itemViews = new SparseArray<View>();
    private final List<OnWheelChangedListener> changedListeners = new LinkedList<OnWheelChangedListener>();

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidateItems();
        }

        @Override
        public void onInvalidated() {
            invalidateItems();
        }
    };

    public AbstractWheel(Context context) {
        super(context);
        init();
    }

    public AbstractWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AbstractWheel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        scroller = createScroller(new WheelScroller.OnScrollListener() {
            @Override
            public void onScrollStart() {
            }

            @Override
            public void onScroll2(int delta) {
                doScroll(delta);
            }

            @Override
            public void onTouchDown() {
            }

            @Override
            public void onTouchUp() {
            }

            @Override
            public void onScrollEnd() {
                invalidate();
            }

            @Override
            public void onJustifyFinish() {
                // Moves the rest of the way onto the nearest item.
                if (Math.abs(scrollingOffset) > 1) {
                    scroller.scrollTo(scrollingOffset, 0);
                }
            }
        });
    }

    /**
     * 创建滚轮动画器
     */
    protected abstract WheelScroller createScroller(WheelScroller.OnScrollListener listener);

    /**
     * 一项的尺寸 (pixels along the scrolling direction)
     */
    protected abstract int getItemDimension();

    public void setViewAdapter(WheelAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerObserver(dataObserver);
        }
        // The current item stays where it was if the new data still has it.
        int count = getItemCount();
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        invalidateItems();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves to the item (kept inside the adapter's range) and tells the changed listeners.
     */
    public void setCurrentItem(int index) {
        int count = getItemCount();
        if (count == 0) {
            return;
        }
        index = Math.max(0, Math.min(count - 1, index));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            scrollingOffset = 0;
            notifyChangedListeners(old, currentItem);
            invalidate();
        }
    }

    public void addOnWheelChangedListener(OnWheelChangedListener listener) {
        changedListeners.add(listener);
    }

    protected void notifyChangedListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changedListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    protected int getItemCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemCount();
    }

    /**
     * The view of an item, made once by the adapter and kept until the data changes; null
     * outside the adapter's range.
     */
    protected View getItemView(int index) {
        if (index < 0 || index >= getItemCount()) {
            return null;
        }
        View view = itemViews.get(index);
        if (view == null) {
            view = viewAdapter.getItemView(index, null, null);
            itemViews.put(index, view);
        }
        return view;
    }

    private void invalidateItems() {
        itemViews.clear();
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemCount() == 0) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return scroller.onTouchEvent(event);
    }

    /**
     * Adds delta to the offset and moves the current item by every whole item passed. At either
     * end the items may be pulled at most one item further; justifying brings them back.
     */
    private void doScroll(int delta) {
        int itemSize = getItemDimension();
        if (itemSize <= 0) {
            return;
        }
        scrollingOffset += delta;
        int passed = Math.round((float) scrollingOffset / itemSize);
        int target = Math.max(0, Math.min(getItemCount() - 1, currentItem - passed));
        int offset = scrollingOffset - (currentItem - target) * itemSize;
        setCurrentItem(target);
        scrollingOffset = Math.max(-itemSize, Math.min(itemSize, offset));
        invalidate();
    }
}
