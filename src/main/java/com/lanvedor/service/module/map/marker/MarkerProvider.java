/*
 * Exposes markers by index, pairing each position's MarkerOptions with its BitmapDescriptor icon.
 */
package com.lanvedor.service.module.map.marker;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MarkerOptions;

/**
 * 地图标记信息
 * 
 */
public interface MarkerProvider {
    int getMarkerCount();

    MarkerOptions getMarkerOptions(int index);

    BitmapDescriptor getMarkerIcon(int index);

}
