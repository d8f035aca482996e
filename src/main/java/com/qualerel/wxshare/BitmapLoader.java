/*
 * Contract for loading the bitmap for a ShareContent and handing it back, together with that
 * content, to a callback.
 */
package com.qualerel.wxshare;

import android.content.Context;
import android.graphics.Bitmap;

import com.qualerel.wxshare.entity.ShareContent;

public interface BitmapLoader {

    void loadBitmap(Context context, ShareContent content, BitmapLoadCallback callback);

    interface BitmapLoadCallback {
        void onBitmapLoaded(ShareContent content, Bitmap bitmap);
    }

}
