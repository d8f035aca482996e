/*
 * A concrete WebView activity built on SimpleWebViewActivity. getContentView builds a
 * WebViewLayout around container id R.id.web and a ProgressBarController on its loading image. The
 * page callbacks drive that controller: reset on start, setProgress on change, finish on finish
 * and hide on error. Settings enable JavaScript and apply the WebSettingsHelper defaults, file
 * access and cache. Overridden URLs go first through WebUrlHelper.handleUrl, then the
 * UrlInterceptor decides the return value. No JavaScript interface is added, because both its name
 * and its object are null.
 */
package com.lanvedor.service.module.webapp.test;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lanvedor.R;
import com.lanvedor.service.module.webapp.core.config.WebappContainerProvider;
import com.lanvedor.service.module.webapp.core.controller.progress.ProgressBarController;
import com.lanvedor.service.module.webapp.core.client.helper.WebSettingsHelper;
import com.lanvedor.service.module.webapp.core.client.helper.WebUrlHelper;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;
import com.lanvedor.service.module.webapp.core.utils.resource.UrlInterceptor;

/**
 * 目前作为H5框架的基础功能，直接WebView
 *
 */
public class BaseWebViewActivity extends SimpleWebViewActivity {

    /**
     * One interceptor per activity, created with it and used for every overridden URL.
     */
    private UrlInterceptor webViewClientListener = new UrlInterceptor();
    private ProgressBarController progressController;


    private WebappContainerProvider initWebView() {
        return new WebappContainerProvider() {
            @Override
            public int getContainerId() {
                return R.id.web;
            }

            @Override
            public ViewGroup getContainer() {
                return null;
            }
        };
    }

    protected WebViewLayout mWebViewLayout;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        WebappContainerProvider provider = initWebView();
        Boolean isRebuild = true;
        // The activity is cast to WebappContext, so a subclass must implement that interface or
        // this throws ClassCastException.
        mWebViewLayout = new WebViewLayout((WebappContext) this, isRebuild, provider);

        // progressController is created here, inside onCreate through getContentView. The page
        // callbacks below run only after initWebView, so they can rely on it.
        progressController = new ProgressBarController(mWebViewLayout.findViewById(R.id.pb_img_loading));

        return mWebViewLayout;
    }

    @Override
    protected String getInterfaceName() {
        return null;
    }

    @Override
    protected Object getJavascriptInterface() {
        return null;
    }

    @Override
    protected WebView getWebView() {
        return mWebViewLayout.getWebView();
    }

    protected UrlInterceptor getWebViewClientListener() {
        return webViewClientListener;
    }

    @Override
    public void initWebViewSettings(WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        WebSettingsHelper.applyDefaults(settings);
        WebSettingsHelper.applyFileAccess(settings, this);
        WebSettingsHelper.applyCacheSettings(settings, this);
    }

    @Override
    protected void onDestroy() {
        // Releases the layout before the superclass teardown. mWebViewLayout is non-null once
        // onCreate has returned normally.
        mWebViewLayout.release();
        super.onDestroy();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        progressController.finish();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        progressController.reset();
    }

    @Override
    public void onPreLoadUrl(WebView view, String url) {
        super.onPreLoadUrl(view, url);
        // Runs just before the initial load in initWebView. An empty URL skips the helper, and in
        // that case the load itself is skipped too.
        if (!TextUtils.isEmpty(getURL())) {
            WebUrlHelper.handleUrl(mWebView, getURL());
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        progressController.setProgress(newProgress);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        progressController.hide();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        WebUrlHelper.handleUrl(view, url);
        // Returning true stops the WebView from loading url itself; false lets it proceed.
        return getWebViewClientListener().handleUrl((WebappContext) this, url);
    }
}
