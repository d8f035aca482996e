package com.qualerel.widget.edittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * Edit text that shows a clear icon at its right end while it has focus and holds text; a tap on
 * the icon empties the field.
 */
public class AutoClearEditText extends EditText {

    private Drawable clearIcon;

    public AutoClearEditText(Context context) {
        super(context);
        init();
    }

    public AutoClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setIcon(android.R.drawable.ic_menu_close_clear_cancel);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateIcon();
            }
        });
    }

    /**
     * Replaces the clear icon with the given drawable resource.
     */
    public void setIcon(int resId) {
        clearIcon = getResources().getDrawable(resId);
        if (clearIcon != null) {
            int size = (int) (getTextSize() * 1.2f);
            clearIcon.setBounds(0, 0, size, size);
        }
        updateIcon();
    }

    private void updateIcon() {
        Drawable[] drawables = getCompoundDrawables();
        boolean show = clearIcon != null && isFocused() && length() > 0;
        setCompoundDrawables(drawables[0], drawables[1], show ? clearIcon : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable right = getCompoundDrawables()[2];
        if (right != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
