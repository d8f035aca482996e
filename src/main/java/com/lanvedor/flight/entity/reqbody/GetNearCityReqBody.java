/*
 * Serializable request with latitude, longitude and the located city, all as strings.
 */
package com.lanvedor.flight.entity.reqbody;

import java.io.Serializable;

public class GetNearCityReqBody implements Serializable {
    public String latitude;
    public String locCity;
    public String longitude;
}
