/*
 * Serializable holder for a departure and arrival pair: airport name and code, city, date and
 * time, all kept as plain strings.
 */
package com.lanvedor.flight.entity.obj;

import java.io.Serializable;

public class AirPortInfoObject implements Serializable {
    public String arrAirPort;
    public String arrAirPortCode;
    public String arrCity;
    public String arrDate;
    public String arrTime;
    public String depAirPort;
    public String depAirPortCode;
    public String depCity;
    public String depDate;
    public String depTime;
}
