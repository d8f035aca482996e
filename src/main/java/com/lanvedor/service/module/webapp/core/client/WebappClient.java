package com.lanvedor.service.module.webapp.core.client;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * Page events of one WebView, handed on by the WebView's clients.
 */
public interface WebappClient {

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);

    void onProgressChanged(WebView view, int newProgress);

    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

    void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);

    /**
     * @return a local resource for the url, or null to let the WebView load it
     */
    WebResourceResponse shouldInterceptRequest(WebView view, String url);

    /**
     * @return true when the url was handled and the WebView must not load it
     */
    boolean shouldOverrideUrlLoading(WebView view, String url);
}
