/*
 * Wraps a system or an X5 geolocation permission callback so ChromeEventListener answers both
 * through invoke; isX5 picks the branch.
 */
package com.qualerel.webview;

import android.webkit.GeolocationPermissions;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;

public class GeolocationCallbackAdapter {
    private boolean isX5 = false;
    private GeolocationPermissions.Callback platformCallback;
    private GeolocationPermissionsCallback x5Callback;

    public GeolocationCallbackAdapter(GeolocationPermissions.Callback mcallback) {
        platformCallback = mcallback;
        isX5 = false;
    }

    public GeolocationCallbackAdapter(GeolocationPermissionsCallback mcallback) {
        x5Callback = mcallback;
        isX5 = true;
    }

    /**
     * Forwards the answer only when the field matching isX5 is set; otherwise the call quietly
     * does nothing. For example, isX5 true with x5Callback null falls through both branches.
     */
    public void invoke(String origin, boolean allow, boolean retain) {
        if (isX5 == true && x5Callback != null) {
            x5Callback.invoke(origin, allow, retain);
        } else if (isX5 == false && platformCallback != null) {
            platformCallback.invoke(origin, allow, retain);
        }
    }
}
