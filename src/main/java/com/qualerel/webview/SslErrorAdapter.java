/*
 * Holds the SSL error from either engine behind one type for
 * WebViewClientListener.onReceivedSslError; isX5 tells which of the two fields the constructor
 * set.
 */
package com.qualerel.webview;

public class SslErrorAdapter {
    private boolean isX5 = false;
    private android.net.http.SslError platformError;
    private com.tencent.smtt.export.external.interfaces.SslError x5Error;

    public SslErrorAdapter(android.net.http.SslError merror) {
        platformError = merror;
        isX5 = false;
    }

    public SslErrorAdapter(com.tencent.smtt.export.external.interfaces.SslError merror) {
        x5Error = merror;
        isX5 = true;
    }
}
