// Stand-in for the Baidu map SDK (not served): Web Mercator from the map status to the view's pixels.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {

    private final BaiduMap map;
    private final MapView mapView;

    Projection(BaiduMap map, MapView mapView) {
        this.map = map;
        this.mapView = mapView;
    }

    /** Where the point lies in the map view; the map status target is at the view's centre. */
    public Point toScreenLocation(LatLng point) {
        MapStatus status = map.getMapStatus();
        double worldSize = 256 * Math.pow(2, status.zoom);
        double x = (mercatorX(point) - mercatorX(status.target)) * worldSize + mapView.getWidth() / 2.0;
        double y = (mercatorY(point) - mercatorY(status.target)) * worldSize + mapView.getHeight() / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    private static double mercatorX(LatLng point) {
        return (point.longitude + 180) / 360;
    }

    private static double mercatorY(LatLng point) {
        double sin = Math.sin(Math.toRadians(point.latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
