/*
 * Turns each fling into a single one-step move by sending a D-pad key to the Gallery instead of
 * scrolling by velocity. When the selection lands on position 0 and galleryCount exceeds 1, it
 * jumps to position galleryCount. galleryCount has to be set by the caller.
 */
package com.qualerel.widget.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

import com.qualerel.utils.LogUtils;

/**
 * 支持无限循环的Gallery
 */
public class InfiniteGallery extends Gallery {

    private int galleryCount;

    public InfiniteGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InfiniteGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 是否向右滑动
     */
    private boolean isRightward(MotionEvent e1, MotionEvent e2) {
        return e2.getX() > e1.getX() ? true : false;
    }

    public int getGalleryCount() {
        return galleryCount;
    }

    /**
     * 快速滑动时每次只切换一项
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {

        // 滑动后的事件处理
        int keyCode;
        if (isRightward(e1, e2)) {
            // A finger moving right brings the previous item into view, the same as pressing D-pad
            // left.
            keyCode = KeyEvent.KEYCODE_DPAD_LEFT; // 向右滑动
        } else {
            keyCode = KeyEvent.KEYCODE_DPAD_RIGHT; // 向左滑动
        }
        // The simulated key press moves the selection one step.
        onKeyDown(keyCode, null);

        // Example: with galleryCount 5, landing on 0 jumps the selection to 5, which leaves room
        // to keep moving left.
        if (getSelectedItemPosition() == 0 && galleryCount > 1) {
            try {
                setSelection(galleryCount);
            } catch (Exception e) {
                // A failure is only logged, and the fling still counts as handled.
                LogUtils.error("InfiniteGallery", e.getMessage());
            }
        }

        // Returning true consumes the fling, and super.onFling is never called.
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    public void setGalleryCount(int galleryCount) {
        this.galleryCount = galleryCount;
    }
}
