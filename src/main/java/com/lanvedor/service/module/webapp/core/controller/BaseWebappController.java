/*
 * Base controller for one web page hosted in an Activity. The constructor checks its inputs and
 * the global WebappConfigHolder. It then builds a WebController on the container and registers
 * itself as that controller's client. Last it creates the share, data-provider and callback
 * helpers. Lifecycle, back, new-intent and activity-result events go to the WebappHandler data
 * provider. Page events go to the UrlInterceptor, which serves local resources, decides URL
 * overrides, registers share bridges and reports errors.
 */
package com.lanvedor.service.module.webapp.core.controller;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.lanvedor.service.module.webapp.core.client.WebappClient;
import com.lanvedor.service.module.webapp.core.config.WebappConfigHolder;
import com.lanvedor.service.module.webapp.core.config.WebappContainerProvider;
import com.lanvedor.service.module.webapp.core.controller.web.WebController;
import com.lanvedor.service.module.webapp.core.controller.web.WebViewController;
import com.lanvedor.service.module.webapp.core.plugin.manager.IWebappPluginManager;
import com.lanvedor.service.module.webapp.core.plugin.manager.WebappPluginFactory;
import com.lanvedor.service.module.webapp.core.plugin.share.IWebViewShare;
import com.lanvedor.service.module.webapp.core.plugin.share.WebappShareImpl;
import com.lanvedor.service.module.webapp.core.utils.WebappHandler;
import com.lanvedor.service.module.webapp.core.utils.interfaces.ActivityHook;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappDataProvider;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappInfo;
import com.lanvedor.service.module.webapp.core.utils.cbhandler.WebappCallbackHandler;
import com.lanvedor.service.module.webapp.core.utils.resource.UrlInterceptor;
import com.lanvedor.service.module.webapp.core.utils.resource.WebResource;
import com.qualerel.utils.LogUtils;

/**
 * 基础的Webapp实现类
 */
public abstract class BaseWebappController implements WebappClient, ActivityHook, WebappContext, WebappInfo {
    /**
     * webapp所在容器
     */
    protected WebappContainerProvider layout;
    /**
     * 所属宿主
     */
    protected Activity activity;
    /**
     * webapp的数据提供器
     */
    protected WebappHandler webappDataProvider;
    /**
     * webView的实现类
     */
    protected WebController webViewProvider;
    /**
     * 索引
     */
    private int index;
    /**
     * 标题
     */
    protected String title = "";
    /**
     * 启动地址
     */
    protected String startUrl = "";
    /**
     * H5回调分发器
     */
    private WebappCallbackHandler callbackHandler;
    /**
     * url是否已经被添加
     */
    private boolean urlLoaded = false;
    /**
     * 是否被销毁
     */
    private boolean destroyed = false;
    /**
     * 是否处于活动状态
     */
    private boolean activated = true;
    /**
     * 可见性
     */
    private boolean visible = true;
    /**
     * 插件管理器
     */
    private IWebappPluginManager pluginManager;
    /**
     * UI的管理器
     */
    protected WebappUiManager uiManager;
    /**
     * 是否可用
     */
    private boolean enabled = true;
    /**
     * 插件分享
     */
    private IWebViewShare webViewShare;
    /**
     * 页面链接
     */
    private String url;
    /**
     * 资源加载处理类
     */
    private UrlInterceptor resourceHandler;
    /**
     * webapp的唯一标记
     */
    private String webappMark;

    /**
     * The plugin manager, UI manager and URL interceptor are created before checkInit and the two
     * init hooks, because those hooks (including WebappController.initHelpers) read them through
     * getters. checkInit throws NullPointerException before any WebView is built.
     * initWebViewProvider and initHelpers can be overridden and run inside this constructor, so an
     * override runs before the subclass's own field initializers and constructor body.
     */
    public BaseWebappController(Activity activity, WebappContainerProvider layout, String title, String startUrl) {
        this.activity = activity;
        this.layout = layout;
        this.title = title;
        this.startUrl = startUrl;
        pluginManager = new WebappPluginFactory();
        uiManager = new WebappUiManager();
        resourceHandler = new UrlInterceptor();
        // The mark is built from hashCode(), so two controllers get different marks only when
        // their hash codes differ.
        webappMark = "mark_webapp_" + this.hashCode();
        checkInit();
        initWebViewProvider();
        initHelpers();
    }

    @Override
    public void onStart() {
        destroyed = true;
        getDataProvider().onStart();
    }

    @Override
    public void onStop() {
        activated = true;
        getDataProvider().onStop();
    }

    @Override
    public void onRestart() {
        activated = false;
        getDataProvider().onRestart();
    }

    /**
     * Views the WebappHandler created in initHelpers as an ActivityHook, so lifecycle and intent
     * events can be forwarded to it.
     */
    private ActivityHook getDataProvider() {
        return webappDataProvider;
    }

    /**
     * Each missing prerequisite gets its own NullPointerException message. The two config checks
     * read the process-wide WebappConfigHolder singleton, so it must be set up before any
     * controller is built.
     */
    protected void checkInit() {
        if (activity == null)
            throw new NullPointerException("please init activity.");
        if (layout == null)
            throw new NullPointerException("please init IWebappLayout.");
        if (WebappConfigHolder.getInstance().getHostApplication() == null)
            throw new NullPointerException("please init WebappConfigHelper getApplication.");
        if (WebappConfigHolder.getInstance().getWebClass() == null)
            throw new NullPointerException("please init WebappConfigHelper mainWebViewActivityClass.");
    }

    /**
     * The index becomes the high bits of the request codes that handleActivityResult accepts.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Request codes carry the webapp index above their low 8 bits. With index 3, request code 773
     * (3 * 256 + 5) shifts right to 3 and is forwarded, while 261 shifts to 1 and is ignored, so
     * several webapps in one Activity can share onActivityResult.
     */
    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // 判断是否是本webapp的requestCode
        if ((requestCode >> 8) == getIndex())
            getDataProvider().handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * A disabled webapp returns false without asking the data provider, so the press is reported
     * as unhandled.
     */
    @Override
    public boolean handleBackPressed() {
        return enabled && getDataProvider().handleBackPressed();
    }

    @Override
    public void handleNewIntent(Intent intent) {
        getDataProvider().handleNewIntent(intent);
    }

    /**
     * True only while both activated and visible, so setVisible(false) alone makes this false.
     */
    @Override
    public boolean isActivation() {
        return activated && visible;
    }

    @Override
    public boolean isDestroy() {
        return destroyed;
    }

    /**
     * Passes a URL on at most once per controller. An empty URL is logged and dropped without
     * using up that one chance, and any later call is logged and dropped. The URL goes to the call
     * listener's handleUrl (the empty default when none is set, see
     * WebappUiManager.getCallListener). Only after that is it registered with WebappConfigHolder
     * together with this Activity and controller.
     */
    protected void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            LogUtils.log("webapp", "jumpUrl can't be null");
            return;
        }
        if (!urlLoaded) {
            getWebappUIManager().getCallListener().handleUrl(url);
            urlLoaded = true;
        } else {
            LogUtils.log("webapp", "has load url");
            return;
        }
        WebappConfigHolder.getInstance().setConfig(activity, url, this);
    }

    protected void setVisible(boolean visible) {
        this.visible = visible;
        if (this.visible && !activated) {
            onStop();
        } else if (!this.visible && activated) {
            onRestart();
        }
    }

    /**
     * Builds the WebView wrapper on the container and applies its settings. It then registers this
     * controller as the client, so the page callbacks below are received.
     */
    protected void initWebViewProvider() {
        webViewProvider = new WebViewController(this, layout);
        webViewProvider.configureSettings();
        webViewProvider.setClient(this);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Each helper gets this controller as its context. The callback handler must exist before
     * subclasses register back or new-intent listeners on it.
     */
    protected void initHelpers() {
        webViewShare = new WebappShareImpl(this);
        webappDataProvider = new WebappHandler(this);
        callbackHandler = new WebappCallbackHandler(this);
    }

    protected UrlInterceptor getResourceHandler() {
        return resourceHandler;
    }

    /**
     * After each finished page, the interceptor registers share bridges for that page's URL.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        getResourceHandler().registerShareBridges(this, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap source) {

    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

    }

    /**
     * Errors are handed to the interceptor's crash report together with this controller.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        getResourceHandler().reportCrash(this, errorCode, description, failingUrl);
    }

    /**
     * Every SSL error cancels the load; no path here calls proceed.
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    /**
     * url only holds what setUrl last received; startUrl is separate and unaffected.
     */
    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns null when the interceptor has no local resource for the URL. Otherwise it wraps the
     * resource's MIME type, encoding and content stream into the response.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        WebResource webResource = getResourceHandler().getResource(this, url);
        if (webResource == null)
            return null;
        return new WebResourceResponse(webResource.mimeType, webResource.encoding, webResource.content);
    }

    /**
     * The interceptor alone decides whether this URL is taken over instead of loaded.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return getResourceHandler().handleUrl(this, url);
    }

    @Override
    public WebController getIWebViewProvider() {
        return webViewProvider;
    }

    @Override
    public IWebViewShare getIWebViewShare() {
        return webViewShare;
    }

    @Override
    public WebappDataProvider getIWebappDataProvider() {
        return webappDataProvider;
    }

    @Override
    public WebappInfo getIWebappInfo() {
        return this;
    }

    @Override
    public IWebappPluginManager getIWebappPluginManager() {
        return pluginManager;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Activity getWebappActivity() {
        return activity;
    }

    @Override
    public WebappCallbackHandler getWebappCallbackHandler() {
        return callbackHandler;
    }

    /**
     * Comes from the data provider, so it exists only once initHelpers has run.
     */
    @Override
    public Handler getWebappMsgHandler() {
        return getIWebappDataProvider().getMsgHandler();
    }

    @Override
    public WebappUiManager getWebappUIManager() {
        return uiManager;
    }
}
