package com.qualerel.wxshare.sender;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.qualerel.wxshare.BitmapLoader;
import com.qualerel.wxshare.entity.ShareContent;

/**
 * 分享网页: title, description and url, with imageUrl as the thumbnail when one is given.
 */
public class WebpageSender extends BaseSender {

    private final BitmapLoader bitmapLoader;

    public WebpageSender(Context context, IWXAPI api, BitmapLoader bitmapLoader) {
        super(context, api);
        this.bitmapLoader = bitmapLoader;
    }

    @Override
    protected void prepare(ShareContent content) {
        if (bitmapLoader == null || TextUtils.isEmpty(content.imageUrl)) {
            send(content, buildMessage(content, null), "webpage");
            return;
        }
        bitmapLoader.loadBitmap(context, content, new BitmapLoader.BitmapLoadCallback() {
            @Override
            public void onBitmapLoaded(ShareContent content, Bitmap bitmap) {
                send(content, buildMessage(content, bitmap), "webpage");
            }
        });
    }

    private WXMediaMessage buildMessage(ShareContent content, Bitmap thumb) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = content.url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = content.title;
        message.description = content.getDescription();
        if (thumb != null) {
            message.setThumbImage(createThumb(thumb));
        }
        return message;
    }
}
