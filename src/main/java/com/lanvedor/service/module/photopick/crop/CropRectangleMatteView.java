/*
 * Rectangular crop matte: the hole and the border both follow the crop RectF exactly.
 */
package com.lanvedor.service.module.photopick.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * 一个呈现出裁剪的矩形区域的View, 不影响底层的View布局交互事件
 */
public class CropRectangleMatteView extends CropMatteView {
    public CropRectangleMatteView(Context context) {
        super(context);
    }

    public CropRectangleMatteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CropRectangleMatteView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawBorder(Canvas canvas, Paint paint, RectF src) {
        // Stroked with the base class's border paint along the same rectangle that is cut out.
        canvas.drawRect(src, paint);
    }

    @Override
    protected void buildPath(Path path, RectF src) {
        // Added counter-clockwise, opposite to the clockwise view bounds the base class appends,
        // so the rectangle is cut out of the fill.
        path.addRect(src, Path.Direction.CCW);
    }


}
