/*
 * Picks a sender for a share according to the content's type string and returns it as a
 * ShareCallback.
 */
package com.qualerel.wxshare;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.qualerel.wxshare.entity.ShareContent;
import com.qualerel.wxshare.sender.BaseSender;
import com.qualerel.wxshare.sender.ImageSender;
import com.qualerel.wxshare.sender.TextSender;
import com.qualerel.wxshare.sender.WebpageSender;

/**
 * 分享
 */
public class SharerFactory {
    public static ShareCallback createSharer(Context context, IWXAPI api, ShareContent content, BitmapLoader bitmapLoader) {
        BaseSender sender = null;
        String type = content.getType();
        // Only "text", "img" and "webpage" map to senders, and the image and webpage senders also
        // get the BitmapLoader; any other type, including null, returns null.
        if ("text".equals(type)) {
            sender = new TextSender(context, api);
        } else if ("img".equals(type)) {
            sender = new ImageSender(context, api, bitmapLoader);
        } else if ("webpage".equals(type)) {
            sender = new WebpageSender(context, api, bitmapLoader);
        }
        return sender;
    }
}
