/*
 * Wraps the SSL error handler of either engine so a listener can reject a certificate error the
 * same way for both.
 */
package com.qualerel.webview;

public class SslErrorHandlerAdapter {
    private boolean isX5 = false;
    private android.webkit.SslErrorHandler platformHandler;
    private com.tencent.smtt.export.external.interfaces.SslErrorHandler x5Handler;

    public SslErrorHandlerAdapter(android.webkit.SslErrorHandler mhandler) {
        platformHandler = mhandler;
        isX5 = false;
    }

    public SslErrorHandlerAdapter(com.tencent.smtt.export.external.interfaces.SslErrorHandler mhandler) {
        x5Handler = mhandler;
        isX5 = true;
    }

    /**
     * Calls the handler matching isX5; the wrapped handler must be non-null or this throws
     * NullPointerException.
     */
    public void cancel() {
        if (isX5) {
            x5Handler.cancel();
        } else {
            platformHandler.cancel();
        }
    }
}
