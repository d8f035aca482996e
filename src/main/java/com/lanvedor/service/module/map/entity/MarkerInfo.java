/*
 * Serializable marker record with double coordinates; the constructor takes lat, lon, name,
 * address, title in that order, unlike the field declaration order, so check argument order when
 * calling it.
 */
package com.lanvedor.service.module.map.entity;

import java.io.Serializable;

public class MarkerInfo implements Serializable {
    private static final long serialVersionUID = -2067850282482313638L;
    public String title;
    public String address;
    public double lat;
    public double lon;
    public String name;

    public MarkerInfo(double lat, double lon, String name, String address, String title) {
        super();
        this.lat = lat;
        this.lon = lon;
        this.name = name;
        this.address = address;
        this.title = title;
    }



}
