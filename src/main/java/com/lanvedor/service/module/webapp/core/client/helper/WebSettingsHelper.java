package com.lanvedor.service.module.webapp.core.client.helper;

import android.content.Context;
import android.webkit.WebSettings;

import com.lanvedor.service.module.webapp.core.config.WebappConfigHolder;
import com.qualerel.utils.NetworkUtils;

/**
 * Settings of the webapp WebView.
 */
public class WebSettingsHelper {

    /**
     * Links, target="_blank" ones too, open in the same WebView.
     */
    public static void applyLinkSettings(WebSettings settings) {
        settings.setSupportMultipleWindows(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
    }

    /**
     * JavaScript on, and the app's name and version added to the user agent, so that pages know
     * the bridge objects are there.
     */
    public static void enableJavaScript(WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        String userAgent = settings.getUserAgentString();
        String appAgent = WebappConfigHolder.getInstance().getConfigValue(userAgent);
        if (appAgent != null && (userAgent == null || !userAgent.contains(appAgent))) {
            settings.setUserAgentString(appAgent);
        }
    }

    public static void applyZoomSettings(WebSettings settings, Context context) {
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    /**
     * Loads from the network when there is one, from the cache otherwise.
     */
    public static void applyCacheMode(WebSettings settings, Context context) {
        if (NetworkUtils.getNetworkTypeCode(context) > 0) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
    }

    /**
     * Pages keep their data through the native cache (get/set_webapp_cache) instead.
     */
    public static void disableLocalStorage(WebSettings settings) {
        settings.setDomStorageEnabled(false);
        settings.setDatabaseEnabled(false);
    }

    public static void applyDefaults(WebSettings settings) {
        applyLinkSettings(settings);
        settings.setDefaultTextEncodingName("UTF-8");
    }

    /**
     * Local pages may load their own files, but not read other files or sites.
     */
    public static void applyFileAccess(WebSettings settings, Context context) {
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
    }

    public static void applyCacheSettings(WebSettings settings, Context context) {
        applyCacheMode(settings, context);
    }
}
