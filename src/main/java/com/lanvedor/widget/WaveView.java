/*
 * Provides a View that animates a decorative waveform with its own Handler loop. Every 400 ms a
 * message raises offset by 5, wrapping at 360, and triggers a redraw. onDraw builds a path whose
 * first section grows with offset and then appends a fixed pattern. Attaching to a window restarts
 * the loop, and detaching stops it.
 */
package com.lanvedor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.lanvedor.R;

public class WaveView extends View {
    private Path wavePath;
    private Paint paint;
    private int offset = 0;

    /**
     * Each tick re-queues itself, so only removeMessages in onDetachedFromWindow ends the loop.
     * offset runs through 0, 5, … 355 and then returns to 0.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0x23:
                    offset += 5;
                    if (offset >= 360) {
                        offset = 0;
                    }
                    invalidate();
                    sendEmptyMessageDelayed(0x23, 400);
                    break;
            }
        }
    };

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(30);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getResources().getColor(R.color.main_orange));
        paint.setDither(true);
        paint.setStrokeWidth(2f);
        wavePath = new Path();
        // The first tick is queued 1 s after construction. onAttachedToWindow adds one only if
        // none is pending, which avoids a second parallel loop.
        handler.sendEmptyMessageDelayed(0x23, 1000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!handler.hasMessages(0x23)) {
            handler.sendEmptyMessageDelayed(0x23, 400);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeMessages(0x23);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        wavePath.reset();
        //起始坐标 控制曲直,控制高度,下一个点X轴坐标，
        wavePath.moveTo(0, 100);
        // offset/17+1 blocks of eight segments are drawn, each segment (offset%17)·2 px wide. For
        // example, offset 100 gives 6 blocks and 15·2 = 30 px segments. At offset 85 every segment
        // has zero width.
        int nubnum = offset / 17;
        //横坐标为	平布偏移量 % 曲率【17】 * 2
        for (int i = 0; i <= nubnum; i++) {
            wavePath.rQuadTo((offset % 17), -100, (offset % 17) * 2, 0);
            wavePath.rQuadTo((offset % 17), 100, (offset % 17) * 2, 0);
            wavePath.rQuadTo((offset % 17), -60, (offset % 17) * 2, 0);
            wavePath.rQuadTo((offset % 17), 60, (offset % 17) * 2, 0);
            wavePath.rQuadTo((offset % 17), -35, (offset % 17) * 2, 0);
            wavePath.rQuadTo((offset % 17), 30, (offset % 17) * 2, 0);
            wavePath.rQuadTo((offset % 17), -150, (offset % 17) * 2, 0);
            wavePath.rQuadTo((offset % 17), 150, (offset % 17) * 2, 0);
        }
        // Each repeat advances 260 px, so the fixed tail adds 2600 px after the growing prefix.
        for (int repeat = 0; repeat < 10; repeat++) {
            wavePath.rQuadTo(8, -100, 16, 0);
            wavePath.rQuadTo(5, 100, 10, 0);
            wavePath.rQuadTo(5, -60, 18, 0);
            wavePath.rQuadTo(10, 40, 20, 0);
            wavePath.rQuadTo(5, -15, 10, 0);
            wavePath.rQuadTo(4, 30, 8, 0);
            wavePath.rQuadTo(8, 0, 30, 0);
            wavePath.rQuadTo(3, -80, 6, 0);
            wavePath.rQuadTo(4, 150, 8, 0);
            wavePath.rQuadTo(6, -120, 12, 0);
            wavePath.rQuadTo(7, 130, 14, 0);
            wavePath.rQuadTo(8, -130, 20, 0);
            wavePath.rQuadTo(10, 60, 25, 0);
            wavePath.rQuadTo(8, 0, 63, 0);
        }
        canvas.drawPath(wavePath, paint);
    }
}
