// Stand-in for the Baidu map SDK (not served): a view shown over the map at a point.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {

    final View view;
    final int yOffset;

    public InfoWindow(View view, LatLng position, int yOffset) {
        // the view is shown at the map view's centre (see BaiduMap.showInfoWindow), so the point is not kept
        this.view = view;
        this.yOffset = yOffset;
    }
}
