/*
 * Wraps a system or X5 value callback so listeners deliver results, such as a chosen file Uri,
 * through one receive method.
 */
package com.qualerel.webview;

import android.webkit.ValueCallback;

public class ValueCallbackAdapter<T> {
    private boolean isX5 = false;
    private ValueCallback<T> platformCallback;
    private com.tencent.smtt.sdk.ValueCallback<T> x5Callback;

    public ValueCallbackAdapter(ValueCallback<T> mcallback) {
        platformCallback = mcallback;
        isX5 = false;
    }

    public ValueCallbackAdapter(com.tencent.smtt.sdk.ValueCallback<T> mcallback) {
        x5Callback = mcallback;
        isX5 = true;
    }

    /**
     * Dispatches on isX5 to whichever callback the constructor stored; a null wrapped callback
     * throws NullPointerException here.
     */
    public void receive(T value) {
        if (isX5) {
            x5Callback.onReceiveValue(value);
        } else {
            platformCallback.onReceiveValue(value);
        }
    }
}
