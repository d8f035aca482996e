/*
 * Serializable search result grouping a city with a departure and a destination entry, each a
 * nested FlightObject that carries code, name and type strings.
 */
package com.lanvedor.flight.entity.obj;

import java.io.Serializable;

public class FlightSearchMutiCityObject implements Serializable {
    public String acClickEvent;
    public FlightObject city;
    public FlightObject depart;
    public FlightObject dest;
    public String nameType;
    public String showName;

    /**
     * Shared shape for the city, depart and dest entries above.
     */
    public static class FlightObject implements Serializable {
        public String code;
        public String name;
        public String nameType;
        public String searchBoxType;
    }
}
