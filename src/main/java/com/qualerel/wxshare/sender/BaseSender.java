package com.qualerel.wxshare.sender;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.qualerel.wxshare.ShareCallback;
import com.qualerel.wxshare.ShareResources;
import com.qualerel.wxshare.entity.ShareContent;

/**
 * Builds the WeChat message for one kind of content and sends it to the content's scene.
 * WeChat itself reports the outcome through WXRspReceiver; a request WeChat refuses shows a
 * failure toast here.
 */
public abstract class BaseSender implements ShareCallback {

    private static final int THUMB_SIZE = 150;

    protected final Context context;
    protected final IWXAPI api;

    public BaseSender(Context context, IWXAPI api) {
        this.context = context.getApplicationContext();
        this.api = api;
    }

    /**
     * Builds the message (at once or after loading an image) and passes it to send().
     */
    protected abstract void prepare(ShareContent content);

    @Override
    public void onShareStart(ShareContent content) {
        prepare(content);
    }

    protected void send(ShareContent content, WXMediaMessage message, String transaction) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = transaction + System.currentTimeMillis();
        req.message = message;
        req.scene = content.scene;
        if (api != null && api.sendReq(req)) {
            onShareComplete(content);
        } else {
            onShareFailed(content);
        }
    }

    @Override
    public void onShareComplete(ShareContent content) {
        // Handed to WeChat; its answer comes back as a broadcast to WXRspReceiver.
    }

    @Override
    public void onShareFailed(ShareContent content) {
        Toast.makeText(context, context.getString(ShareResources.StringRes.rsp_code_unknown), Toast.LENGTH_SHORT).show();
    }

    /**
     * A small copy of the image for the message's thumbnail.
     */
    protected static Bitmap createThumb(Bitmap bitmap) {
        return Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
    }
}
