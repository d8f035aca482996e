/*
 * Configures the superclass crop screen for square avatars. It rotates the source bitmap by the
 * angle read from the fromUri path, then sets the crop and output sizes through intent extras.
 */
package com.lanvedor.service.module.photopick.crop;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.qualerel.utils.image.BitmapUtils;

/**
 * 头像裁剪, 裁剪区域为正方形, 最终输出 FINAL_SIZE 大小
 */
public class AvatarCropActivity extends ImageCropActivity {

    public static final int FINAL_SIZE = 640;// 头像最终大小

    @Override
    protected Bitmap handleBitmapBeforeCrop(Bitmap bitmap) {//裁剪前旋转
        return BitmapUtils.rotateBitmap(bitmap, BitmapUtils.readPictureDegree(getIntent().getStringExtra(
                "fromUri")));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The crop square is the screen width minus 240 px, so a screen 1080 px wide gives an 840
        // × 840 square.
        final int cropSize = getResources().getDisplayMetrics().widthPixels - 240;
        getIntent().putExtra(
                "cropWidth", String.valueOf(cropSize));
        getIntent().putExtra(
                "cropHeight", String.valueOf(cropSize));
        getIntent().putExtra(
                "finalWidth", String.valueOf(FINAL_SIZE));
        getIntent().putExtra(
                "finalHeight", String.valueOf(FINAL_SIZE));
        // Called last so the extras are already in the intent when the superclass setup runs.
        super.onCreate(savedInstanceState);
    }
}
