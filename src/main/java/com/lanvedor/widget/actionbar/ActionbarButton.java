/*
 * Plain holder of a title, icon resource and menu-item click listener that ActionbarMenuHelper
 * copies onto a menu item.
 */
package com.lanvedor.widget.actionbar;

import android.view.MenuItem;

public class ActionbarButton {

    public int iconRes;
    public String text;
    
    private MenuItem.OnMenuItemClickListener clickListener;
        
    public MenuItem.OnMenuItemClickListener getClickListener() {
        return clickListener;
    }
    
    public void setClickListener(MenuItem.OnMenuItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
    
}
