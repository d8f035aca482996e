package com.qualerel.location;

import java.io.Serializable;

/**
 * A latitude/longitude pair in degrees.
 */
public class LbsPoint implements Serializable {

    public double lat;
    public double lon;

    public LbsPoint(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }
}
