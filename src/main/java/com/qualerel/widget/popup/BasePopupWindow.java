package com.qualerel.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

/**
 * Full-screen popup over a dimmed background. The content view is placed in a RelativeLayout, so
 * RelativeLayout params on it (e.g. ALIGN_PARENT_BOTTOM) position it; a touch outside the
 * content closes the popup.
 */
public class BasePopupWindow extends PopupWindow {

    private static final int DIM_COLOR = 0x80000000;

    private final RelativeLayout container;

    public BasePopupWindow(Context context) {
        super(context);
        container = new RelativeLayout(context);
        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    dismiss();
                }
                return true;
            }
        });
        super.setContentView(container);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(DIM_COLOR));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    @Override
    public void setContentView(View contentView) {
        if (container == null) {
            // Called from PopupWindow's own constructor, before the container exists.
            super.setContentView(contentView);
            return;
        }
        container.removeAllViews();
        if (contentView != null) {
            contentView.setClickable(true);
            container.addView(contentView);
        }
    }
}
