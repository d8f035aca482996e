/*
 * Turns touch input and timed animation into a stream of vertical scroll deltas for a wheel.
 * onTouchEvent reports drags directly through onScroll2 and feeds a GestureDetector whose onFling
 * starts a subclass fling; a Handler loop then polls the shared Scroller and reports each offset
 * change until it stops. A finished MSG_SCROLL pass calls onJustifyFinish and starts a MSG_JUSTIFY
 * pass, and the end of that pass fires onScrollEnd. Subclasses supply the touch position, the
 * offset and the final position, and they start scrolls and flings.
 */
package com.qualerel.widget.wheelcascade;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 滚轮动画
 */
public abstract class WheelScroller {
    /**
     * 滚动消息
     */
    private final int MSG_SCROLL = 0;
    /**
     * 调整滚轮消息
     */
    private final int MSG_JUSTIFY = 1;
    /**
     * 动画处理器
     */
    private Handler handler;
    /**
     * 识别手势
     */
    private GestureDetector gestureDetector;
    /**
     * 滚动器
     */
    protected Scroller scroller;
    /**
     * 最后一次滚轮位置
     */
    private int lastScrollY;
    /**
     * 最后一次触摸Y位置
     */
    private float lastTouchPos;
    /**
     * 是否在滚动状态
     */
    private boolean scrolling;
    /**
     * 滚轮动画监听
     */
    private OnScrollListener listener;
    /**
     * Context
     */
    private Context context;

    /**
     * 滚轮监听
     */
    public interface OnScrollListener {
        /**
         * 滚动开始
         */
        void onScrollStart();

        /**
         * 滚动变化
         */
        void onScroll2(int delta);

        /**
         * 触摸按下
         */
        void onTouchDown();

        /**
         * 触摸抬起
         */
        void onTouchUp();

        /**
         * 滚动结束
         */
        void onScrollEnd();

        /**
         * 滚动完成
         */
        void onJustifyFinish();
    }

    /**
     * 滚轮
     * @param context Context
     * @param listener 监听器
     */
    public WheelScroller(Context context, OnScrollListener listener) {
        // Each message advances the Scroller and reports the offset change with its sign flipped:
        // going from lastScrollY 0 to an offset of 30 gives a delta of -30, and lastScrollY then
        // becomes 30.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                scroller.computeScrollOffset();
                int currentY = getScrollOffset();
                int delta = lastScrollY - currentY;
                lastScrollY = currentY;
                if (delta != 0) {
                    WheelScroller.this.listener.onScroll2(delta);
                }

                // 已到达停止位置时强制完成滚动
                if (Math.abs(currentY - getFinalPosition()) < 1) {
                    // Offsets are ints, so the check above holds only at the exact final position;
                    // ending the Scroller there stops the loop at once.
                    scroller.forceFinished(true);
                }
                if (!scroller.isFinished()) {
                    // The message is re-posted with no delay until the Scroller finishes or
                    // cancelMessages removes it.
                    handler.sendEmptyMessage(msg.what);
                }
                else if (msg.what == MSG_SCROLL) {
                    onScrollFinished();
                } else {
                    onScrollEnd();
                }
            }
        };
        gestureDetector = new GestureDetector(context,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                            float distanceX, float distanceY) {
                        return true;
                    }

                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2,
                                           float velocityX, float velocityY) {
                        // Starting at 0 makes the Handler's first delta measure from the fling's
                        // origin.
                        lastScrollY = 0;
                        startFling(lastScrollY, (int) velocityX, (int) velocityY);
                        scheduleMessage(MSG_SCROLL);
                        return true;
                    }
                });
        gestureDetector.setIsLongpressEnabled(false);
        scroller = new Scroller(context);
        this.listener = listener;
        this.context = context;
    }

    private void scheduleMessage(int message) {
        cancelMessages();
        handler.sendEmptyMessage(message);
    }

    private void cancelMessages() {
        handler.removeMessages(MSG_SCROLL);
        handler.removeMessages(MSG_JUSTIFY);
    }

    /**
     * scheduleMessage cancels both message kinds before posting, so one loop runs at a time; a
     * scroll started from onJustifyFinish is driven by the MSG_JUSTIFY pass and ends with
     * onScrollEnd instead of another justify.
     */
    private void onScrollFinished() {
        listener.onJustifyFinish();
        scheduleMessage(MSG_JUSTIFY);
    }

    /**
     * The flag makes listener.onScrollStart fire once per session, until onScrollEnd clears it.
     */
    private void onScrollStart() {
        if (!scrolling) {
            scrolling = true;
            listener.onScrollStart();
        }
    }

    /**
     * 获取触摸的Y坐标，由子类实现
     *
     * @param event
     * @return
     */
    protected abstract float getTouchPosition(MotionEvent event);

    /**
     * 滚轮当前位移
     *
     * @return
     */
    protected abstract int getScrollOffset();

    /**
     * 处理开始滚动，由子类实现
     *
     * @param distance
     * @param duration
     */
    protected abstract void startScroll(int distance, int duration);

    /**
     * 处理跳跃滚动，由子类实现
     *
     * @param lastY
     * @param velocityX
     * @param velocityY
     */
    protected abstract void startFling(int lastY, int velocityX, int velocityY);

    /**
     * 停止当前滚动并使用新的插值器重建滚动器
     *
     * @param interpolator 插值器
     */
    public void setInterpolator(Interpolator interpolator) {
        // Subclasses reach the Scroller through the protected field, so their next start uses the
        // replacement.
        this.scroller.forceFinished(true);
        this.scroller = new Scroller(this.context, interpolator);
    }

    /**
     * 滚轮停止滚动的信息，由子类实现
     *
     * @return
     */
    protected abstract int getFinalPosition();

    /**
     * 滚轮滚向指定位置
     *
     * @param destY    滚轮将要滚到的位置
     * @param duration 滚轮将要滚到目的地的持续时间
     */
    public void scrollTo(int destY, int duration) {
        scroller.forceFinished(true);
        lastScrollY = 0;
        // A duration of 0 falls back to 400 ms, and destY is passed in as the distance.
        startScroll(destY, duration == 0 ? 400 : duration);
        scheduleMessage(MSG_SCROLL);
        onScrollStart();
    }

    /**
     * 只是通知滚轮动画器触摸动作了
     *
     * @param event
     * @return
     */
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchPos = getTouchPosition(event);
                // Stopping the animation and removing pending messages lets a touch catch a moving
                // wheel.
                scroller.forceFinished(true);
                cancelMessages();
                listener.onTouchDown();
                break;

            case MotionEvent.ACTION_MOVE:
                // The difference is truncated: moving from 100.0 to 103.7 gives 3, and
                // lastTouchPos becomes 103.7, so the 0.7 is dropped; moves under one pixel leave
                // lastTouchPos unchanged, so they add up.
                int delta = (int) (getTouchPosition(event) - lastTouchPos);
                if (delta != 0) {
                    onScrollStart();
                    listener.onScroll2(delta);
                    lastTouchPos = getTouchPosition(event);
                }
                break;

            case MotionEvent.ACTION_UP:
                // onTouchUp is reported only when no animation is running at release.
                if (scroller.isFinished()) {
                    listener.onTouchUp();
                }
                break;
        }
        // onFling returns true, so a fling release counts as handled by the detector and is
        // justified when its MSG_SCROLL pass ends; a release the detector does not report as
        // handled is justified here.
        if (!gestureDetector.onTouchEvent(event)
                && event.getAction() == MotionEvent.ACTION_UP) {
            onScrollFinished();
        }
        return true;
    }

    public void stopScroll() {
        // Pending messages stay, so a running loop finds the Scroller finished on its next pass
        // and justifies or ends as usual.
        scroller.forceFinished(true);
    }

    protected void onScrollEnd() {
        if (scrolling) {
            listener.onScrollEnd();
            scrolling = false;
        }
    }

}
