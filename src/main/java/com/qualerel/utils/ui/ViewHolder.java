package com.qualerel.utils.ui;

import android.util.SparseArray;
import android.view.View;

/**
 * View holder for list adapters: the child views of a recycled item view are looked up once and
 * kept in the item view's tag, so later binds of the same view skip findViewById.
 */
public class ViewHolder {

    protected ViewHolder() {
    }

    /**
     * The child with the id inside itemView, or null. The item view's tag holds the cache, so
     * the adapter must not set a tag of its own on it.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View itemView, int id) {
        SparseArray<View> holder = (SparseArray<View>) itemView.getTag();
        if (holder == null) {
            holder = new SparseArray<View>();
            itemView.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = itemView.findViewById(id);
            holder.put(id, child);
        }
        return (T) child;
    }
}
