/*
 * Lists the available ways to share, each constant bound to one PlatformImpl created when the enum
 * loads. Six constants target a single named platform, and SIX_GRID opens the selection menu.
 */
package com.qualerel.share;

import com.qualerel.share.impl.ContentShareImpl;
import com.qualerel.share.impl.NamedPlatform;
import com.qualerel.share.impl.SinaWeiboImpl;
import com.qualerel.share.impl.WechatShareImpl;

public enum ShareTheme implements ShareImplProvider {

    DIRECT_WECHAT(new WechatShareImpl("Wechat")),
    DIRECT_WECHAT_MOMENTS(new WechatShareImpl("WechatMoments")),
    DIRECT_WECHAT_FAVORITE(new WechatShareImpl("WechatFavorite")),
    DIRECT_SHORT_MESSAGE(new NamedPlatform("ShortMessage")),
    DIRECT_QQ(new NamedPlatform("QQ")),
    DIRECT_SINA_WEIBO(new SinaWeiboImpl("SinaWeibo")),
    SIX_GRID(new ContentShareImpl());

    /**
     * One instance per constant, shared by every share call that uses that constant.
     */
    private final PlatformImpl impl;

    private ShareTheme(PlatformImpl impl) {
        this.impl = impl;
    }

    @Override
    public PlatformImpl getImpl() {
        return impl;
    }
}
