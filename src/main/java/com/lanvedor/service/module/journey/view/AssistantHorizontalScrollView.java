/*
 * A HorizontalScrollView that forwards every scroll position change to one optional listener,
 * passing itself with the new and previous offsets.
 */
package com.lanvedor.service.module.journey.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 可监听滚动的横向滚动视图
 */
public class AssistantHorizontalScrollView extends HorizontalScrollView {

	// 获取滚动的距离
	private ScrollViewListener scrollListener = null;

	/**
	 * Only constructors taking an AttributeSet exist, matching creation from a layout file.
	 */
	public AssistantHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AssistantHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Runs the superclass handling before notifying the listener, and skips the callback when no
	 * listener is set.
	 */
	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
		if (scrollListener != null) {
			scrollListener.onScrolled(this, x, y, oldx, oldy);
		}
	}

	/**
	 * Replaces any earlier listener; passing null stops notifications.
	 */
	public void setScrollViewListener(ScrollViewListener scrollViewListener) {
		this.scrollListener = scrollViewListener;
	}

	public interface ScrollViewListener {
		void onScrolled(AssistantHorizontalScrollView scrollView, int x, int y, int oldx, int oldy);
	}
}
