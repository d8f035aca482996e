/*
 * Exposes navigation-bar controls, WebView history controls and share-info setting to page
 * JavaScript. Each call is forwarded with its plugin class through the inherited handler, so the
 * work happens on the UI thread after the call returns. Method names double as JS API names.
 */
package com.lanvedor.service.module.webapp.core.jsinterface;

import android.webkit.JavascriptInterface;

import com.lanvedor.service.module.webapp.core.plugin.navbar.SetNavBarPlugin;
import com.lanvedor.service.module.webapp.core.plugin.navbar.SetWebViewBackPlugin;
import com.lanvedor.service.module.webapp.core.plugin.navbar.SetWebViewForwardPlugin;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;
import com.lanvedor.service.module.webapp.core.utils.jsbridge.JsInterfaceType;
import com.lanvedor.service.module.webapp.plugin.navbar.SetNavBarHiddenPlugin;
import com.lanvedor.service.module.webapp.plugin.navbar.ShareInfoFromH5Plugin;

/**
 * 描述：导航栏
 */

public class WebappNavBar extends BaseJsInterface {

    public WebappNavBar(WebappContext iWebapp, JsInterfaceType jsInterfaceApi) {
        super(iWebapp, jsInterfaceApi);
    }

    /**
     * 设置导航栏
     *
     * @param formatString 参数
     */
    @JavascriptInterface
    public void set_navbar(String formatString) {
        handler(formatString, SetNavBarPlugin.class);
    }

    /**
     * 设置导航栏显示隐藏
     *
     * @param formatString 参数
     */
    @JavascriptInterface
    public void set_navbar_hidden(String formatString) {
        handler(formatString, SetNavBarHiddenPlugin.class);
    }

    /**
     * 设置WebView的回退
     *
     * @param formatString 参数
     */
    @JavascriptInterface
    public void set_webview_back(String formatString) {
        // Dispatch on the UI thread matters here, because WebView methods must be called from that
        // thread.
        handler(formatString, SetWebViewBackPlugin.class);
    }

    /**
     * 设置WebView的前进
     *
     * @param formatString 参数
     */
    @JavascriptInterface
    public void set_webview_forward(String formatString) {
        handler(formatString, SetWebViewForwardPlugin.class);
    }

    /**
     * H5设置原生分享信息
     *
     * @param formatString 参数
     */
    @JavascriptInterface
    public void shareInfoFromH5(String formatString) {
        // Routed through a plugin, unlike the direct setTcshare setters on the page-source bridge,
        // so share info set here is applied asynchronously.
        handler(formatString, ShareInfoFromH5Plugin.class);
    }
}
