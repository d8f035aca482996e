/*
 * Base listener for page load events, with defaults that subclasses override; ViewClientAdapter
 * and X5ViewClientAdapter call it for the system and X5 engines.
 */
package com.qualerel.webview;

import android.graphics.Bitmap;

public class WebViewClientListener {

    public void onPageStarted(WebView view, String url, Bitmap favicon) {

    }

    public void onPageFinished(WebView view, String url) {

    }


    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

    }

    public void onReceivedError(WebView view, RequestInfoBase e, WebResourceInfo i) {

    }

    public void onReceivedSslError(WebView view, SslErrorHandlerAdapter handler, SslErrorAdapter error) {
        // The default rejects every certificate error by cancelling the load.
        handler.cancel();
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    /**
     * Null means no interception, so the engine fetches the resource itself.
     */
    public X5WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return null;
    }

}
