/*
 * Describes one action bar item for ActionbarMenuItemView.setMenuItemInfo: title, icons, badge
 * state, background, side-icon placement and click callback. The view reads these values only when
 * setMenuItemInfo is called, so changing a field afterwards does not update an item already shown.
 */
package com.lanvedor.widget.actionbar;

import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;

public class ActionbarItemInfo {

    /**
     * Main image resource. Zero means none, and for non-left positions setMenuItemInfo then shows
     * the title text instead of an image.
     */
    private int iconRes;

    /**
     * Icon drawn beside the title. It is used only when the text is visible and the position is
     * not LEFT_CENTER_VERTICAL.
     */
    private int menuIconRes;
    private String title;

    /**
     * Badge number. Zero hides the count view.
     */
    private int redCount;
    private boolean redDot;

    private int backgroundRes;

    private ItemPosition position;
    /**
     * When non-null, these params are applied to the side icon as they are and replace the rules
     * built from position.
     */
    private RelativeLayout.LayoutParams layoutParams;

    private ActionbarMenuItemView.ItemClickCallback itemClickListener;

    /**
     * 定制icon效果，不依赖iconRes
     */
    public Drawable customIcon;

    /**
     * Where the side icon sits relative to the title. BOTTOM and null both get the default
     * placement, right of the text with bottom edges aligned.
     */
    public enum ItemPosition
    {
        BOTTOM, RIGHT_CENTER_VERTICAL, TOP_RIGHT, LEFT_CENTER_VERTICAL
    }

    public int getMenuIconRes() {
        return menuIconRes;
    }

    public void setItemClickListener(ActionbarMenuItemView.ItemClickCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setMenuIconRes(int menuIconRes) {
        this.menuIconRes = menuIconRes;
    }

    public void setRedCount(int redCount) {
        this.redCount = redCount;
    }

    public void setRedDot(boolean redDot) {
        this.redDot = redDot;
    }

    public void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    public void setPosition(ItemPosition position) {
        this.position = position;
    }

    public void setLayoutParams(RelativeLayout.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }



    public int getRedCount()
    {
        return redCount;
    }

    public boolean isRedDot()
    {
        return redDot;
    }

    public String getTitle()
    {
        return title;
    }

    public ActionbarMenuItemView.ItemClickCallback getItemClickListener()
    {
        return itemClickListener;
    }

    public RelativeLayout.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    public ItemPosition getPosition()
    {
        return position;
    }
}
