/*
 * X5 counterpart of ChromeClientAdapter: it extends the X5 WebChromeClient and forwards each
 * callback to the ChromeEventListener. It replaces the X5 view with the wrapper WebView and wraps
 * X5 callbacks in the same adapter types used for the system engine. WebView.setWebChromeClient
 * installs it only in X5 mode.
 */
package com.qualerel.webview;

import android.net.Uri;
import android.view.View;

class X5ChromeClientAdapter extends com.tencent.smtt.sdk.WebChromeClient {
    private ChromeEventListener listener;
    private WebView webView;

    public X5ChromeClientAdapter(WebView view, ChromeEventListener l) {
        webView = view;
        listener = l;
    }

    @Override
    public View getVideoLoadingProgressView() {
        return listener.getLoadingView();
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback callback) {
        listener.onGeolocationPermissionsShowPrompt(origin, new GeolocationCallbackAdapter(callback));
    }

    @Override
    public void onHideCustomView() {
        listener.onHideCustomView();
    }

    @Override
    public void onProgressChanged(com.tencent.smtt.sdk.WebView view, int newProgress) {
        // The X5 view argument is ignored in favour of the stored wrapper, so listeners see the
        // same object as in system mode.
        listener.onProgressChanged(webView, newProgress);
    }

    @Override
    public void onReceivedTitle(com.tencent.smtt.sdk.WebView view, String title) {
        listener.onReceivedTitle(webView, title);
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, com.tencent.smtt.export.external.interfaces.IX5WebChromeClient.CustomViewCallback callback) {
        listener.onShowCustomView(view, requestedOrientation, new CustomViewCallbackAdapter(callback));
    }

    @Override
    public void onShowCustomView(View view, com.tencent.smtt.export.external.interfaces.IX5WebChromeClient.CustomViewCallback callback) {
        // A null callback drops the event without telling the listener.
        if (callback != null) {
            listener.onShowCustomView(view, new CustomViewCallbackAdapter(callback));
        }
    }

    @Override
    public void openFileChooser(com.tencent.smtt.sdk.ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        // Wrapping the X5 value callback lets ChromeEventListener's default of delivering null
        // answer the X5 engine too.
        listener.openFileChooser(new ValueCallbackAdapter<Uri>(uploadMsg), acceptType, capture);
    }
}
