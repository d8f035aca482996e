/*
 * Wraps a themed full-screen Dialog whose content closes it on a tap, on the back key or on an
 * outside touch. Optional show and hide view animations are loaded from resources. The hide
 * animation's end listener is what dismisses the dialog. While either animation runs, the
 * animating flag blocks taps on the content.
 */
package com.qualerel.widget.helper;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.qualerel.widget.R;

/**
 * A lightweight window, fullscreen
 */
public class FullScreenWindow {
    private static int backgroundRes = R.drawable.tcw__bg_full_screen_window;

    /* presets */
    // Location
    public enum LOCATION {FULL, TOP, BOTTOM, LEFT, RIGHT}

    private Context context;
    private Animation showAnimation;
    private Animation hideAnimation;
    private View contentView; // 当前展示内容view
    private FullScreenDialog dialog;

    private int windowAnimation; // 为0时，不用动画效果
    private int location = -1; // 弹出位置

    private boolean animationEnabled = false;
    private boolean skipAnimation = false;
    /**
     * True from the start of a loaded show or hide animation until its end. Taps on the content
     * are ignored while it is set.
     */
    private boolean animating = false;

    private int screenWidth;
    private int screenHeight;

    public FullScreenWindow(Context context) {

        this.context = context;

        dialog = new FullScreenDialog(this.context, R.style.Tcw_FullScreenDialog);

        // 去掉弹出框标题
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 依据背景大小进行设置
        dialog.getWindow().setBackgroundDrawableResource(backgroundRes);

        // An outside touch cancels the Dialog directly, not through dismiss2, so no hide animation
        // plays.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // The back key goes through dismiss2, so the hide animation can play.
        dialog.setBackListener(new OnBackPressedListener() {
            @Override
            public void onBackPressed() {
                dismiss2();
            }
        });

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);

        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    /**
     * The window animation windowAnimation is applied only when animationEnabled and skipAnimation
     * are both true. In every other case window animations are turned off so that the view
     * animations run alone.
     */
    private void applyWindowAnimations() {
        Window window = dialog.getWindow();
        if (animationEnabled) {
            if (skipAnimation) {
                window.setWindowAnimations(windowAnimation);
            } else {
                window.setWindowAnimations(0); // Disable all the animations
            }
        } else {
            window.setWindowAnimations(0);
        }
    }

    /**
     * 显示弹出框
     */
    public void show() {
        // Set before show so the window uses them as it appears.
        applyWindowAnimations();

        dialog.show();

        // The view animation starts only after the dialog is showing, and only when enabled, not
        // skipped, loaded, and the content is set.
        if (animationEnabled && !skipAnimation && showAnimation != null && contentView != null) {
            contentView.startAnimation(showAnimation);
        }
    }

    public void loadShowAnimation(int showAnimationId) {
        showAnimation = AnimationUtils.loadAnimation(context, showAnimationId);
        showAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
            }
        });
    }

    /**
     * 设置该pop显示的内容区域
     */
    public void setContentView(View contentView) {

        // A null argument is ignored, and the previous content stays.
        if (contentView != null) {
            this.contentView = contentView;

            // A tap on the content closes the window unless a show or hide animation is still
            // running.
            this.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!animating) {
                        dismiss2();
                    }
                }
            });

            dialog.setContentView(this.contentView);
        }
    }

    public void setAnimationEnabled(boolean animationEnabled) {
        this.animationEnabled = animationEnabled;
    }

    public void dismiss2() {
        applyWindowAnimations();

        // 点击其它区域，则动画消失
        if (animationEnabled && !skipAnimation && contentView != null && hideAnimation != null) {
            // Clears any animation on the content so the hide animation replaces it.
            contentView.clearAnimation();
            contentView.startAnimation(hideAnimation);
        } else {
            dialog.dismiss();
        }
    }

    /**
     * 隐藏弹出框, through the hide animation when one is loaded (as dismiss2()).
     */
    public void hide() {
        dismiss2();
    }

    public void loadHideAnimation(int hideAnimationId) {
        hideAnimation = AnimationUtils.loadAnimation(context, hideAnimationId);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() { // 动画结束后关闭弹窗

            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
                // Dismissal waits until the hide animation finishes, so the content stays visible
                // while it plays.
                dialog.dismiss();
            }
        });
    }

    public interface OnBackPressedListener {

        void onBackPressed();
    }

    /**
     * 全屏 Dialog，返回键交给监听处理
     */
    public class FullScreenDialog extends Dialog {

        private OnBackPressedListener backListener;


        public FullScreenDialog(Context context, int theme) {
            super(context, theme);
        }

        public void setBackListener(OnBackPressedListener backListener) {
            this.backListener = backListener;
        }

        @Override
        public boolean onKeyUp(int keyCode, KeyEvent event) {
            // Back is handled on key up only when the matching key down was tracked and was not
            // canceled. Any other key returns false without calling Dialog.onKeyUp.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking()
                    && !event.isCanceled()) {
                if (backListener != null) {
                    backListener.onBackPressed();
                } else {
                    // Without a listener, back closes the dialog with no animation.
                    dismiss();
                }
                return true;
            }
            return false;
        }
    }


}
