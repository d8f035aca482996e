/*
 * Support-library ActionProvider that carries an optional ItemClickListener. MenuDecor's click
 * handler asks this listener first and falls back to the activity when it is missing or returns
 * false.
 */
package com.lanvedor.widget.menu;

import android.content.Context;
import android.support.v4.view.ActionProvider;
import android.view.MenuItem;

public abstract class BaseActionProvider extends ActionProvider {
    
    private ItemClickListener listener;
    
    public ItemClickListener getListener() {
        return listener;
    }
    
    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }
    
    public BaseActionProvider(Context context) {
        super(context);
    }
    
    public interface ItemClickListener {
        public boolean onItemSelected(MenuItem item);
    }
    
}
