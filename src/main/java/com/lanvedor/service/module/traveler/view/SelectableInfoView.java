/*
 * A horizontal row, inflated from a layout, with a check box and two labels. Tapping anywhere on
 * the row toggles the box and reports the new state to one SelectionListener. The row installs its
 * own click handler at construction and ignores outside click listeners, and setChecked changes
 * the box without calling the listener.
 */
package com.lanvedor.service.module.traveler.view;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvedor.R;

/**
 * 描述：可以选中的Info Layout
 *
 */
public class SelectableInfoView extends LinearLayout {

    private CheckBox checkBox;

    private TextView leftText;

    private TextView rightText;

    private SelectionListener listener;

    public SelectableInfoView(Context context) {
        super(context);
        initViews();
    }

    /**
     * 初始化
     */
    private void initViews() {
        setOrientation(LinearLayout.HORIZONTAL);
        inflate(getContext(), R.layout.traveler_selectable_single_info, this);
        checkBox = (CheckBox) findViewById(R.id.cb_single_info);
        leftText = (TextView) findViewById(R.id.tv_single_info_type);
        rightText = (TextView) findViewById(R.id.tv_single_info_desc);
        // Uses super because this class's own setOnClickListener discards its argument, so this is
        // the only path that installs the toggle handler.
        super.setOnClickListener(createClickListener());
    }

    /**
     * 创建CheckBox的OnClickListener
     *
     * @return CheckBox的OnClickListener
     */
    private OnClickListener createClickListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box is flipped first, so the listener receives the state after the tap: a
                // tap on an unchecked row reports true.
                checkBox.setChecked(!checkBox.isChecked());
                if (listener != null) {
                    listener.onSelectionChanged(SelectableInfoView.this, checkBox.isChecked());
                }
            }
        };
    }

    /**
     * 获取右边的TextView
     *
     * @return 右边的TextView
     */
    public TextView getRightText() {
        return rightText;
    }

    /**
     * 设置CheckBox是否可见
     *
     * @param visibility CheckBox的可见性
     */
    public void setCheckBoxVisibility(int visibility) {
        checkBox.setVisibility(visibility);
    }

    /**
     * 设置CheckBox是否被选中
     *
     * @param checked CheckBox是否选中
     */
    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    /**
     * 设置是否可以点击
     *
     * @param clickable 是否可以点击
     */
    @Override
    public void setClickable(boolean clickable) {
        if (!clickable) {
            // Removes the toggle handler, so taps no longer flip the box; passing true afterwards
            // only sets the flag and does not put the handler back.
            super.setOnClickListener(null);
        }
        super.setClickable(clickable);
    }

    /**
     * 设置左边的文本
     *
     * @param text 待设置的文本
     */
    public void setLeftText(String text) {
        leftText.setText(text);
    }

    /**
     * 设置CheckBox的OnCheckedChangeListener
     *
     * @param listener SelectionListener
     */
    public void setOnCheckedChangeListener(SelectionListener listener) {
        // Holds a single listener; null stops notifications and a later call replaces the earlier
        // one.
        this.listener = listener;
    }

    /**
     * Discards l, so an outside listener cannot replace the toggle handler installed in initViews.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
    }

    /**
     * 设置右边的文本
     *
     * @param text 待设置的文本
     */
    public void setRightText(String text) {
        rightText.setText(text);
    }

    /**
     * 描述：选中回调监听器
     *
     */
    public interface SelectionListener {

        /**
         * 选中回调方法
         *
         * @param infoView 选中的信息View
         * @param checked  是否已选中
         */
        void onSelectionChanged(SelectableInfoView infoView, boolean checked);
    }
}
