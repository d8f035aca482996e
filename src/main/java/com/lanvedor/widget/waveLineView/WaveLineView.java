package com.lanvedor.widget.waveLineView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Recording wave: a few phase-shifted sine lines whose height follows setVolume (0-100).
 * startAnim redraws every frame and stopAnim flattens it; onPause/onResume follow the screen, and
 * after release it stays still.
 */
public class WaveLineView extends View {
    private static final int LINE_COUNT = 3;
    private static final long FRAME_MILLIS = 30;
    private static final float MAX_VOLUME = 100f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float phase = 0f;
    /**
     * Current height (0-1); each frame moves it towards targetAmplitude so volume changes ease in.
     */
    private float amplitude = 0f;
    private float targetAmplitude = 0f;
    private boolean running = false;
    private boolean paused = false;
    private boolean released = false;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (running && !paused && !released) {
                phase += 0.25f;
                amplitude += (targetAmplitude - amplitude) * 0.3f;
                invalidate();
                postDelayed(this, FRAME_MILLIS);
            }
        }
    };

    public WaveLineView(Context context) {
        this(context, null);
    }

    public WaveLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#2c9bff"));
    }

    /**
     * @param volume 0-100; values outside are clamped
     */
    public void setVolume(int volume) {
        targetAmplitude = Math.max(0f, Math.min(volume, MAX_VOLUME)) / MAX_VOLUME;
    }

    public void startAnim() {
        if (released) {
            return;
        }
        running = true;
        removeCallbacks(frame);
        post(frame);
    }

    public void stopAnim() {
        running = false;
        removeCallbacks(frame);
        targetAmplitude = 0f;
        amplitude = 0f;
        invalidate();
    }

    public void onPause() {
        paused = true;
        removeCallbacks(frame);
    }

    public void onResume() {
        paused = false;
        if (running && !released) {
            removeCallbacks(frame);
            post(frame);
        }
    }

    public void release() {
        released = true;
        running = false;
        removeCallbacks(frame);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        float centerY = height / 2f;
        // A little swing stays when silent, so it still reads as a wave.
        float maxHeight = (height / 2f - paint.getStrokeWidth()) * Math.max(amplitude, 0.05f);
        for (int line = 0; line < LINE_COUNT; line++) {
            float lineScale = 1f - line * 0.3f;
            paint.setAlpha(255 - line * 70);
            path.reset();
            for (int x = 0; x <= width; x += 4) {
                float t = (float) x / width;
                // Both ends meet the centre line; the middle swings most.
                float envelope = (float) Math.sin(Math.PI * t);
                float y = centerY + (float) Math.sin(2 * Math.PI * 1.5 * t + phase + line) * maxHeight * lineScale * envelope;
                if (x == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            canvas.drawPath(path, paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(frame);
        super.onDetachedFromWindow();
    }
}
