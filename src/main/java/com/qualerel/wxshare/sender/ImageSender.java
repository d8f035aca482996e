package com.qualerel.wxshare.sender;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.qualerel.wxshare.BitmapLoader;
import com.qualerel.wxshare.entity.ShareContent;

/**
 * 分享图片: loads imageUrl through the BitmapLoader, then sends the image.
 */
public class ImageSender extends BaseSender {

    private final BitmapLoader bitmapLoader;

    public ImageSender(Context context, IWXAPI api, BitmapLoader bitmapLoader) {
        super(context, api);
        this.bitmapLoader = bitmapLoader;
    }

    @Override
    protected void prepare(ShareContent content) {
        if (bitmapLoader == null) {
            onShareFailed(content);
            return;
        }
        bitmapLoader.loadBitmap(context, content, new BitmapLoader.BitmapLoadCallback() {
            @Override
            public void onBitmapLoaded(ShareContent content, Bitmap bitmap) {
                if (bitmap == null) {
                    onShareFailed(content);
                    return;
                }
                WXMediaMessage message = new WXMediaMessage(new WXImageObject(bitmap));
                message.setThumbImage(createThumb(bitmap));
                send(content, message, "img");
            }
        });
    }
}
