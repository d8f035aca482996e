/*
 * Callback taking the view that was acted on and the item it shows.
 */
package com.lanvedor.service.module.photopick.actions;

import android.view.View;

public interface ViewActionCallback<T> {
    void onItemAction(View v, T item);
}
