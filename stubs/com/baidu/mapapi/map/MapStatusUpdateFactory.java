// Stand-in for the Baidu map SDK (not served): builds map status changes.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdateFactory {

    public static MapStatusUpdate newLatLng(LatLng latLng) {
        return new MapStatusUpdate();
    }

    public static MapStatusUpdate zoomTo(float zoom) {
        return new MapStatusUpdate();
    }
}
