/*
 * Shows a list on the wheel by turning each element into text through the subclass's textOf; the
 * item count treats a null list as empty.
 */
package com.qualerel.widget.wheelcascade.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单查询滚轮适配器
 */
public abstract class ListWheelAdapter<T> extends AbstractWheelTextAdapter {
    // 数据列表
    private List<T> items;

    // 构造函数
    public ListWheelAdapter(Context context, List<T> items) {
        super(context);
        this.items = new ArrayList<T>();
        // The given list is kept by reference, so later changes to it show up in the count and the
        // texts.
        this.items = items;
    }

    /**
     * 取出关联文本
     *
     * @param item
     * @return
     */
    public abstract String textOf(T item);

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * 取得滚轮项文本
     */
    @Override
    public CharSequence getItemText(int index) {
        // Indexes outside 0 to size minus one return null.
        if (index >= 0 && index < items.size()) {
            return this.textOf(this.items.get(index));
        } else {
            return null;
        }
    }

}
