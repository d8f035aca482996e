// Stand-in for the Baidu map SDK (not served): converts GCJ-02 (COMMON) or WGS-84 (GPS) points to BD-09.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;
import com.qualerel.location.CoordConverter;
import com.qualerel.location.LbsPoint;

public class CoordinateConverter {

    public enum CoordType {
        COMMON, GPS
    }

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    private CoordType from;
    private LatLng coord;

    public CoordinateConverter from(CoordType from) {
        this.from = from;
        return this;
    }

    public CoordinateConverter coord(LatLng coord) {
        this.coord = coord;
        return this;
    }

    /** The point in BD-09, or null when no point or type was given. */
    public LatLng convert() {
        if (coord == null || from == null) {
            return null;
        }
        if (from == CoordType.GPS) {
            LbsPoint point = CoordConverter.wgs84ToBd(coord.latitude, coord.longitude);
            return new LatLng(point.lat, point.lon);
        }
        double x = coord.longitude;
        double y = coord.latitude;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }
}
