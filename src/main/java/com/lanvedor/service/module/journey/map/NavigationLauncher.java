package com.lanvedor.service.module.journey.map;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.qualerel.location.CoordConverter;
import com.qualerel.location.LbsPoint;
import com.qualerel.utils.ui.ToastUtils;

public class NavigationLauncher {

    public static void openInMap(Context context, double latitude, double longitude, String format) {
        try {
            //百度坐标转换为WGS84坐标
            LbsPoint point = CoordConverter.bdToWgs84(latitude, longitude);
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("" +
                    point.lat + "," + point.lon + format)));
        } catch (Exception e) {
            ToastUtils.showToast("您未安装地图应用", context);
        }
    }

}
