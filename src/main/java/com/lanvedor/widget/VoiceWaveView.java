/*
 * Draws 20 stacked sine-like strokes whose height follows the volume passed to setVolume.
 * setVolume only raises targetHeight and sets isRising. Each onDraw calls updateWaveHeight, which
 * steps phase and waveHeight at most once per refreshInterval and then rebuilds and strokes the
 * paths. Measuring defaults to 500 px on any side that is not fixed.
 */
package com.lanvedor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Timer;

/**
 * 声波容器
 */
public class VoiceWaveView extends View {
    /**
     * 波路径集合
     */
    private ArrayList<Path> wavePaths;
    /**
     * 画笔
     */
    private Paint paint;
    /**
     * 横向绘制步长
     */
    private int waveCount = 1;
    /**
     * 振幅
     */
    private float amplitude = 1f;
    /**
     * 声波高度
     */
    private float waveHeight = 10;
    /**
     * 波动曲线
     */
    private float phase = 0f;
    /**
     * 波浪刷新时间
     */
    private long lastUpdateTime = 0;
    /**
     * 刷新间隔
     */
    private int refreshInterval = 100;
    /**
     * 目标振幅
     */
    private float targetHeight = 1;
    /**
     * 音量最大值
     */
    private float maxVolume = 100;
    /**
     * 是否处于上升状态
     */
    private boolean isRising = false;
    /**
     * 敏感度，默认4
     */
    private int sensitivity = 4;

    /**
     * 是否允许
     */
    private boolean enabled = true;

    private Timer timer = new Timer(true);

    /**
     * 收到消息 1 时重绘
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 1) {
                VoiceWaveView.this.postInvalidate();
            }
        }
    };

    /**
     * Creates the 20 Path objects once. drawWaves resets and reuses them on every frame.
     */
    public VoiceWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        wavePaths = new ArrayList<>(20);
        for (int i = 0; i < 20; i++) {
            wavePaths.add(new Path());
        }
    }

    /**
     * 确定大小
     */
    private int measureSize(int origin) {
        // EXACTLY uses the given size, while AT_MOST caps 500 at the given size, so AT_MOST 300
        // gives 300. Any other mode, such as UNSPECIFIED, gives 500.
        int result = 500;
        int specMode = MeasureSpec.getMode(origin);
        int specSize = MeasureSpec.getSize(origin);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        }
        else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(result, specSize);
        }
        return result;
    }

    /**
     * 更新声波的高度，即定义声波的幅值
     */
    private void updateWaveHeight() {
        // The first call and any call after more than refreshInterval ms both advance phase by 5.
        // Any other call returns before touching waveHeight, so drawing faster does not speed up
        // the wave.
        if (lastUpdateTime == 0) {
            lastUpdateTime = System.currentTimeMillis();
            phase += 5f;
        }
        else if (System.currentTimeMillis() - lastUpdateTime > refreshInterval) {
            lastUpdateTime = System.currentTimeMillis();
            phase += 5f;
        }
        else {
            return;
        }
        if (waveHeight < targetHeight && isRising) {
            // getHeight()/30 is integer division, so at height 300 each step adds 10 until
            // targetHeight is reached.
            waveHeight += getHeight() / 30;
        }
        else {
            // Once rising stops, the height falls by getHeight()/30 per step, or by half that when
            // it is already below that step. It never goes below 10.
            isRising = false;
            if (waveHeight <= 10) {
                waveHeight = 10;
            }
            else if (waveHeight < getHeight() / 30) {
                waveHeight -= getHeight() / 60;
            }
            else {
                waveHeight -= getHeight() / 30;
            }
        }
    }

    /**
     * 绘制声波
     *
     * @param canvas canvas
     */
    private void drawWaves(Canvas canvas) {
        updateWaveHeight();
        paint.setColor(Color.BLUE);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f);
        canvas.save();
        // Despite its name, x is the vertical centre that every path oscillates around.
        final int x = (int) (getHeight() / 2);
        final int left = getWidth() / 12;
        int _y = left;
        for (int i = 0; i < wavePaths.size(); i++) {
            wavePaths.get(i).reset();
            wavePaths.get(i).moveTo(getWidth() - left, getHeight() / 2);
        }
        // Walks from the right edge at 11/12 of the width toward left, which is 1/12 of the width,
        // in steps of waveCount px.
        for (float i = getWidth() * 11 / 12 - 1f; i >= _y; i -= waveCount) {
            // The envelope is zero at both ends and peaks in the middle. With t=(i-left)/width, it
            // equals 4h·t − 4.8h·t². At t=0 and t=10/12 the result is 0, and at t=5/12 it is about
            // 0.83 times waveHeight.
            amplitude = (4 * waveHeight * (i - left) / getWidth() - 4 * waveHeight * (i - left) / getWidth() * (i - left) / getWidth() * 12 / 10);
            for (int j = 1; j <= wavePaths.size(); j++) {
                final float _j = j;
                // Path j is shifted by 1.22^j degrees, and phase is subtracted in radians, so each
                // path sits slightly out of step with the next.
                final float lenth = amplitude * (float) Math.sin((i - left - Math.pow(1.22, _j)) * Math.PI / 180 - phase);
                // The vertical factor is (2j−15)/20. Path 1 is therefore scaled by −0.65 and path
                // 20 by 1.25, which spreads the curves around the centre.
                wavePaths.get(j - 1).lineTo(i, (2 * (lenth) * j / wavePaths.size() - (15 * (lenth) / wavePaths.size()) + x));
            }
        }
        for (int m = 0; m < wavePaths.size(); m++) {
            if (m == wavePaths.size() - 1) {
                // The last path is fully opaque. Path m otherwise gets alpha 130·m/20, so path 0
                // gets 0 and is skipped.
                paint.setAlpha(255);
            }
            else {
                paint.setAlpha((130 * m / wavePaths.size()));
            }
            if (paint.getAlpha() > 0) {
                canvas.drawPath(wavePaths.get(m), paint);
            }
        }
        canvas.restore();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawWaves(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureSize(widthMeasureSpec), measureSize(heightMeasureSpec));
    }

    /**
     * 设置音量.
     *
     * @param volume 音量
     */
    public void setVolume(int volume) {
        // 换算音量
        int scale = volume;
        // Values above 100 are integer-divided by 100, and the result is then scaled by 2/5. For
        // example, 50 becomes 20.
        if (scale > 100) {
            scale = scale / 100;
        }
        scale = 2 * scale / 5;
        // The threshold is 100·4/30, about 13.3, so 50 (scaled to 20) raises the wave and 30
        // (scaled to 12) is ignored.
        if (enabled && scale > maxVolume * sensitivity / 30.0f) {
            isRising = true;
            // scale·height/3 is integer math before the float division. At height 300, a scale of
            // 20 gives 6000/3=2000 and then 2000/100 = 20 px.
            targetHeight = scale * getHeight() / 3 / maxVolume;
        }
    }
}
