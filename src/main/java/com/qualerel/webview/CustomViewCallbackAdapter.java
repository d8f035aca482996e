/*
 * Holds either a system or an X5 custom view callback behind one type, so ChromeEventListener can
 * accept both; isX5 records which constructor set its field.
 */
package com.qualerel.webview;

import android.webkit.WebChromeClient;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;

public class CustomViewCallbackAdapter {
    private boolean isX5 = false;
    private WebChromeClient.CustomViewCallback platformCallback;
    private IX5WebChromeClient.CustomViewCallback x5Callback;

    public CustomViewCallbackAdapter(WebChromeClient.CustomViewCallback mcallback) {
        platformCallback = mcallback;
    }

    public CustomViewCallbackAdapter(IX5WebChromeClient.CustomViewCallback mcallback) {
        x5Callback = mcallback;
        isX5 = true;
    }
}
