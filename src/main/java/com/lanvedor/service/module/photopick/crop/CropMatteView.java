/*
 * Base view that dims everything outside a crop shape and outlines the shape. Subclasses supply
 * the shape twice, as a path for the matte and as border drawing. Each onDraw copies the crop Rect
 * into a RectF, rebuilds the matte path from the shape plus the view bounds, fills it, then draws
 * the border on top. The crop region must be set through setCropRegionSize before the first draw.
 */
package com.lanvedor.service.module.photopick.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 裁剪区域遮罩的基类
 * 子类提供裁剪区域的形状路径和边框的绘制
 * 提供裁剪区域大小,遮罩颜色,边框颜色/宽度的设置以及路径信息
 */
public abstract class CropMatteView extends View {
    private Rect cropRegion;
    private Paint borderPaint = new Paint();
    private Paint mattePaint = new Paint();
    private Path mattePath;
    private RectF cropRegionRectF;
    /**
     * Refreshed at each draw for subclasses that need the current view size.
     */
    protected int viewWidth, viewHeight;

    public CropMatteView(Context context) {
        this(context, null);
    }

    public CropMatteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropMatteView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);

        mattePaint.setAntiAlias(true);
        mattePaint.setStyle(Paint.Style.FILL_AND_STROKE);

        mattePath = new Path();
        cropRegionRectF = new RectF();
    }

    /**
     * 在这里将cropRegion数据同步成cropRegionRectF.
     * <p/>
     * 只在onDraw()中调用
     */
    private void syncCropRegionRect() {
        cropRegionRectF.set(cropRegion);
    }

    /**
     * 同步完矩形的四个参数之后就可以自己调用drawXX方法来绘制自定义控件了
     * 重点是有一个RectF参数
     */
    protected abstract void drawBorder(Canvas canvas, Paint paint, RectF src);

    protected abstract void buildPath(Path path, RectF src);

    public int getCropRegionBorderColor() {
        return borderPaint.getColor();
    }

    public float getCropRegionBorderWidth() {
        return borderPaint.getStrokeWidth();
    }

    /**
     * 这个方法不应该在onDraw()之前调用 否则返回的矩形是空的
     */
    public RectF getCropRegionRectF() {
        return this.cropRegionRectF;
    }

    public Rect getCropRegionSize() {
        return cropRegion;
    }

    public int getMatteColor() {
        return mattePaint.getColor();
    }

    public Path getMattePath() {
        return mattePath;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewWidth = getWidth();
        viewHeight = getHeight();
        syncCropRegionRect();
        // Rebuilt from scratch on each draw so a changed region or size never keeps old contours;
        // getMattePath returns this last-built path.
        mattePath.reset();
        buildPath(mattePath, cropRegionRectF);
        // Subclasses add the shape counter-clockwise and the view bounds are traced clockwise
        // here, so under the path's default winding fill the inside of the shape cancels out and
        // stays unpainted.
        mattePath.moveTo(0, 0);
        mattePath.lineTo(viewWidth, 0);
        mattePath.lineTo(viewWidth, viewHeight);
        mattePath.lineTo(0, viewHeight);

        canvas.drawPath(mattePath, mattePaint);
        // 绘制边框
        drawBorder(canvas, borderPaint, cropRegionRectF);
    }

    public void setCropRegionBorderColor(int color) {
        borderPaint.setColor(color);
        // Each setter invalidates so the change shows on the next draw.
        invalidate();
    }

    public void setCropRegionBorderWidth(float strokeWidth) {
        borderPaint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    /**
     * 设置需要裁剪的大小在这里
     */
    public void setCropRegionSize(Rect newCropRegion) {
        cropRegion = newCropRegion;
        invalidate();
    }

    public void setMatteColor(int color) {
        mattePaint.setColor(color);
        invalidate();
    }
}
