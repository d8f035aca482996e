package com.lanvedor.service.module.webapp.core.webview;

/**
 * Callbacks the web clients answer with.
 */
public class WebappCallbacks {

    public interface BooleanCallback {
        void onResult(boolean isSuccess);
    }
}
