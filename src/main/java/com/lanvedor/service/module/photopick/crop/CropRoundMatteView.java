/*
 * Circular crop matte centred on the crop region, with a radius of half its shorter side; the hole
 * and the border use the same circle.
 */
package com.lanvedor.service.module.photopick.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * 继承自CropMatteView
 * 用来对圆形区域进行裁剪
 */
public class CropRoundMatteView extends CropMatteView {
    public CropRoundMatteView(Context context) {
        super(context);
    }

    public CropRoundMatteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CropRoundMatteView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private float getRadius() {
        Rect cropRegion=getCropRegionSize();
        // A 600×400 region gives a radius of 200; the halving is integer division, so odd sides
        // round down.
        return Math.min(cropRegion.right-cropRegion.left, cropRegion.bottom-cropRegion.top)/2;
    }

    @Override
    protected void drawBorder(Canvas canvas, Paint paint, RectF src) {
        Rect cropRegion=getCropRegionSize();
        canvas.drawCircle((cropRegion.left+cropRegion.right)/2, (cropRegion.top+cropRegion.bottom)/2, getRadius(), paint);
    }

    @Override
    protected void buildPath(Path path, RectF src) {
        Rect cropRegion=getCropRegionSize();
        // Added counter-clockwise against the base class's clockwise bounds so the circle stays
        // clear of the matte.
        path.addCircle((cropRegion.left+cropRegion.right)/2, (cropRegion.top+cropRegion.bottom)/2, getRadius(), Path.Direction.CCW);
    }
}
