/*
 * Serializable summary of one flight order: departure and arrival codes, dates and times, order
 * ids, pay info and a detail link, all kept as strings.
 */
package com.lanvedor.flight.entity.obj;

import java.io.Serializable;

public class FlightBrifeObject implements Serializable {
    public String airLinePort;
    public String arrCode;
    public String arrDate;
    public String arrTime;
    public String depCode;
    public String depDate;
    public String depTime;
    public String jumpDetailUrl;
    public String orderId;
    public String orderSerialId;
    public String payInfo;
}
