/*
 * Saves the image behind an item to local storage. The activity maps the item to a URL,
 * ImageLoader fetches it as a bitmap, and on success the bitmap is written as a JPEG and a toast
 * reports the folder. A failed load and a failed write both end in the same failure toast.
 */
package com.lanvedor.service.module.photopick.actions;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lanvedor.service.module.photopick.AbstractPhotoShowActivity;
import com.qualerel.cache.CacheBuilder;
import com.qualerel.imageloader.BitmapLoadCallback;
import com.qualerel.image.ImageLoader;
import com.squareup.picasso.Picasso;
import com.qualerel.utils.date.DateProvider;
import com.qualerel.utils.image.BitmapUtils;
import com.qualerel.utils.ui.ToastUtils;

import java.io.File;
import java.io.IOException;

/**
 * 保存图片
 * onItemAction（）传递一个T item参数过来
 * @param <T>
 */
public class SaveImageAction<T> implements ViewActionCallback<T> {
    private AbstractPhotoShowActivity<T> activity;

    public SaveImageAction(AbstractPhotoShowActivity<T> context) {
        activity = context;
    }

    @Override
    public void onItemAction(View v, T item) {
        // The outcome arrives only through one of the two callback methods below.
        ImageLoader.getInstance().loadBitmap(activity.getPhotoUrl(item), new BitmapLoadCallback() {
            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                ToastUtils.showToast("保持图片失败", activity);
            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // The base path is the cache storage directory that CacheBuilder gives for this
                // activity.
                String path = CacheBuilder.with(activity).storage().directory().path();
                // Files go into a save subfolder of the cache storage directory and are named by
                // the current DateProvider time plus .jpg.
                String name = path + File.separator + "save" + File.separator + DateProvider.getInstance().now() + ".jpg";
                try {
                    // An IOException from the write goes to the catch below and shows the same
                    // message as a failed load.
                    BitmapUtils.saveBitmap(bitmap, Bitmap.CompressFormat.JPEG, new File(name));
                    // The toast names the folder, not the timestamped file name.
                    ToastUtils.showToast("图片已保存至" + path + File.separator + "save 文件夹", activity);
                } catch (IOException e) {
                    ToastUtils.showToast("保持图片失败", activity);
                }
            }
        });
    }
}
