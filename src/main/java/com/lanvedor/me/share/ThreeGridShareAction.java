/*
 * Share implementation that converts the ShareSDK share parameters into LinkShareData and opens a
 * ShareThreeGridDialog, passing along simpleShare and the current listener, rather than posting to
 * a platform directly. getImpl returns this same object, so it serves as both the provider and the
 * implementation.
 */
package com.lanvedor.me.share;

import android.content.Context;

import cn.sharesdk.framework.Platform;

import com.qualerel.share.PlatformImpl;
import com.qualerel.share.ShareImplProvider;
import com.qualerel.share.params.LinkShareData;

public class ThreeGridShareAction extends PlatformImpl implements ShareImplProvider {
    private final boolean simpleShare;

    public ThreeGridShareAction(boolean simpleShare) {
        this.simpleShare = simpleShare;
    }

    @Override
    public void share(Context context, Platform.ShareParams sp) {
        LinkShareData data = LinkShareData.create(sp.getTitle(), sp.getText(), sp.getImageUrl(), sp.getUrl());
        ShareThreeGridDialog window = new ShareThreeGridDialog(data, simpleShare);
        window.setListener(listener);
        window.showShare(context);
    }

    @Override
    public PlatformImpl getImpl() {
        return this;
    }
}
