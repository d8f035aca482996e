package com.lanvedor.widget.drag.helper;

import android.support.v7.widget.RecyclerView;

/**
 * Asked by an adapter to start dragging a row, e.g. when its drag handle is touched.
 */
public interface DragStartListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
