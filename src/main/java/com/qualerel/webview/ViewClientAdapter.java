/*
 * Bridges the system WebViewClient to a WebViewClientListener, forwarding every callback with the
 * wrapper WebView in place of the platform view. Platform-only types are wrapped: request and
 * error details in the private RequestInfo2 and ErrorInfo2, and SSL objects in the Ssl adapters.
 * Intercepted responses are rebuilt as platform responses. WebView.setWebViewClient installs this
 * adapter only in system mode.
 */
package com.qualerel.webview;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

class ViewClientAdapter extends WebViewClient {
    private WebViewClientListener listener;
    private WebView webView;

    public ViewClientAdapter(WebViewClientListener e, WebView view) {
        webView = view;
        listener = e;
    }

    /**
     * Carries the platform resource error under the engine-neutral WebResourceInfo type.
     */
    private class ErrorInfo2 extends WebResourceInfo {
        ErrorInfo2(WebResourceError e) {
            error = e;
        }

        WebResourceError error;
    }

    private class RequestInfo2 implements RequestInfoBase {
        RequestInfo2(WebResourceRequest r) {
            request = r;
        }

        WebResourceRequest request;
    }

    @Override
    public void onPageFinished(android.webkit.WebView view, String url) {
        listener.onPageFinished(webView, url);
    }

    @Override
    public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
        listener.onPageStarted(webView, url, favicon);
    }


    @Override
    public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
        listener.onReceivedError(webView, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedError(android.webkit.WebView view, android.webkit.WebResourceRequest request, android.webkit.WebResourceError error) {
        // A null request or error stays null rather than being wrapped, so the listener must check
        // both arguments.
        RequestInfo2 r = null;
        ErrorInfo2 e = null;
        if (request != null) {
            r = new RequestInfo2(request);
        }

        if (error != null) {
            e = new ErrorInfo2(error);
        }

        listener.onReceivedError(webView, r, e);
    }

    @Override
    public void onReceivedSslError(android.webkit.WebView view, android.webkit.SslErrorHandler handler, android.net.http.SslError error) {
        listener.onReceivedSslError(webView, new SslErrorHandlerAdapter(handler), new SslErrorAdapter(error));
    }

    @Override
    public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, String url) {
        // A null from the listener yields null, which lets the platform load the URL itself.
        // Otherwise only the MIME type, encoding and data stream are copied into a new platform
        // response.
        X5WebResourceResponse response = listener.shouldInterceptRequest(webView, url);
        android.webkit.WebResourceResponse result = null;
        if (response != null) {
            result = new android.webkit.WebResourceResponse(response.getMimeType(), response.getEncoding(), response.getData());
        }
        return result;
    }

    @Override
    public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
        // Returning true from the listener stops the view from loading the URL.
        return listener.shouldOverrideUrlLoading(webView, url);
    }
}
