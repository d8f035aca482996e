package com.qualerel.photo.view;

import android.graphics.RectF;
import android.view.View;

/**
 * Listener interfaces for a PhotoView: drag deltas, changes to the displayed bitmap's rect, and
 * single taps with their coordinates.
 */
public interface PhotoViewCallbacks {

    interface OnViewDragListener {
        /**
         * 当手势拖拽
         *
         * @param view   PhotoView
         * @param deltaX float
         * @param deltaY float
         */
        void onDrag(View view, float deltaX, float deltaY);
    }

    interface OnRectChangeListener {
        /**
         * 当 Bitmap Rect 变化
         *
         * @param rect RectF
         */
        void onRectChanged(RectF rect);
    }

    interface OnViewTapListener {
        /**
         * 当单击
         *
         * @param view PhotoView
         * @param x    float
         * @param y    float
         */
        void onTap(View view, float x, float y);
    }

}
