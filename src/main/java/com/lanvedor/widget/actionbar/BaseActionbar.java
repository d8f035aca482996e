/*
 * Base for custom action bars. It keeps the activity, lets subclasses bind views, and applies a
 * color resource to the subclass's root view when that view exists.
 */
package com.lanvedor.widget.actionbar;

import android.app.Activity;
import android.view.View;

/**
 * 自定义的actionbar基类。
 */

public abstract class BaseActionbar {

    public Activity activity;

    public abstract View getRootView();

    public BaseActionbar(Activity activity) {
        super();
        this.activity = activity;
    }

    public void bindViews(View parent) {

    }

    public void setBackgroundColorRes(int colorId) {
        if (getRootView() != null) {
            getRootView().setBackgroundColor(activity.getResources().getColor(colorId));
        }
    }
}
