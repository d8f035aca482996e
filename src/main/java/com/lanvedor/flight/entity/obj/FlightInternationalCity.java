/*
 * Serializable city entry with an airport code, names in several forms, an id, a hot flag and a
 * display name, all strings.
 */
package com.lanvedor.flight.entity.obj;

import java.io.Serializable;

public class FlightInternationalCity implements Serializable {
    public String airportCode;
    public String cityENName;
    public String cityName;
    public String cityPY;
    public String cityPYF;
    public String cityPYS;
    public String cityid;
    public String hot;
    public String showName;
}
