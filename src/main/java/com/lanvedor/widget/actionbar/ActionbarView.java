/*
 * Binds a fixed action bar layout already present in the activity's content view. The constructor
 * looks up its views, makes the back icon call the activity's onBackPressed, and sets a white
 * background through the base class. Callers set the title text and configure the right-hand item,
 * which is made visible once non-null info is supplied.
 */
package com.lanvedor.widget.actionbar;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvedor.R;

public class ActionbarView extends BaseActionbar implements
        View.OnClickListener {

    private ActionbarMenuItemView leftItem;

    private ActionbarMenuItemView rightItem;

    private ActionbarMenuItemView middleItem;

    private TextView titleView;

    //需要响应点击的后退按钮区域
    private ImageView backIcon;

    private LinearLayout rootLayout;

    private ImageView arrowIcon;

    private LinearLayout leftSelectedLayout;


    /**
     * Only the back icon registers this listener, so other views never reach this method.
     */
    @Override
    public void onClick(View v) {
        if (v == backIcon) {
            this.activity.onBackPressed();
        }
    }

    public ActionbarView(Activity activity) {
        super(activity);
        // Views are searched under android.R.id.content, so the activity's layout containing the
        // bar must be set before construction, or the lookups return null.
        View contentView = activity.findViewById(android.R.id.content);
        bindViews(contentView);
    }

    public ActionbarMenuItemView getRightItem() {
        return rightItem;
    }

    @Override
    public View getRootView() {
        return rootLayout;
    }

    @Override
    public void bindViews(View parent) {
        super.bindViews(parent);

        backIcon = (ImageView) parent.findViewById(R.id.img_actionbar_icon);
        backIcon.setOnClickListener(this);

        arrowIcon = (ImageView)parent.findViewById(R.id.img_actionbar_sanjiao);
        rootLayout = (LinearLayout) parent.findViewById(R.id.ll_actionbar);
        leftSelectedLayout = (LinearLayout) parent.findViewById(R.id.ll_leftselected_view);


        titleView = (TextView) parent.findViewById(R.id.tv_actionbar_title);

        leftItem = (ActionbarMenuItemView) parent.findViewById(R.id.menu_item_left);
        rightItem = (ActionbarMenuItemView) parent.findViewById(R.id.menu_item_right);
        middleItem = (ActionbarMenuItemView) parent.findViewById(R.id.menu_item_middle);

        // Runs after rootLayout is found, so getRootView is non-null and the base class applies
        // the color instead of skipping it.
        setBackgroundColorRes(R.color.main_white);

    }

    /**
     * A null info leaves the item and its visibility unchanged.
     */
    public void setRightItemInfo(ActionbarItemInfo info) {
        if (info != null) {
            rightItem.setMenuItemInfo(info);
            rightItem.setVisibility(View.VISIBLE);
        }
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }
}
