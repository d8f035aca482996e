/*
 * Exposes web-navigation calls to page JavaScript: data callbacks, opening a new URL, and setting
 * or jumping to an anchor mark. Each call is forwarded with its plugin class through the inherited
 * handler.
 */
package com.lanvedor.service.module.webapp.core.jsinterface;

import android.webkit.JavascriptInterface;

import com.lanvedor.service.module.webapp.core.plugin.web.DataCallbackPlugin;
import com.lanvedor.service.module.webapp.core.plugin.web.OpenNewUrlPlugin;
import com.lanvedor.service.module.webapp.core.plugin.web.WebViewMarkPlugin;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;
import com.lanvedor.service.module.webapp.core.utils.jsbridge.JsInterfaceType;

/**
 * 描述：web相关
 */

public class WebappWeb extends BaseJsInterface {

    public WebappWeb(WebappContext iWebapp, JsInterfaceType jsInterfaceApi) {
        super(iWebapp, jsInterfaceApi);
    }

    /**
     * 统一处理数据的回调
     *
     * @param formatString 参数
     */
    @JavascriptInterface
    public void data_callback(String formatString) {
        // The raw parameter string is passed unparsed, and the plugin reads it later on the UI
        // thread.
        handler(formatString, DataCallbackPlugin.class);
    }

    /**
     * webApp跳转#锚点
     *
     * @param formatString 参数
     */
    @JavascriptInterface
    public void jump_webview_mark(String formatString) {
        // Jump and set share WebViewMarkPlugin and are told apart by the API name derived from
        // each method's name, so renaming either changes what the plugin receives.
        handler(formatString, WebViewMarkPlugin.class);
    }

    /**
     * 打开新的连接
     *
     * @param formatString 参数
     */
    @JavascriptInterface
    public void open_newurl(String formatString) {
        handler(formatString, OpenNewUrlPlugin.class);
    }

    /**
     * webApp设置#锚点
     *
     * @param formatString 参数
     */
    @JavascriptInterface
    public void set_webview_mark(String formatString) {
        handler(formatString, WebViewMarkPlugin.class);
    }
}
