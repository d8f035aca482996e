package com.lanvedor.service.module.webapp.core.client;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;
import com.lanvedor.service.module.webapp.core.webview.WebappCallbacks;

/**
 * Chrome client of a webapp page.
 */
public class WebappChromeClient extends WebChromeClient {

    protected WebappContext webappContext;

    private WebappCallbacks.BooleanCallback callback;

    public WebappChromeClient(WebappContext webappContext) {
        this.webappContext = webappContext;
    }

    /**
     * Told, when a page asks for the location, whether the app itself may locate.
     */
    public void setCallback(WebappCallbacks.BooleanCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback geoCallback) {
        if (callback != null && webappContext != null) {
            callback.onResult(ContextCompat.checkSelfPermission(webappContext.getWebappActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
        }
    }
}
