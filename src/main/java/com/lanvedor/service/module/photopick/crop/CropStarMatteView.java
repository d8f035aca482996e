/*
 * Supplies a five-pointed star as the crop shape. One routine computes the star's ten vertices
 * inside a given rectangle, and both the matte path and the border outline reuse it, so the
 * cleared region and the drawn border match.
 */
package com.lanvedor.service.module.photopick.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * 五角星遮罩层
 */
public class CropStarMatteView extends CropMatteView {

    public CropStarMatteView(Context context) {
        super(context);
    }

    public CropStarMatteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CropStarMatteView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 构建五角星mask的路径
     *
     * @param starPath 五角星path对象
     * @param mRect    mRect代表会裁减完后新截取图形的（left,top）和（right,bottom）
     * @return 五角星mask的路径
     */
    private Path buildStarPath(Path starPath, RectF mRect) {
        // 新截取图形的中心坐标
        float cX = (mRect.right + mRect.left) / 2;
        // The star is inscribed in a circle whose radius is half the rectangle's shorter side,
        // centred in the rectangle; e.g. a 200x100 rectangle at the origin gives centre (100,50)
        // and radius 50, so the top point sits at (100,0).
        float cY = (mRect.top + mRect.bottom) / 2;
        //五角星外接圆半径
        float r2 = Math.min(mRect.right - mRect.left, mRect.bottom - mRect.top) / 2;
        //五角星外接圆所在的正方形区域
        RectF mOval = new RectF(cX - r2, cY - r2, cX + r2, cY + r2);
        //18°&36°的正弦值
        double sin18 = Math.sin(Math.PI / 10);
        double sin36 = Math.sin(Math.PI / 5);
        //18°&36°的余弦值
        double cos18 = Math.cos(Math.PI / 10);
        double cos36 = Math.cos(Math.PI / 5);
        // 左右两个外顶点到中心的竖直距离
        double sideY = r2 * sin18;
        // 上方两个内顶点到中心的水平距离
        double innerX = Math.tan(Math.PI / 5) * sideY;
        // 五角星内圆半径
        double innerRadius = Math.sqrt(innerX * innerX + sideY * sideY);
        // 左右两个下方内顶点相对中心的坐标分量
        double innerSideX = Math.cos(-Math.PI / 10) * innerRadius;
        // Vertices alternate outer and inner, starting at the top and running down the left side
        // first; outer ones lie on the circle every 72 degrees and inner ones on a smaller circle
        // between them. With radius 50, sideY is about 15.45, innerX about 11.23 and the inner
        // radius about 19.1.
        double innerSideY = Math.sin(-Math.PI / 10) * innerRadius;
        // 1.顶点begin
        starPath.moveTo(cX, mOval.top);
        // 2.第二个点
        starPath.lineTo(cX - (float) innerX, cY - (float) sideY);
        // 3.第三个点
        starPath.lineTo(cX - (float) (r2 * cos18), cY - (float) sideY);
        // 4.第四个点
        starPath.lineTo(cX - (float) innerSideX, cY - (float) innerSideY);
        // 5.第五个点
        starPath.lineTo(cX - (float) (r2 * sin36), cY - (float) (-r2 * cos36));
        // 6.第六个点
        starPath.lineTo(cX, cY - (float) (-innerRadius));
        // 7.第七个点
        starPath.lineTo(cX + (float) (r2 * sin36), cY - (float) (-r2 * cos36));
        // 8.第八个点
        starPath.lineTo(cX + (float) innerSideX, cY - (float) innerSideY);
        // 9.第九个点
        starPath.lineTo(cX + (float) (r2 * cos18), cY - (float) sideY);
        // 10.第十个点
        starPath.lineTo(cX + (float) innerX, cY - (float) sideY);
        //回到顶点
        starPath.lineTo(cX, mOval.top);

        return starPath;
    }

    @Override
    protected void drawBorder(Canvas canvas, Paint borderPaint, RectF mRect) {
        // A fresh path on each call keeps the border to the star alone.
        canvas.drawPath(buildStarPath(new Path(), mRect), borderPaint);
    }

    @Override
    protected void buildPath(Path matte, RectF mRect) {
        // Appends the star to the supplied matte path in place, so the returned path is not needed
        // here.
        buildStarPath(matte, mRect);
    }
}
