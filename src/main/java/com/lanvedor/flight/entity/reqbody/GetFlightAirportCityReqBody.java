/*
 * Serializable request holding only a type string and a version string.
 */
package com.lanvedor.flight.entity.reqbody;

import java.io.Serializable;

public class GetFlightAirportCityReqBody implements Serializable {
    public String type;
    public String version;
}
