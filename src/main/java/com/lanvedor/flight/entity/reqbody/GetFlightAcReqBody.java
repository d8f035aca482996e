/*
 * Serializable request with a keyword, location coordinates, the located city and a name type.
 */
package com.lanvedor.flight.entity.reqbody;

import java.io.Serializable;

public class GetFlightAcReqBody implements Serializable {
    public String keyword;
    public String lat;
    public String locCity;
    public String lon;
    public String nameType;
}
