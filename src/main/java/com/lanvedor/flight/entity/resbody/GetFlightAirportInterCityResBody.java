/*
 * Serializable response with a data version and a list of FlightInternationalCity entries that
 * starts empty rather than null.
 */
package com.lanvedor.flight.entity.resbody;

import com.lanvedor.flight.entity.obj.FlightInternationalCity;

import java.io.Serializable;
import java.util.ArrayList;

public class GetFlightAirportInterCityResBody implements Serializable {
    public String dataVersion;
    public ArrayList<FlightInternationalCity> interFlightCityInfoList = new ArrayList<>();
}
