/*
 * Supplies a menu action view inflated as a TextView from a layout and keeps a reference to it for
 * getConfirmView. That reference is null until onCreateActionView has run.
 */
package com.lanvedor.service.module.traveler.menu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanvedor.R;
import com.lanvedor.widget.menu.BaseActionProvider;

/**
 * 确认菜单的ActionView
 */
public final class ConfirmActionView extends BaseActionProvider {
    /**
     * 确认
     */
    private String confirmText;

    private TextView confirmView;

    public ConfirmActionView(Context context) {
        super(context);
    }

    /**
     * 获取确认按钮实体
     *
     * @return 确认按钮实体
     */
    public TextView getConfirmView() {
        return confirmView;
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateActionView() {
        // Inflated without a parent, which is what the lint suppression covers. The layout's root
        // must be a TextView or the cast fails.
        confirmView = (TextView) LayoutInflater.from(getContext())
                .inflate(R.layout.menu_item_confirm_layout, null);
        if (confirmText != null) {
            confirmView.setText(confirmText);
        }
        return confirmView;
    }
}
