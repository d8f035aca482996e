/*
 * Default no-op base for chrome events, meant to be subclassed. The defaults that receive a
 * callback answer it at once, so the page is not left waiting.
 */
package com.qualerel.webview;

import android.net.Uri;
import android.view.View;

public class ChromeEventListener {
    public void onProgressChanged(WebView view, int newProgress) {

    }

    public void onReceivedTitle(WebView view, String title) {

    }

    public void openFileChooser(ValueCallbackAdapter<Uri> uploadMsg, String acceptType, String capture) {
        // Delivers null, which ends the file request with no file chosen.
        uploadMsg.receive(null);
    }

    public View getLoadingView() {
        return null;
    }


    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationCallbackAdapter callback) {
        // Denies the origin and asks that the decision not be kept.
        callback.invoke(origin, false, false);
    }

    public void onShowCustomView(View view, CustomViewCallbackAdapter adapter) {
    }

    public void onShowCustomView(View view, int i, CustomViewCallbackAdapter adapter) {
    }

    public void onHideCustomView() {

    }
}
