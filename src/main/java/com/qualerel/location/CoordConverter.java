package com.qualerel.location;

/**
 * Converts points between WGS84 (GPS), GCJ02 (China maps) and BD09 (Baidu). Points outside
 * mainland China are the same in WGS84 and GCJ02.
 */
public final class CoordConverter {

    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    private CoordConverter() {
    }

    private static LbsPoint wgs84ToGcj(double lat, double lon) {
        if (outOfChina(lat, lon)) {
            return new LbsPoint(lat, lon);
        }
        double[] d = delta(lat, lon);
        return new LbsPoint(lat + d[0], lon + d[1]);
    }

    /**
     * The inverse of wgs84ToGcj, accurate to well under a metre.
     */
    public static LbsPoint gcjToWgs84(double lat, double lon) {
        if (outOfChina(lat, lon)) {
            return new LbsPoint(lat, lon);
        }
        double wgsLat = lat;
        double wgsLon = lon;
        for (int i = 0; i < 5; i++) {
            LbsPoint gcj = wgs84ToGcj(wgsLat, wgsLon);
            wgsLat += lat - gcj.lat;
            wgsLon += lon - gcj.lon;
        }
        return new LbsPoint(wgsLat, wgsLon);
    }

    public static LbsPoint gcjToBd(double lat, double lon) {
        double z = Math.sqrt(lon * lon + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lon) + 0.000003 * Math.cos(lon * X_PI);
        return new LbsPoint(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }

    private static LbsPoint bdToGcj(double lat, double lon) {
        double x = lon - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new LbsPoint(z * Math.sin(theta), z * Math.cos(theta));
    }

    public static LbsPoint wgs84ToBd(double lat, double lon) {
        LbsPoint gcj = wgs84ToGcj(lat, lon);
        return gcjToBd(gcj.lat, gcj.lon);
    }

    public static LbsPoint bdToWgs84(double lat, double lon) {
        LbsPoint gcj = bdToGcj(lat, lon);
        return gcjToWgs84(gcj.lat, gcj.lon);
    }

    private static boolean outOfChina(double lat, double lon) {
        return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    /**
     * The GCJ02 offset of a WGS84 point, as {dLat, dLon} in degrees.
     */
    private static double[] delta(double lat, double lon) {
        double x = lon - 105.0;
        double y = lat - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLon = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{dLat, dLon};
    }
}
