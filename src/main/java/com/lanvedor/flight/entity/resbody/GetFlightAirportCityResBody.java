/*
 * Serializable response pairing a list of FlightCity entries with a version string; the list
 * starts null.
 */
package com.lanvedor.flight.entity.resbody;

import com.lanvedor.module.database.entity.FlightCity;

import java.io.Serializable;
import java.util.List;

public class GetFlightAirportCityResBody implements Serializable {
    public List<FlightCity> citys;
    public String version;
}
