/*
 * Restyles a NumberPicker's selector wheel. Each EditText child added to the view is set to 17sp
 * black text. On every draw, onDraw first copies the superclass's private wheel state through
 * reflection in getMyValue, so that call must come before any of those fields are read. It then
 * draws the wheel text itself: the row at index 1 is black at 17 and the other rows are in a fixed
 * colour at 15. Two 2-pixel divider lines in a fixed translucent colour are drawn around the
 * selection.
 */
package com.lanvedor.widget.datePicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import java.lang.reflect.Field;

/**
 * 自定义numberPicker
 * 去除选中项边框 重画选中项Text 修改非选中项Text样式
 */
public class CustomNumberPicker extends NumberPicker {
    /**
     * Copied from the view's bounds on each draw; the text x position is half of right minus left.
     */
    private int left;
    private int right;
    private int bottom;

    /**
     * 显示的文本范围
     */
    private int[] mSelectorIndices;
    /**
     * 保存NumberPicker的所有值，用于显示
     */
    private SparseArray<String> selectorIndexCache;
    /**
     * 绘制选择轮文字的paint
     */
    private Paint selectorWheelPaint;
    /**
     * 每个文字的高度
     */
    private int selectorElementHeight;
    /**
     * 第一项文字的Y坐标
     */
    private int currentScrollOffset;
    /**
     * NumberPicker文字中间的那条线
     */
    private Drawable selectionDivider;
    /**
     * 当前选中项的编辑框
     */
    private EditText inputText;
    /**
     * 中间分割线顶部Y坐标
     */
    private int selectionDividerTop;
    /**
     * 中间分割线底部Y坐标
     */
    private int selectionDividerBottom;
    /**
     * 当前滑动状态
     */
    private int scrollState;

    /**
     * Mirrors of the superclass flags, refreshed by getMyValue; they start false until the first
     * draw reads them.
     */
    private boolean hasSelectorWheel;
    private boolean hideWheelUntilFocused;

    private Context context;
    /**
     * The instance passed to Field.get when reading the superclass fields of this picker.
     */
    NumberPicker thisPicker = this;

    public CustomNumberPicker(Context context) {
        super(context);
        this.context = context;
    }

    public CustomNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CustomNumberPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Uses scaledDensity, so the user's font scale is included, and adds 0.5 before truncating to
     * round. Example: 15 at scaledDensity 2.0 gives 30.5, which becomes 30.
     */
    private int dpToPx(int dp) {
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Children that are not EditText are left unchanged; 17 is given in sp, so it follows the
     * font-scale setting.
     */
    private void styleEditText(View view) {
        if (view instanceof EditText) {
            EditText numberPickerEditText = (EditText) view;
            numberPickerEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            numberPickerEditText.setTextColor(Color.BLACK);
        }
    }

    private void getMyValue() {
        left = super.getLeft();
        right = super.getRight();
        bottom = super.getBottom();

        // Scans every field declared on NumberPicker and matches each by exact name. If a name has
        // no match, the mirror keeps its earlier value (null, 0 or false before the first read).
        // Primitive fields come back boxed, hence the Integer and Boolean casts. Object fields
        // such as the index array and the cache are the superclass's own references, not copies.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            pf.setAccessible(true);
            if (pf.getName().equals("mSelectorWheelPaint")) {
                try {
                    selectorWheelPaint = (Paint) pf.get(thisPicker);
                } catch (IllegalAccessException e) {
                    // On failure the trace is printed and the mirror keeps its previous value.
                    e.printStackTrace();
                }
            } else if (pf.getName().equals("mSelectorElementHeight")) {
                try {
                    selectorElementHeight = (Integer) pf.get(thisPicker);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            } else if (pf.getName().equals("mCurrentScrollOffset")) {
                try {
                    currentScrollOffset = (Integer) pf.get(thisPicker);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            } else if (pf.getName().equals("mInputText")) {
                try {
                    inputText = (EditText) pf.get(thisPicker);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            } else if (pf.getName().equals("mSelectorIndexToStringCache")) {
                try {
                    selectorIndexCache = (SparseArray<String>) pf.get(thisPicker);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            } else if (pf.getName().equals("mSelectorIndices")) {
                try {
                    mSelectorIndices = (int[]) pf.get(thisPicker);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            } else if (pf.getName().equals("mHasSelectorWheel")) {
                try {
                    hasSelectorWheel = (Boolean) pf.get(thisPicker);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            } else if (pf.getName().equals("mHideWheelUntilFocused")) {
                try {
                    hideWheelUntilFocused = (Boolean) pf.get(thisPicker);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            } else if (pf.getName().equals("mScrollState")) {
                try {
                    scrollState = (Integer) pf.get(thisPicker);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            } else if (pf.getName().equals("mTopSelectionDividerTop")) {
                try {
                    selectionDividerTop = (Integer) pf.get(thisPicker);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            } else if (pf.getName().equals("mBottomSelectionDividerBottom")) {
                try {
                    selectionDividerBottom = (Integer) pf.get(thisPicker);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            } else if (pf.getName().equals("mSelectionDivider")) {
                try {
                    selectionDivider = (Drawable) pf.get(thisPicker);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void addView(View child)
    {
        // Each addView overload lets the superclass add the child first, then applies the text
        // style to it.
        super.addView(child);
        styleEditText(child);
    }

    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params)
    {
        super.addView(child, index, params);
        styleEditText(child);
    }

    @Override
    public void addView(View child, android.view.ViewGroup.LayoutParams params)
    {
        super.addView(child, params);
        styleEditText(child);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Must run before any mirrored field is read below, since the superclass updates them as
        // the wheel scrolls.
        getMyValue();
        // 没有选择轮，直接执行NumberPicker中的onDraw
        if (!hasSelectorWheel) {
            super.onDraw(canvas);
            return;
        }
        // 是否显示选择轮
        boolean showSelectorWheel = hideWheelUntilFocused ? hasFocus() : true;
        // The division is integer before the float conversion. Example: a width of 301 gives x =
        // 150.
        float x = (right - left) / 2;
        // Rows are stacked from the scroll offset downwards. Example: offset -20 and element
        // height 60 put the rows at -20, 40 and 100.
        float y = currentScrollOffset;

        // draw the selector wheel
        int[] selectorIndices = mSelectorIndices;
        for (int i = 0; i < selectorIndices.length; i++) {
            int selectorIndex = selectorIndices[i];
            String scrollSelectorValue = selectorIndexCache.get(selectorIndex);
            // 设置绘制文字的颜色
            if (i != 1) { // 选中项显示Text色跟非选中项显示Text不同
                selectorWheelPaint.setColor(Color.parseColor("#ff999999"));
                selectorWheelPaint.setTextSize(dpToPx(15));
            } else {
                selectorWheelPaint.setColor(Color.BLACK);
                selectorWheelPaint.setTextSize(dpToPx(17));
            }
            // 非选中项在显示选择轮时绘制，选中项仅在编辑框隐藏时绘制
            if ((showSelectorWheel && i != 1) || (i == 1 && inputText.getVisibility() != VISIBLE)) {
                Rect rect = new Rect();
                selectorWheelPaint.getTextBounds(scrollSelectorValue, 0, scrollSelectorValue.length(), rect);
                canvas.drawText(scrollSelectorValue, x, y, selectorWheelPaint);
            }
            // y advances even for rows that are not drawn, keeping every row at a fixed spacing.
            y += selectorElementHeight;
        }
        // 画分割线
        if (showSelectorWheel && selectionDivider != null) {
            // 分割线顶部Y坐标
            selectionDivider = new ColorDrawable(Color.parseColor("#a0c4c4c4"));
            int topOfTopDivider = selectionDividerTop;
            // The top line is 2 pixels tall, starting at the top divider coordinate and running
            // horizontally from 0 to right.
            selectionDivider.setBounds(0, topOfTopDivider, right,
                    topOfTopDivider + 2);
            selectionDivider.draw(canvas);

            // 分割线底部Y坐标
            int bottomOfBottomDivider = selectionDividerBottom;
            // The bottom line is 2 pixels tall and ends exactly at the bottom divider coordinate.
            selectionDivider.setBounds(0, bottomOfBottomDivider - 2, right,
                    bottomOfBottomDivider);
            selectionDivider.draw(canvas);
        }
    }
}
