package com.lanvedor.service.module.citylist.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.lanvedor.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The side bar of a city list: its labels stand one under another, and touching or sliding over
 * one reports that label. The list positions of the labels are kept for the listener.
 */
public class IndexBar extends View {

    /**
     * Told which label is under the finger, and when a touch starts and ends. Implement either
     * onTouchingStateChanged or onTouchStateChanged.
     */
    public interface TouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);

        default void onTouchingStateChanged(boolean touching) {
            onTouchStateChanged(touching);
        }

        default void onTouchStateChanged(boolean touching) {
        }
    }

    private String[] indexLetters = new String[0];
    private Map<String, Integer> letterPositionMap = new HashMap<String, Integer>();
    private TouchingLetterChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int touchedIndex = -1;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(getResources().getColor(R.color.main_blue));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setIndexLetters(String[] letters) {
        indexLetters = letters == null ? new String[0] : letters;
        invalidate();
    }

    public void setmLetterPositionMap(Map<String, Integer> positionMap) {
        letterPositionMap = positionMap == null ? new HashMap<String, Integer>() : positionMap;
    }

    public Map<String, Integer> getLetterPositonMap() {
        return letterPositionMap;
    }

    public void setOnTouchingLetterChangedListener(TouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indexLetters.length == 0) {
            return;
        }
        float cellHeight = (float) getHeight() / indexLetters.length;
        float x = getWidth() / 2f;
        float textOffset = (paint.descent() + paint.ascent()) / 2f;
        for (int i = 0; i < indexLetters.length; i++) {
            canvas.drawText(indexLetters[i], x, cellHeight * i + cellHeight / 2f - textOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexLetters.length == 0 || getHeight() == 0) {
            return super.onTouchEvent(event);
        }
        int index = (int) (event.getY() / getHeight() * indexLetters.length);
        index = Math.max(0, Math.min(indexLetters.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onTouchingStateChanged(true);
                }
                touchedIndex = -1;
                // fall through: the touched label is reported at once
            case MotionEvent.ACTION_MOVE:
                if (index != touchedIndex) {
                    touchedIndex = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(indexLetters[index]);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchedIndex = -1;
                if (listener != null) {
                    listener.onTouchingStateChanged(false);
                }
                return true;
            default:
                return true;
        }
    }
}
