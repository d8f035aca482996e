/*
 * Wraps one WebView behind the WebController interface, so callers load pages, run scripts,
 * navigate and tear the view down through this layout. The WebView is inflated from a shared
 * layout and picked by the container provider's id. Page loads with http or file URLs are first
 * announced to the context's page listener dispatcher, and the load itself is then posted to the
 * UI thread. Navigation calls go straight to the WebView. release detaches and destroys it, and
 * download requests are handed to another app through a view intent.
 */
package com.lanvedor.service.module.webapp.test;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.lanvedor.R;
import com.lanvedor.service.module.webapp.core.client.WebappClient;
import com.lanvedor.service.module.webapp.core.config.WebappContainerProvider;
import com.lanvedor.service.module.webapp.core.controller.web.ResultCallback;
import com.lanvedor.service.module.webapp.core.controller.web.WebController;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;

import java.lang.reflect.Method;

public class WebViewLayout extends LinearLayout implements WebController, DownloadListener {
    protected WebView webView;
    private String firstUrl;
    private String downloadUrl;
    private boolean fillHeight = true;
    private WebappContext webappContext;
    private WebappContainerProvider containerProvider;

    /**
     * The activity from the context is both this view's context and the inflation context.
     * fillHeight has to be stored before init runs, because init reads it.
     */
    public WebViewLayout(WebappContext webappContext, boolean fillHeight, WebappContainerProvider containerProvider) {
        super(webappContext.getWebappActivity());
        this.webappContext = webappContext;
        this.fillHeight = fillHeight;
        this.containerProvider = containerProvider;
        init(webappContext.getWebappActivity());
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.webapp_include_webview, this);
        // The provider's id has to name a WebView inside the inflated layout, or the cast fails. A
        // missing id leaves webView null, and setDownloadListener below then throws.
        webView = (WebView) findViewById(containerProvider.getContainerId());

        // With fillHeight false, the WebView's layout height becomes WRAP_CONTENT, so it sizes to
        // its content instead of keeping whatever height the layout gave it.
        if (!fillHeight) {//auto height
            ViewGroup.LayoutParams lp = webView.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            webView.setLayoutParams(lp);
        }

        // Every download the page triggers arrives at onDownloadStart below.
        webView.setDownloadListener(this);
    }

    // On API 19, switches the accessibility manager off through reflection before the WebView is destroyed
    private void disableAccessibility() {
        if (Build.VERSION.SDK_INT == 19) {
            Context appContext = webView.getContext().getApplicationContext();
            if (appContext != null) {
                // The reflection runs only while accessibility is enabled. Any exception from the
                // lookup or the call is caught and ignored, so release still carries on.
                try {
                    AccessibilityManager accessibilityManager = (AccessibilityManager) appContext.getSystemService(Context.ACCESSIBILITY_SERVICE);
                    if (accessibilityManager.isEnabled()) {
                        Class<?> accessibilityManagerClass = accessibilityManager.getClass();
                        Method setStateMethod = accessibilityManagerClass.getDeclaredMethod("setState", Integer.TYPE);
                        setStateMethod.setAccessible(true);
                        setStateMethod.invoke(accessibilityManager, 0);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    @SuppressLint({"JavascriptInterface"})
    @Override
    public void addJavascriptInterface(Object object, String name) {
        webView.addJavascriptInterface(object, name);
    }

    @Override
    public void loadUrl(final String url) {
        // Null or empty URLs are dropped without any callback or load.
        if (!TextUtils.isEmpty(url)) {
            // Only URLs starting with http or file notify the page listeners and can become
            // firstUrl. Others, such as a javascript: URL, are just loaded. It is a plain prefix
            // test, so https also passes.
            if (url.startsWith("http") || url.startsWith("file")) {
                webappContext.getWebappUIManager().getPageListenerDispatcher().onPreLoadUrl(webappContext, url);
                // firstUrl keeps the first such URL and is never overwritten afterwards.
                if (TextUtils.isEmpty(firstUrl)) {
                    firstUrl = url;
                }
            }

            // The load is posted to the UI thread, so this method may be called from other
            // threads. The listener notification above still runs on the caller's thread.
            webappContext.getWebappActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(url);
                }
            });
        }
    }

    @Override
    public void evaluateJavascript(String expression, final ResultCallback<String> callback) {
        // From API 19, the script runs through evaluateJavascript and its result reaches the
        // callback, if one was given. Below that, the expression is loaded as a URL, so it must be
        // a javascript: URL and the callback is never called.
        if (Build.VERSION.SDK_INT >= 19) {
            webView.evaluateJavascript(expression, new ValueCallback() {
                public void handleResult(String result) {
                    if (callback != null) {
                        callback.onResult(result);
                    }

                }

                @Override
                public void onReceiveValue(Object value) {
                    // The raw ValueCallback delivers an Object, which is cast to String before it
                    // reaches handleResult.
                    handleResult((String) value);
                }
            });
        } else {
            webView.loadUrl(expression);
        }

    }

    @Override
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    @Override
    public void goBack() {
        webView.goBack();
    }

    @Override
    public boolean canGoForward() {
        return webView.canGoForward();
    }

    @Override
    public void goForward() {
        webView.goForward();
    }

    @Override
    public void release() {
        // Only a WebView that still has a parent is torn down, so a second release finds no parent
        // and does nothing.
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                // Accessibility is switched off first. The WebView is then detached, hidden,
                // emptied of child views and only then destroyed, so no parent still holds a
                // destroyed view.
                this.disableAccessibility();
                parent.removeView(webView);
                webView.setVisibility(GONE);
                webView.removeAllViews();
                webView.destroy();
            }
        }

    }

    @Override
    public void configureSettings() {

    }

    @Override
    public String getUrl() {
        return webView.getUrl();
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    public void setClient(WebappClient client) {

    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Hands the URL to whatever app handles ACTION_VIEW. If no app handles it, nothing is
        // opened.
        downloadUrl = url;
        // Only the URL is used; user agent, disposition, MIME type and length are ignored.
        // downloadUrl keeps the last URL seen.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            webappContext.getWebappActivity().startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }
}
