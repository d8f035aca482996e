/*
 * Draws a heart-shaped crop border and matte hole inside the crop rectangle. Both methods sample
 * the same curves at each whole pixel of x: two semicircular lobes above a centre line, and a
 * tapering lower curve below it. The centre sits a quarter of the way down the rectangle, so a
 * 400×400 rect at top 0 has its lobe tops at y 0 and its tip at y 400.
 */
package com.lanvedor.service.module.photopick.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

public class CropHeartMatteView extends CropMatteView {

    public CropHeartMatteView(Context context) {
        super(context);
    }

    public CropHeartMatteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CropHeartMatteView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawBorder(Canvas canvas, Paint paint, RectF rect) {
        float centerX = (rect.right + rect.left) / 2, centerY = (rect.top * 0.75f + rect.bottom * 0.25f);
        float width = rect.right - rect.left;
        float lastY = 0, lastX = 0;
        float y = 0, x = 0;
        // 绘制心型上半部分线条
        for (x = -width / 2; x <= width / 2; x++) {
            // With u = |4x/width| in 0..2, each lobe is a semicircle of radius width/4 centred at
            // x = ±width/4, peaking at −width/4 and returning to 0 at x = 0 and ±width/2.
            y = (float) (-width / 4 * Math.sqrt(1 - (Math.abs(4 * x / width) - 1) * (Math.abs(4 * x / width) - 1)));
            if (x != -width / 2) {
                canvas.drawLine(lastX + centerX, lastY + centerY, x + centerX, y + centerY, paint);
            } else {
                canvas.drawPoint(x + centerX, y + centerY, paint);
            }
            lastX = x;
            lastY = y;
        }

        // 绘制心型下半部分线条
        for (x = -width / 2; x <= width / 2; x++) {
            // The lower curve is 0 at x = ±width/2, where |4x/width|/2 is 1, and peaks at
            // 3·width/4 at x = 0.
            y = (float) (width * 3 / 4 * Math.sqrt(1 - Math.sqrt(Math.abs(4f * x / width) / 2)));
            if (x != -width / 2) {
                canvas.drawLine(lastX + centerX, lastY + centerY, x + centerX, y + centerY, paint);
            } else {
                canvas.drawPoint(x + centerX, y + centerY, paint);
            }
            lastX = x;
            lastY = y;
        }

    }

    @Override
    protected void buildPath(Path path, RectF rect) {
        float centerX = (rect.right + rect.left) / 2, centerY = (rect.top * 0.75f + rect.bottom * 0.25f);
        float width = rect.right - rect.left;
        float y = 0, x = 0;
        // 画外心型
        // draw the bottom part
        for (x = -width / 2; x <= width / 2; x++) {
            y = (float) (width * 3 / 4 * Math.sqrt(1 - Math.sqrt(Math.abs(4f * x / width) / 2)));
            if (x == -width / 2) {
                path.moveTo(x + centerX, y + centerY);
            }
            path.lineTo(x + centerX, y + centerY);
        }

        // draw the top circles
        for (x = width / 2; x >= -width / 2; x--) {
            // Walking back from right to left over the lobes makes the outline counter-clockwise
            // on screen, like the other mattes; filling the path closes it back to the start.
            y = (float) (-width / 4 * Math.sqrt(1 - (Math.abs(4 * x / width) - 1) * (Math.abs(4 * x / width) - 1)));
            path.lineTo(x + centerX, y + centerY);
        }
    }
}
