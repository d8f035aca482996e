/*
 * Exposes utility calls to page JavaScript. Phone calls, dialogs, toasts, photo upload, network
 * type, cache get and set, and entry checks go through the inherited handler to plugins on the UI
 * thread. The three analytics calls instead build the call content themselves and pass its
 * formatted string straight to the tracking utilities on the bridge thread, with no plugin and no
 * UI-thread post.
 */
package com.lanvedor.service.module.webapp.core.jsinterface;

import android.webkit.JavascriptInterface;

import com.lanvedor.service.module.webapp.core.entity.base.H5CallContent;
import com.lanvedor.service.module.webapp.core.plugin.utils.CheckOnlineEntryPlugin;
import com.lanvedor.service.module.webapp.core.plugin.utils.GetDataPlugin;
import com.lanvedor.service.module.webapp.core.plugin.utils.GetNetworkTypePlugin;
import com.lanvedor.service.module.webapp.core.plugin.utils.GetWebappCachePlugin;
import com.lanvedor.service.module.webapp.core.plugin.utils.SetWebappCachePlugin;
import com.lanvedor.service.module.webapp.core.plugin.utils.ShowDialogPlugin;
import com.lanvedor.service.module.webapp.core.plugin.utils.ShowTipsDialogPlugin;
import com.lanvedor.service.module.webapp.core.plugin.utils.ShowToastPlugin;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;
import com.lanvedor.service.module.webapp.core.utils.jsbridge.JsInterfaceType;
import com.lanvedor.service.module.webapp.core.utils.WebappTrackUtils;
import com.lanvedor.service.module.webapp.plugin.utils.CallTelPlugin;
import com.lanvedor.service.module.webapp.plugin.utils.UploadPhotoPlugin;

/**
 * 描述：工具类
 */

public class WebappUtils extends BaseJsInterface {

    public WebappUtils(WebappContext iWebapp, JsInterfaceType jsInterfaceApi) {
        super(iWebapp, jsInterfaceApi);
    }

    /**
     * 拨打电话
     *
     * @param formatString 参数
     */
    @JavascriptInterface
    public void call_tel(String formatString) {
        handler(formatString, CallTelPlugin.class);
    }

    /**
     * 验证当前入口是否可用
     *
     * @param formatString 参数
     */
    @JavascriptInterface
    public void check_online_entry(String formatString) {
        handler(formatString, CheckOnlineEntryPlugin.class);
    }

    /**
     * 获取数据
     *
     * @param formatString 参数
     */
    @JavascriptInterface
    public void get_data(String formatString) {
        handler(formatString, GetDataPlugin.class);
    }

    /**
     * 获取网络类型
     *
     * @param formatString 参数
     */
    @JavascriptInterface
    public void get_network_type(String formatString) {
        handler(formatString, GetNetworkTypePlugin.class);
    }

    /**
     * 获取WebApp缓存
     *
     * @param formatString 参数
     */
    @JavascriptInterface
    public void get_webapp_cache(String formatString) {
        // Getting and setting the cache are separate plugins; both are posted to the UI thread in
        // call order, so a get posted after a set starts after it.
        handler(formatString, GetWebappCachePlugin.class);
    }

    /**
     * 发送分析分类事件
     *
     * @param formatString 参数
     */
    @JavascriptInterface
    public void set_category_event(String formatString) {
        // The API name is written out because this path skips handler's stack lookup. The content
        // is not traced as an _h5_call event and is only handed to trackOptEvent as the formatted
        // string.
        H5CallContent h5CallContent = H5CallContent.createH5CallContent(jsInterfaceApi, "set_category_event", formatString);
        WebappTrackUtils.trackOptEvent(iWebapp, h5CallContent.stringFormat());
    }

    /**
     * 发送分析事件
     *
     * @param formatString 参数
     */
    @JavascriptInterface
    public void set_event(String formatString) {
        H5CallContent h5CallContent = H5CallContent.createH5CallContent(jsInterfaceApi, "set_event", formatString);
        // Same shape as set_category_event but tracked as a plain event; returns once tracking
        // returns, with nothing posted to the UI thread.
        WebappTrackUtils.trackEvent(iWebapp, h5CallContent.stringFormat());
    }

    /**
     * 发送分析页面
     *
     * @param formatString 参数
     */
    @JavascriptInterface
    public void set_page(String formatString) {
        H5CallContent h5CallContent = H5CallContent.createH5CallContent(jsInterfaceApi, "set_page", formatString);
        // An exception here is not caught by this class and reaches the bridge caller, unlike
        // plugin calls, whose errors the base class logs.
        WebappTrackUtils.trackPageView(iWebapp, h5CallContent.stringFormat());
    }

    /**
     * 设置WebApp缓存
     *
     * @param formatString 参数
     */
    @JavascriptInterface
    public void set_webapp_cache(String formatString) {
        handler(formatString, SetWebappCachePlugin.class);
    }

    /**
     * 弹出Dialog对话框
     *
     * @param formatString 参数
     */
    @JavascriptInterface
    public void show_dialog(String formatString) {
        handler(formatString, ShowDialogPlugin.class);
    }

    /**
     * 弹出提示对话框
     *
     * @param formatString 参数
     */
    @JavascriptInterface
    public void show_tips_dialog(String formatString) {
        handler(formatString, ShowTipsDialogPlugin.class);
    }

    /**
     * 弹出Toast
     *
     * @param formatString 参数
     */
    @JavascriptInterface
    public void show_toast(String formatString) {
        // Dialogs and toasts need the UI thread, which the base class's runOnUiThread post
        // provides.
        handler(formatString, ShowToastPlugin.class);
    }

    /**
     * 上传照片
     *
     * @param formatString 参数
     */
    @JavascriptInterface
    public void upload_photo(String formatString) {
        handler(formatString, UploadPhotoPlugin.class);
    }
}
