/*
 * Exposes a few direct methods to page JavaScript that, unlike the plugin-routed interfaces, run
 * and return on the WebView's bridge thread. They cover a read-once session cache, the client time
 * delta, share fields passed to the share handler, and page source handed to the UI manager. Two
 * methods only return a constant or write a log line.
 */
package com.lanvedor.service.module.webapp.core.jsinterface;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.lanvedor.service.module.webapp.core.WebappObjectStore;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;
import com.lanvedor.service.module.webapp.core.utils.jsbridge.JsInterfaceType;
import com.qualerel.utils.LogUtils;
import com.qualerel.utils.date.DateProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewJavaScript extends BaseJsInterface {

    public WebViewJavaScript(WebappContext iWebapp, JsInterfaceType jsInterfaceApi) {
        super(iWebapp, jsInterfaceApi);
    }

    /**
     * 取得session缓存数据，取出后即移除
     */
    @JavascriptInterface
    public String getCacheByKey(String key) {
        // The stored object must be a String or this cast throws; the entry is then removed so the
        // value is handed out once.
        String value = (String) WebappObjectStore.getSessionObject(key);
        WebappObjectStore.removeSessionObject(key);
        return value;
    }

    /**
     * 获取客户端的系统时间差，返回(JS)端利用此差值与终端（JS）端系统时间进行运算，获取正确时间
     */
    @JavascriptInterface
    public String getCorrectLocalTime() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The page combines this delta with its own clock; if put throws, the catch leaves the
            // object empty and {} is returned.
            jsonObject.put("delta", DateProvider.getInstance().getTimeDelta());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @JavascriptInterface
    public String getDataFromAndroid() {
        // Fixed empty JSON object; nothing is read.
        return "{}";
    }

    @JavascriptInterface
    public void notifyVideoEnd() {
        LogUtils.debug("wrn video", "GOT IT");
    }

    @JavascriptInterface
    public void setTcsharedesc(String desc) {
        // These setters write straight into the context's share handler on the bridge thread, with
        // no UI-thread post.
        iWebapp.getIWebViewShare().setTcsharedesc(desc);
    }

    @JavascriptInterface
    public void setTcshareimg(String imgurl) {
        iWebapp.getIWebViewShare().setTcshareimg(imgurl);
    }

    @JavascriptInterface
    public void setTcsharetext(String text) {
        iWebapp.getIWebViewShare().setTcsharetext(text);
    }

    @JavascriptInterface
    public void setTcshareurl(String url) {
        iWebapp.getIWebViewShare().setTcshareurl(url);
    }

    @JavascriptInterface
    public void showSource(final String html) {
        // Null or empty source is ignored, and the handoff also runs on the bridge thread rather
        // than being posted.
        if (!TextUtils.isEmpty(html)) {
            // 将网页源码交给界面处理
            iWebapp.getWebappUIManager().getPageSourceHandler().onPageSource(html);
        }
    }
}
