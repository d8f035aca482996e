/*
 * Inflates a fixed two-item menu resource into the given menu on construction. bindItem then hides
 * the second item and copies an ActionbarButton's text, icon and listener onto the first.
 */
package com.lanvedor.widget.actionbar;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.lanvedor.R;

public class ActionbarMenuHelper
{
    private Menu menu;

    public ActionbarMenuHelper(FragmentActivity activity, Menu menu)
    {
        this.menu = menu;
        activity.getMenuInflater().inflate(R.menu.action_bar_button, menu);
    }

    /**
     * Only non-empty text, a non-zero icon and a non-null listener are applied, so any other field
     * keeps the value from the menu resource.
     */
    private MenuItem applyItemConfig(MenuItem menuitem, ActionbarButton config)
    {
        String text = config.text;
        if (!TextUtils.isEmpty(text))
            menuitem.setTitle(text);
        if (config.iconRes != 0)
            menuitem.setIcon(config.iconRes);
        if (config.getClickListener() != null)
            menuitem.setOnMenuItemClickListener(config.getClickListener());
        return menuitem;
    }

    public MenuItem bindItem(ActionbarButton config)
    {
        // 只显示第一个按钮，第二个按钮隐藏
        MenuItem item1 = menu.findItem(R.id.item_one);
        MenuItem item2 = menu.findItem(R.id.item_two);
        item2.setVisible(false);
        return applyItemConfig(item1, config);
    }
}
