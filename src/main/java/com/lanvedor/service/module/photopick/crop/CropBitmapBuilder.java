/*
 * Renders the image view into an offscreen bitmap, erases everything under the matte view's matte
 * path, then cuts out the matte view's crop rectangle and optionally scales it. The view must
 * already be laid out and showing its image, because both the snapshot size and the crop rectangle
 * come from live view state.
 */
package com.lanvedor.service.module.photopick.crop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.widget.ImageView;

import com.qualerel.utils.image.BitmapUtils;

/**
 * 截图位图建造器，用于生成某个ImageView之中的指定区域的截图
 */
public class CropBitmapBuilder {

    private ImageView imageView;
    private CropMatteView matteView;

    public CropBitmapBuilder(CropImageView aImageView, CropMatteView aMatteView) {
        this.imageView = aImageView;
        this.matteView = aMatteView;
    }

    /**
     * 生成裁剪之后的图片
     * 
     * @param config      位图配置
     * @param finalWidth  输出宽度，-1表示不缩放
     * @param finalHeight 输出高度，-1表示不缩放
     * @return 裁剪后的位图
     */
    public Bitmap build(Bitmap.Config config, int finalWidth, int finalHeight) {
        // 截取ImageView中的位图
        Bitmap imageViewBmp = Bitmap.createBitmap(imageView.getWidth(), imageView.getHeight(), config);
        Canvas canvas = new Canvas(imageViewBmp);
        // Drawing the view first is required, because the CLEAR pass below can only erase pixels
        // that are already on this canvas.
        imageView.draw(canvas);

        // 在ImageView的位图中，清除“蒙版”区域，留下“裁剪框”区域
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        // CLEAR makes every covered pixel fully transparent, so the result keeps only the crop
        // shape, and anti-aliasing softens the shape's edge.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawPath(matteView.getMattePath(), paint);

        // 截取“裁剪框”内的位图
        RectF cropRegionRectF = matteView.getCropRegionRectF();
        int cropWidth = (int)(cropRegionRectF.right - cropRegionRectF.left);
        int cropHeight = (int)(cropRegionRectF.bottom - cropRegionRectF.top);
        // Width and height are clamped so the region never runs past the snapshot's right or
        // bottom edge; e.g. view width 1080, left 100 and rect width 1100 give a width of 980.
        cropWidth = (int)cropRegionRectF.left + cropWidth > imageViewBmp.getWidth() ? imageViewBmp.getWidth() - (int)cropRegionRectF.left
                : cropWidth;
        cropHeight = (int)cropRegionRectF.top + cropHeight > imageViewBmp.getHeight() ? imageViewBmp.getHeight() - (int)cropRegionRectF.top
                : cropHeight;
        Bitmap mBmp = Bitmap.createBitmap(imageViewBmp, (int)cropRegionRectF.left, (int)cropRegionRectF.top, cropWidth, cropHeight);

        if (finalWidth == -1 || finalHeight == -1) {
            return mBmp;
        } else {
            // 设定输出图片的大小
            return BitmapUtils.scaleBitmap(mBmp, finalWidth, finalHeight);
        }

    }
}
