package com.qualerel.widget.wheelcascade.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter whose items are single lines of text.
 */
public abstract class AbstractWheelTextAdapter extends AbstractWheelAdapter {
    /**
     * 默认文字颜色
     */
    private static final int TEXT_COLOR = 0xFF585858;
    /**
     * 默认文字大小 (sp)
     */
    private static final int TEXT_SIZE = 18;
    /**
     * 上下留白 (dp)
     */
    private static final int PADDING = 8;

    protected Context context;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    /**
     * 取得滚轮项文本
     */
    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItemView(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemCount()) {
            return null;
        }
        TextView textView = convertView instanceof TextView ? (TextView) convertView : createTextView();
        CharSequence text = getItemText(index);
        textView.setText(text == null ? "" : text);
        return textView;
    }

    private TextView createTextView() {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(TEXT_COLOR);
        textView.setTextSize(TEXT_SIZE);
        textView.setSingleLine();
        int padding = (int) (PADDING * context.getResources().getDisplayMetrics().density);
        textView.setPadding(0, padding, 0, padding);
        return textView;
    }
}
