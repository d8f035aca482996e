/*
 * A view inflated from a layout holding a title, a content text and a scroll view; setTexts fills
 * the two texts.
 */
package com.lanvedor.service.module.traveler.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanvedor.R;

/**
 * 描述：旅客信息对话框
 *
 */
public class TravelerInfoWindow extends LinearLayout {

    private ScrollView scrollView;

    private TextView contentView;

    private TextView titleView;

    public TravelerInfoWindow(Context context) {
        super(context);
        inflate(getContext(), R.layout.traveler_info_window, this);
        initViews();
    }

    /**
     * 初始化
     */
    private void initViews() {
        scrollView = (ScrollView) findViewById(R.id.sv_traveler_window);
        titleView = (TextView) findViewById(R.id.tv_traveler_window_title);
        contentView = (TextView) findViewById(R.id.tv_traveler_window_content);
    }

    /**
     * 设置标题和内容
     *
     * @param title   标题文本
     * @param content 内容文本
     */
    public void setTexts(String title, String content) {
        // A null or empty argument leaves that label untouched, keeping its layout text or the
        // text from an earlier call, so setTexts(null, body) changes only the content.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
    }

}
