package com.lanvedor.service.module.webapp.core.client.helper;

import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Sets the WebView up for the url about to open: pages marked "wv_viewport" get the wide
 * viewport with zoom.
 */
public class WebUrlHelper {

    public static void handleUrl(WebView view, String url) {
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (url.contains("wv_viewport")) {
            WebSettings settings = view.getSettings();
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setSupportZoom(true);
            settings.setBuiltInZoomControls(true);
            settings.setDisplayZoomControls(false);
        }
    }
}
