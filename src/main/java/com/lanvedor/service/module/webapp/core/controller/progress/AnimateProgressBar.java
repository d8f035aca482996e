/*
 * Draws a thin gradient bar whose filled width follows a progress value from 0 to 100, driven by
 * one ValueAnimator. With no progress reports the bar creeps slowly toward 99. A reported progress
 * moves it quickly, and only forward, and when each such run ends the creep resumes from that
 * point. A run that reaches 100 is drawn as an empty bar, and the cancelling flag keeps a
 * deliberate cancel from restarting the creep.
 */
package com.lanvedor.service.module.webapp.core.controller.progress;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.lanvedor.R;

public class AnimateProgressBar extends View implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {
    private float progress;

    private int barHeight;

    private Drawable progressDrawable;

    private ValueAnimator progressAnimator;

    /**
     * True only while cancelAnimation runs, because ValueAnimator.cancel also fires
     * onAnimationEnd, which must not restart the creep then.
     */
    private boolean cancelling;

    public AnimateProgressBar(Context context) {
        this(context, null);
    }

    public AnimateProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimateProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.barHeight = 5;
        initialize();
    }

    private void initialize() {
        // 渐变色填充
        progressDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{getResources().getColor(R.color.main_blue_40),
                        getResources().getColor(R.color.main_blue)});

        progressAnimator = new ValueAnimator();
        
        // Gives the animator float values from the start, matching the float casts of
        // getAnimatedValue below.
        progressAnimator.setFloatValues(0.0f, 0.0f);
        progressAnimator.addUpdateListener(this);
        progressAnimator.addListener(this);
    }

    private void cancelAnimation() {
        cancelling = true;
        if (progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }
        cancelling = false;
    }

    public void reset() {
        setProgress(0, false);
    }

    public void animateRemaining(float progress) {
        // Creeps toward 99, never 100, at 200 ms per remaining whole percent; from 40.6 the run
        // lasts (99 - 40) * 200 = 11800 ms, and at 99 or above nothing starts.
        final int full = 99;
        if (progress >= full) {
            return;
        }

        progressAnimator.setFloatValues(progress, full);
        int speed = 200;
        progressAnimator.setDuration((full - (int) progress) * speed);
        progressAnimator.start();
    }

    public void setProgress(int progress, boolean fromServer) {
        if (progress < 0 || progress > 100) {
            return;
        }

        if (fromServer) {
            // 从服务器端来的
            float progressNow = (float) progressAnimator.getAnimatedValue();
            if (progress > progressNow) {
                cancelAnimation();

                progressAnimator.setFloatValues(progressNow, progress);
                progressAnimator.setDuration(300);
                progressAnimator.start();
            }
        } else {
            // 主观设置（用来快速结束）
            cancelAnimation();

            // A deliberate set stops the animator and draws the value at once; reset uses this
            // with 0.
            this.progress = progress;
            invalidate();
        }
    }

    public float getProgess() {
        return this.progress;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // After a normal end with the bar partly filled, such as a 300 ms jump ending at 60, the
        // creep restarts from there toward 99.
        if (!cancelling && progress != 100 && progress != 0) {
            float progressNow = (float) progressAnimator.getAnimatedValue();
            animateRemaining(progressNow);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float currentProgress = (float) animation.getAnimatedValue();
        if (currentProgress != progress) {
            // Exactly 100 is drawn as 0, so a finished run clears the bar and onAnimationEnd then
            // sees 0 and starts nothing.
            progress = (currentProgress == 100) ? 0 : currentProgress;
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Listeners are removed before cancel so that the cancel cannot reach onAnimationEnd and
        // start a new run on a detached view.
        progressAnimator.removeAllUpdateListeners();
        progressAnimator.removeAllListeners();
        progressAnimator.cancel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Fill width is proportional: a 1080 px wide view at 50 fills 540 px, barHeight pixels
        // tall.
        progressDrawable.setBounds(0, 0, (int) (getMeasuredWidth() * progress / 100.0f), barHeight);
        progressDrawable.draw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to exactly barHeight (5 px by default), whatever the parent offers.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(barHeight, MeasureSpec.EXACTLY));
    }

    public void setHeight(int height) {
        // The new height is read at the next measure and draw.
        this.barHeight = height;
    }
}
