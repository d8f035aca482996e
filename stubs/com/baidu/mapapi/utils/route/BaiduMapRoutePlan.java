// Stand-in for the Baidu map SDK (not served): opens a driving route in the Baidu Map app by its URI.
package com.baidu.mapapi.utils.route;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class BaiduMapRoutePlan {

    private static final String BAIDU_MAP_PACKAGE = "com.baidu.BaiduMap";

    /**
     * Throws IllegalArgumentException without both points and ActivityNotFoundException when the
     * Baidu Map app is not installed.
     */
    public static boolean openBaiduMapDrivingRoute(RouteParaOption para, Context context) {
        if (para == null || para.startPoint == null || para.endPoint == null) {
            throw new IllegalArgumentException("start point and end point can not be null");
        }
        try {
            context.getPackageManager().getPackageInfo(BAIDU_MAP_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new ActivityNotFoundException("Baidu Map app is not installed");
        }
        String destination = "latlng:" + para.endPoint.latitude + "," + para.endPoint.longitude
                + (para.endName == null ? "" : "|name:" + para.endName);
        Uri uri = new Uri.Builder().scheme("baidumap").authority("map").path("direction")
                .appendQueryParameter("origin", "latlng:" + para.startPoint.latitude + "," + para.startPoint.longitude)
                .appendQueryParameter("destination", destination)
                .appendQueryParameter("coord_type", "bd09ll")
                .appendQueryParameter("mode", "driving")
                .appendQueryParameter("src", context.getPackageName())
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(BAIDU_MAP_PACKAGE);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    public static void finish(Context context) {
        // the app is reached by an intent, so no connection is left to close
    }
}
