/*
 * A horizontal row of two labels, a type on the left and its value on the right, inflated from a
 * layout and with no selection behaviour.
 */
package com.lanvedor.service.module.traveler.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvedor.R;

/**
 * 描述：每次显示一个旅客信息的Info Layout
 *
 */
public class SingleInfoView extends LinearLayout {

    private TextView leftText;

    private TextView rightText;

    public SingleInfoView(Context context) {
        super(context);
        initViews();
    }

    /**
     * 初始化
     */
    private void initViews() {
        setOrientation(LinearLayout.HORIZONTAL);
        inflate(getContext(), R.layout.traveler_single_info, this);
        leftText = (TextView) findViewById(R.id.tv_single_info_type);
        rightText = (TextView) findViewById(R.id.tv_single_info_desc);
    }

    /**
     * 获取右边信息TextView
     *
     * @return 右边信息TextView
     */
    public TextView getRightText() {
        return rightText;
    }

    /**
     * 设置左边的文本显示
     *
     * @param text 待设置的信息
     */
    public void setLeftText(String text) {
        leftText.setText(text);
    }

    /**
     * 设置左边的文本显示的宽度
     *
     * @param width 文本区域的宽度
     */
    public void setLeftTextWidth(int width) {
        // The cast assumes the left label's parent in the inflated layout is a LinearLayout; any
        // other parent type would throw ClassCastException here.
        LayoutParams params = (LayoutParams) leftText.getLayoutParams();
        params.width = width;
        // Setting the params back is what requests a new layout; changing the width field alone
        // would not remeasure the label.
        leftText.setLayoutParams(params);
    }

    /**
     * 设置右边的文本显示
     *
     * @param text 待设置的信息
     */
    public void setRightText(String text) {
        rightText.setText(text);
    }

}
