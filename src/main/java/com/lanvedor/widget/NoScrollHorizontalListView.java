/*
 * A horizontal list that takes sideways drags from its parent and hands them back once it cannot
 * scroll further in the drag direction. onInterceptTouchEvent starts intercepting after a drag
 * passes the touch slop and blocks the parent. onTouchEvent then releases the parent at either
 * end. Both methods share lastTouchX.
 */
package com.lanvedor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class NoScrollHorizontalListView extends HorizontalListView {
	private float lastTouchX;
	private boolean intercepting;

	public NoScrollHorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	private void setParentScrollAble(boolean flag) {
		if (getParent() != null)
			getParent().requestDisallowInterceptTouchEvent(!flag);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchX = ev.getX();
			intercepting = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Moves within the touch slop stay with the child views, so taps on items still work.
			if (Math.abs(lastTouchX - ev.getX()) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
				intercepting = false;
			} else {
				setParentScrollAble(false);
				intercepting = true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			intercepting = false;
			break;
		}
		return intercepting;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
	    View view = getChildAt(0);
		if (getParent() != null && ev.getAction() == MotionEvent.ACTION_MOVE) {
			// The scroll limit is the first child's width beyond this view's own; with no child it
			// is 0.
			int maxScrollX = view != null ? view.getMeasuredWidth() - getMeasuredWidth() : 0;
			int currentScrollX = getScrollX();
			int touchX = (int) ev.getX();
			// A rising x means the finger moves right; at scroll 0 the drag goes back to the
			// parent and this event is not consumed.
			if (lastTouchX < touchX) {
				if (currentScrollX <= 0) {
					setParentScrollAble(true);
					return false;
				} else {
					setParentScrollAble(false);
				}
			} else if (lastTouchX > touchX) {
				if (currentScrollX >= maxScrollX) {
					setParentScrollAble(true);
					return false;
				} else {
					setParentScrollAble(false);
				}
			}
			lastTouchX = touchX;
		}
		return true;
	}
}
