/*
 * Provides a dialog whose body is a LinearLayout that callers fill through the chained addView,
 * setGravity and setDismissible methods. The two-argument constructor can stretch the window and
 * content to full screen. onTouchEvent clears focus and hides the soft keyboard for touches around
 * an EditText. show skips finishing activities and applies gravity, a zero offset and a
 * transparent background before calling the base show.
 */
package com.lanvedor.widget;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lanvedor.R;
import com.lanvedor.util.TripUtils;
import com.qualerel.utils.AppUtils;
import com.qualerel.widget.dialog.BaseDialog;

public class BusinessTripDialog extends BaseDialog {
    private LinearLayout contentLayout;
    private Context context;
    /**
     * Both offsets are private and never reassigned here, so show always places the window with x
     * and y of 0.
     */
    private int offsetX = 0, offsetY = 0;
    private boolean cancelable = true;
    /**
     * Stays 0 unless setGravity is called, and show copies it into the window attributes on every
     * call.
     */
    private int gravity;

    public BusinessTripDialog(Context context) {
        super(context);
        setContentView(R.layout.business_trip_dialog_layout);
        this.context = context;
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
    }

    /**
     * With full true, the decor padding is removed and both the window and ll_content are set to
     * MATCH_PARENT. It also switches to the alpha animation. With full false, or with no window,
     * it behaves like the one-argument constructor.
     */
    public BusinessTripDialog(Context context, boolean full) {
        this(context);
        final Window window = getWindow();
        if (!full || window == null) return;
        final View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.alpha_animation);
        ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        contentLayout.setLayoutParams(params);
    }

    public BusinessTripDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }


    public BusinessTripDialog addView(View view) {
        contentLayout.addView(view);
        return this;
    }

    public BusinessTripDialog addView(View view, LinearLayout.LayoutParams params) {
        contentLayout.addView(view, params);
        return this;
    }

    /**
     * Sets both back-button cancelling and outside-touch cancelling to the same value.
     */
    public BusinessTripDialog setDismissible(boolean dismissible) {
        setCancelable(dismissible);
        setCanceledOnTouchOutside(dismissible);
        return this;
    }

    /**
     * 处理 editText 点击事件，收起键盘
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With nothing focused, the touch goes to the base handling. With a focused EditText, the
        // base handling runs only when TripUtils.clearFocusIfOutside returns false. In the
        // remaining cases focus is dropped as needed and the keyboard is hidden.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (view instanceof EditText) {
                if (TripUtils.clearFocusIfOutside(view, event)) {
                    view.clearFocus();
                } else {
                    return super.onTouchEvent(event);
                }
            }
            // The result of the keyboard hide is returned as the touch result, in place of the
            // base handling.
            return manager.hideSoftInputFromWindow(view
                    .getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void show() {
        // Returns without showing when the context is a finishing Activity.
        if (context instanceof Activity && AppUtils.isActivityFinishing((Activity) context)) {
            return;
        }
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = gravity;
            lp.x = offsetX;
            lp.y = offsetY;
            window.setAttributes(lp);
            // The transparent background lets the inflated layout supply the dialog's visible
            // shape.
            window.setBackgroundDrawableResource(android.R.color.transparent);

        }
        super.show();
    }
}
