package com.lanvedor.widget.drag.helper;

/**
 * An adapter whose rows can be moved by dragging.
 */
public interface ItemTouchAdapter {
    /**
     * @return true when the row was moved
     */
    boolean onItemMove(int fromPosition, int toPosition);
}
