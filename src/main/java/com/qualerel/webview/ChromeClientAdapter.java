/*
 * Bridges the system WebChromeClient to a ChromeEventListener, so callers handle one listener type
 * whichever engine WebView chose. Each override forwards to the listener. It hands over the owning
 * wrapper WebView instead of the platform view, and wraps platform callbacks in adapter classes
 * that the listener answers through. WebView.setWebChromeClient creates one of these only when the
 * system engine is active.
 */
package com.qualerel.webview;

import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

class ChromeClientAdapter extends WebChromeClient {
    private ChromeEventListener listener;
    private WebView webView;

    public ChromeClientAdapter(WebView view, ChromeEventListener l) {
        webView = view;
        listener = l;
    }

    @Override
    public View getVideoLoadingProgressView() {
        return listener.getLoadingView();
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, android.webkit.GeolocationPermissions.Callback callback) {
        listener.onGeolocationPermissionsShowPrompt(origin, new GeolocationCallbackAdapter(callback));
    }

    @Override
    public void onHideCustomView() {
        listener.onHideCustomView();
    }

    @Override
    public void onProgressChanged(android.webkit.WebView view, int newProgress) {
        // The platform view argument is ignored; the listener always receives the wrapper held in
        // webView.
        listener.onProgressChanged(webView, newProgress);
    }

    @Override
    public void onReceivedTitle(android.webkit.WebView view, String title) {
        listener.onReceivedTitle(webView, title);
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, android.webkit.WebChromeClient.CustomViewCallback callback) {
        listener.onShowCustomView(view, requestedOrientation, new CustomViewCallbackAdapter(callback));
    }

    @Override
    public void onShowCustomView(View view, android.webkit.WebChromeClient.CustomViewCallback callback) {
        // A null callback means the event is dropped and the listener is never told.
        if (callback != null) {
            listener.onShowCustomView(view, new CustomViewCallbackAdapter(callback));
        }
    }

    /**
     * These openFileChooser overloads carry no override annotation; each delegates to the
     * three-argument form, passing null for the arguments it lacks.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        openFileChooser(uploadMsg, null, null);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        openFileChooser(uploadMsg, acceptType, null);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        listener.openFileChooser(new ValueCallbackAdapter<Uri>(uploadMsg), acceptType, capture);
    }
}
