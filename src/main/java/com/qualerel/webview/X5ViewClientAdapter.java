/*
 * X5 counterpart of ViewClientAdapter: it extends the X5 WebViewClient and forwards each callback
 * to a WebViewClientListener, with the wrapper WebView in place of the X5 view. Request and error
 * details are wrapped in the private RequestInfo2 and ErrorInfo2, and SSL objects in the Ssl
 * adapters. Intercepted responses need no conversion, since X5WebResourceResponse already extends
 * the X5 response type.
 */
package com.qualerel.webview;

import android.graphics.Bitmap;

import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;

class X5ViewClientAdapter extends com.tencent.smtt.sdk.WebViewClient {
    private WebViewClientListener listener;
    private WebView webView;

    public X5ViewClientAdapter(WebViewClientListener e, WebView view) {
        webView = view;
        listener = e;
    }

    /**
     * Carries the X5 resource error under the engine-neutral WebResourceInfo type.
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

    /**
     * Public path to the listener's interception result; shouldInterceptRequest returns whatever
     * this returns, null included.
     */
    public X5WebResourceResponse interceptRequest(com.tencent.smtt.sdk.WebView view, String url) {
        return listener.shouldInterceptRequest(webView, url);
    }

    @Override
    public void onPageFinished(com.tencent.smtt.sdk.WebView view, String url) {
        listener.onPageFinished(webView, url);
    }

    @Override
    public void onPageStarted(com.tencent.smtt.sdk.WebView view, String url, Bitmap favicon) {
        listener.onPageStarted(webView, url, favicon);
    }


    @Override
    public void onReceivedError(com.tencent.smtt.sdk.WebView view, int errorCode, String description, String failingUrl) {
        listener.onReceivedError(webView, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedError(com.tencent.smtt.sdk.WebView view, com.tencent.smtt.export.external.interfaces.WebResourceRequest request, com.tencent.smtt.export.external.interfaces.WebResourceError error) {
        // A null request or error is passed through as null instead of being wrapped.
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
    public void onReceivedSslError(com.tencent.smtt.sdk.WebView view, com.tencent.smtt.export.external.interfaces.SslErrorHandler handler, com.tencent.smtt.export.external.interfaces.SslError error) {
        listener.onReceivedSslError(webView, new SslErrorHandlerAdapter(handler), new SslErrorAdapter(error));
    }

    @Override
    public com.tencent.smtt.export.external.interfaces.WebResourceResponse shouldInterceptRequest(com.tencent.smtt.sdk.WebView view, String url) {
        // A null result leaves the X5 engine to load the URL itself; the X5 view argument is
        // passed on, but interceptRequest ignores it.
        return interceptRequest(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, String url) {
        // The listener's boolean is returned unchanged to the X5 engine.
        return listener.shouldOverrideUrlLoading(webView, url);
    }
}
