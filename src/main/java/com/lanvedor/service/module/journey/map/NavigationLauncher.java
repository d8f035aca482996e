/*
 * Two static entry points hand a map location to another app. startNavigation delegates to
 * MapNavigator, while openInMap converts the coordinates with CoordConverter.bdToWgs84 and fires
 * an ACTION_VIEW intent. In both, any exception, such as no app able to handle the request,
 * becomes a toast saying no map app is installed.
 */
package com.lanvedor.service.module.journey.map;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lanvedor.service.module.map.MapNavigator;
import com.qualerel.location.CoordConverter;
import com.qualerel.location.LbsPoint;
import com.qualerel.utils.ui.ToastUtils;

public class NavigationLauncher {

    /**
     * Opens a map app at the point (Baidu coordinates) with the destination name as its query.
     */
    public static void startNavigation(Context context, double latitude, double longitude, String name) {
        try {
            MapNavigator.openInMapApp(context, latitude, longitude, name);
        } catch (Exception e) {
            ToastUtils.showToast("您未安装地图应用", context);
        }
    }

    public static void openInMap(Context context, double latitude, double longitude, String format) {
        try {
            //百度坐标转换为WGS84坐标
            LbsPoint point = CoordConverter.bdToWgs84(latitude, longitude);
            // The URI text ends with the converted latitude and longitude joined by a comma,
            // followed by format unchanged.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("" +
                    point.lat + "," + point.lon + format)));
        } catch (Exception e) {
            ToastUtils.showToast("您未安装地图应用", context);
        }
    }

}
