package com.qualerel.wxshare.sender;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.qualerel.wxshare.entity.ShareContent;

/**
 * 分享文本
 */
public class TextSender extends BaseSender {

    public TextSender(Context context, IWXAPI api) {
        super(context, api);
    }

    @Override
    protected void prepare(ShareContent content) {
        WXTextObject textObject = new WXTextObject();
        textObject.text = content.getText();
        WXMediaMessage message = new WXMediaMessage(textObject);
        message.description = content.getText();
        send(content, message, "text");
    }
}
