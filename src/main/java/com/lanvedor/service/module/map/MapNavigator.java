/*
 * Opens a Baidu coordinate in whatever app handles geo URIs, after converting it to WGS84 and
 * using the place name as the query.
 */
package com.lanvedor.service.module.map;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.qualerel.location.CoordConverter;
import com.qualerel.location.LbsPoint;

public class MapNavigator {
    public static void openInMapApp(Context context, double lat, double lng, String lname) {
        // 百度坐标转为WGS84后交给系统地图应用
        LbsPoint point = CoordConverter.bdToWgs84(lat, lng);
        StringBuilder builder = new StringBuilder();
        // With a converted point of 39.9, 116.4 and the name "站点", the URI reads
        // "geo:39.9,116.4?q=站点".
        builder.append("geo:").append(point.lat).append(",").append(point.lon).append("?");
        builder.append("q=").append(lname);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(builder.toString()));
        context.startActivity(intent);
    }
}
