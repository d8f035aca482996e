/*
 * Base activity that hosts a subclass-supplied WebView and loads the page named by the launching
 * intent's "url" extra. onCreate inflates the subclass layout, reads the intent extras, then
 * configures settings, the JavaScript bridge, the download listener and both clients before
 * loading. Page, progress and title events are routed through the anonymous clients to the
 * overridable hooks below. Markers inside a URL ("wv_laytype0/1/2", "wv_viewport", "wsq") choose
 * the view's layer type and viewport. The layer type is recomputed on each overridden navigation.
 */
package com.lanvedor.service.module.webapp.test;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanvedor.service.module.webapp.core.webview.WebappCallbacks;
import com.lanvedor.service.module.webapp.core.client.WebappChromeClient;
import com.lanvedor.service.module.webapp.core.client.WebappClient;
import com.lanvedor.service.module.webapp.core.utils.WebUrlUtils;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;

import java.lang.reflect.Method;

/**
 * 通过WebView显示页面的基础Activity
 *
 */
public abstract class SimpleWebViewActivity extends Activity implements DownloadListener, WebappClient {
    protected WebView mWebView;
    protected boolean fromTools;
    public static final String KEY_HARDWARE_ACCELERATION = "hardware";
    public static final String KEY_URL = "url";
    public static final String KEY_FROMTOOLS = "fromTools";
    /**
     * True when the intent asked for hardware acceleration or the URL contains "wsq"; only
     * consulted when layerType is -1, and only on API 19.
     */
    private boolean hardwareAcceleration;
    // 指定webview层类型 0：不设置 1：软件加载 2：硬件加载 -1：url未指定时，按系统版本设置webview的layerType类型
    private final int defaultLayerType = -1;
    /**
     * Holds a View layer-type constant, or -1 when the URL carries no "wv_laytype" marker.
     */
    private int layerType = defaultLayerType;
    /**
     * Last URL passed to onDownloadStart; kept even when no activity could open it.
     */
    protected String downloadUrl;
    private String currentUrl;

    /**
     * Location is granted only to origins that WebUrlUtils accepts, and the grant is not
     * remembered.
     */
    private WebappChromeClient chromeClient = new WebappChromeClient((WebappContext) this) {

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // 只允许本应用的h5（及本地页面）获取定位，不记住授权
            callback.invoke(origin, WebUrlUtils.isAllowedUrl(origin), false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            SimpleWebViewActivity.this.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            SimpleWebViewActivity.this.onReceivedTitle(view, title);
        }
    };

    private int getLayerTypeFromUrl(String url) {
        int layerType = defaultLayerType;
        if (!TextUtils.isEmpty(url)) {
            // Markers are tested in order 0, 1, 2, so a URL containing both "wv_laytype0" and
            // "wv_laytype2" yields LAYER_TYPE_NONE (0); for example "...?wv_laytype1" gives
            // LAYER_TYPE_SOFTWARE (1).
            if (url.contains("wv_laytype0")) {
                layerType = View.LAYER_TYPE_NONE;
            } else if (url.contains("wv_laytype1")) {
                layerType = View.LAYER_TYPE_SOFTWARE;
            } else if (url.contains("wv_laytype2")) {
                layerType = View.LAYER_TYPE_HARDWARE;
            }
        }
        return layerType;
    }

    private void initWebView() {
        // Settings must be applied first, because initWebViewSettings may enable JavaScript and
        // the bridge is only added when JavaScript is already on.
        configureWebSettings();
        WebSettings webSettings = mWebView.getSettings();
        if (webSettings.getJavaScriptEnabled()) {
            Object object = getJavascriptInterface();
            String interfaceName = getInterfaceName();
            if (object != null && !TextUtils.isEmpty(interfaceName)) {
                mWebView.addJavascriptInterface(object, interfaceName);
            }
        }

        mWebView.setDownloadListener(this);

        bindWebViewClient(this);

        // onPreLoadUrl and onPostLoadUrl run even when there is no URL; only the load itself is
        // skipped.
        onPreLoadUrl(mWebView, currentUrl);

        if (!TextUtils.isEmpty(currentUrl)) {
            onLoadUrl();
        }

        onPostLoadUrl(mWebView, currentUrl);
    }

    private void bindWebViewClient(final WebappClient client) {
        mWebView.setWebChromeClient(chromeClient);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                client.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                client.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                client.onReceivedError(view, errorCode, description, failingUrl);
            }

            // SSL errors are cancelled here and never reach the activity's own onReceivedSslError
            // hook.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return client.shouldInterceptRequest(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each overridden navigation recomputes acceleration and layer type from the new
                // URL, so a URL without markers resets layerType to -1 before the subclass decides
                // the load.
                hardwareAcceleration = shouldOpenWebViewHardwareAcceleration(url);
                layerType = getLayerTypeFromUrl(url);
                setHardwareAcceleration();
                return client.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    private void configureWebSettings() {
        WebSettings webSettings = mWebView.getSettings();

        // Invoked by reflection; any failure is printed and configuration continues.
        if (Build.VERSION.SDK_INT >= 17) {
            Class<?> clazz = webSettings.getClass();
            try {
                Method method = clazz.getDeclaredMethod("setMediaPlaybackRequiresUserGesture", boolean.class);
                method.invoke(webSettings, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (Build.VERSION.SDK_INT >= 16) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }

        // The viewport is set before initWebViewSettings, so a subclass can still override these
        // settings.
        if (!TextUtils.isEmpty(currentUrl)) {
            if (currentUrl.contains("wv_viewport")) {
                setViewPort();
            }
        }

        setHardwareAcceleration();

        initWebViewSettings(webSettings);

        chromeClient.setCallback(new WebappCallbacks.BooleanCallback() {
            @Override
            public void onResult(boolean isSuccess) {

            }
        });
    }

    protected abstract View getContentView(LayoutInflater paramLayoutInflater);

    protected abstract String getInterfaceName();

    protected abstract Object getJavascriptInterface();

    public String getURL() {
        return currentUrl;
    }

    /**
     * Subclasses must return the WebView inside their content view; the null default makes
     * onCreate throw.
     */
    protected WebView getWebView() {
        return null;
    }

    /**
     * Must run before initWebView, since configureWebSettings and the load both read currentUrl.
     * The literal keys match KEY_URL, KEY_HARDWARE_ACCELERATION and KEY_FROMTOOLS.
     */
    protected void initDataFromBundle() {
        currentUrl = getIntent().getStringExtra("url");
        hardwareAcceleration = getIntent().getBooleanExtra("hardware", false) || shouldOpenWebViewHardwareAcceleration(currentUrl);
        layerType = getLayerTypeFromUrl(currentUrl);
        fromTools = getIntent().getBooleanExtra("fromTools", false);
    }

    protected abstract void initWebViewSettings(WebSettings webSettings);

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        // The layout only comes from getContentView; super.setContentView is used because this
        // class's setContentView overrides throw.
        View view = getContentView(inflater);
        if (view == null)
            throw new UnsupportedOperationException("We can't support the ContentView when which is null!");
        super.setContentView(view);

        mWebView = getWebView();
        if (mWebView == null)
            throw new UnsupportedOperationException("We can't support the contentView which not contains a WebView!");
        initDataFromBundle();
        initWebView();
    }

    /**
     * Downloads are handed to an external ACTION_VIEW activity; if none exists the exception is
     * printed and nothing else happens.
     */
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        downloadUrl = url;

        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    protected void onLoadUrl() {
        mWebView.loadUrl(currentUrl);
    }

    /**
     * The hooks below are empty defaults; the bound clients forward page, error, request and
     * progress events to them.
     */
    @Override
    public void onPageFinished(WebView webView, String s) {
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
    }

    public void onPostLoadUrl(WebView webView, String s) {
    }

    public void onPreLoadUrl(WebView webView, String s) {
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
    }

    @Override
    public void onReceivedError(WebView webView, int i, String s, String s1) {
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
    }

    public void onReceivedTitle(WebView webView, String title) {

    }

    /**
     * Blocks outside layout changes so the view from getContentView, with its WebView, stays the
     * content.
     */
    @Override
    public void setContentView(int paramInt) {
        throw new IllegalArgumentException("This activity can not support the method!");
    }

    @Override
    public void setContentView(View paramView) {
        throw new IllegalArgumentException("This activity can not support the method!");
    }

    @Override
    public void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams) {
        throw new IllegalArgumentException("This activity can not support the method!");
    }

    /**
     * 设置硬件加速
     */
    protected void setHardwareAcceleration() {
        // With no URL marker: on API 19 without acceleration the view uses a software layer,
        // otherwise on API 11+ it uses LAYER_TYPE_NONE. An explicit marker value is applied
        // directly on API 11+.
        if (layerType == -1) {
            if (android.os.Build.VERSION.SDK_INT == 19 && !hardwareAcceleration) {
                mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            } else if (android.os.Build.VERSION.SDK_INT >= 11) {
                mWebView.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        } else if (android.os.Build.VERSION.SDK_INT >= 11) {
            mWebView.setLayerType(layerType, null);
        }
    }

    /**
     * Only stores the URL; nothing is loaded until onLoadUrl is called.
     */
    public void setURL(String url) {
        currentUrl = url;
    }

    protected void setViewPort() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
    }

    /**
     * Returning null lets the WebView fetch every resource itself.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String s) {
        return null;
    }

    public boolean shouldOpenWebViewHardwareAcceleration(String url) {
        return !TextUtils.isEmpty(url) && url.contains("wsq");
    }

    /**
     * Returning false lets the WebView load the new URL in place.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
        return false;
    }
}
