package com.lanvedor.service.module.pay.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvedor.R;
import com.qualerel.utils.ui.DensityUtils;

/**
 * 侧边字母选择地图
 */
public class BladeView extends View{

    // 显示的字符
    String[] letters;

    int selectedIndex = -1;
    Paint paint = new Paint();
    boolean touching = false;
    private OnLetterSelectedListener letterListener;

    private Handler handler = new Handler();

    Runnable dismissPopupTask = new Runnable() {
        @Override
        public void run() {
            if (letterPopup != null) {
                letterPopup.dismiss();
            }
        }
    };

    private PopupWindow letterPopup;
    private TextView letterPopupText;


    // 延迟消失大弹出框
    private void scheduleDismissPopup() {
        handler.postDelayed(dismissPopupTask, 200);
    }

    private void showLetterPopup(int index) {

        // 初始化弹出对话框并布局
        if (letterPopup == null) {
            handler.removeCallbacks(dismissPopupTask);
            letterPopupText = new TextView(getContext());
            letterPopupText.setBackgroundResource(R.drawable.corners_city_tag_bg);
            letterPopupText.setTextColor(Color.WHITE);
            letterPopupText.setTextSize(getResources().getDimension(R.dimen.text_size_title));
            letterPopupText.setGravity(Gravity.CENTER);

            int size = DensityUtils.dip2px(getContext(), 80f);
            letterPopup = new PopupWindow(letterPopupText, size, size);
        }

        // 设置信的字母
        String value = letters[index];
        letterPopupText.setText(value);

        // 显示弹出框或更新
        if (letterPopup.isShowing()) {
            letterPopup.update();
        } else {
            letterPopup.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
        }
    }

    public BladeView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }
    public BladeView(Context context, AttributeSet attrs){
        super(context, attrs);
    }
    public BladeView(Context context){
        super(context);
    }


    private void notifyLetterSelected(int index) {
        if (letterListener != null) {
            letterListener.onLetterSelected(letters[index]);
            // The popup appears only when a listener is set, so without one the touch only changes
            // selectedIndex.
            showLetterPopup(index);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // With no letters set, no touch event is consumed.
        if (letters == null) {
            return false;
        }

        final int action = event.getAction();
        final float y = event.getY();
        final int oldIndex = this.selectedIndex;
        // Height is split into 26 equal slots. For example, with height 520 and y 130 the index is
        // 6. Small negative y truncates to 0, and slots past letters.length are ignored below.
        int index = (int) ((y / getHeight()) * 26);  // 高度被26等分表示每个字母

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                this.touching = true;

                // 如果点击处字母变化,则通知事件
                if (oldIndex != index && index >= 0 && index < letters.length) {
                    notifyLetterSelected(index);
                    this.selectedIndex = index;
                    invalidate();
                }

                break;
            }
            case MotionEvent.ACTION_UP: {
                this.touching = false;
                // Resetting to -1 lets the next ACTION_DOWN on the same letter notify again.
                this.selectedIndex = -1;
                // The popup stays up 200 ms after the finger lifts, then dismissPopupTask closes
                // it.
                scheduleDismissPopup();
                invalidate();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (oldIndex != index && index >=0 && index < letters.length ) {
                    notifyLetterSelected(index);
                    this.selectedIndex = index;
                    invalidate();
                }
                break;
            }
        }

        // Returning true keeps ACTION_MOVE and ACTION_UP coming to this view after ACTION_DOWN.
        return true;
    }

    /**
     * 绘制字母导航地图
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters == null) { return; }

        final int height = getHeight();
        final int width = getWidth();
        // Integer slot height. Letter i has its baseline at the bottom of slot i: height 520 gives
        // 20 px slots, and letter 0 sits at y 20.
        final int letterHeight = height / 26;

        // 遍历绘制所有字母
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(getResources().getColor(R.color.main_blue));
            paint.setTextSize(getResources().getDimension(R.dimen.text_size_xsmall));
            paint.setAntiAlias(true);
            final float letterWidth = paint.measureText(letters[i]);
            final float xPos = width / 2 - letterWidth / 2;
            float yPos = letterHeight * i + letterHeight;

            // 绘制字母
            canvas.drawText(letters[i], xPos, yPos, paint);
            // reset() clears color, size and anti-aliasing, which is why they are set again at the
            // top of each pass.
            paint.reset();
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    // 设置显示的字母
    public void setLetters(String[] letters) {
        this.letters = letters;
        invalidate();
    }

    // 设置选中回调
    public void setOnItemClickListener(OnLetterSelectedListener listener) {
        this.letterListener = listener;
    }

    // 字母选中回调接口
    public interface OnLetterSelectedListener {
        void onLetterSelected(String s);
    }
}
