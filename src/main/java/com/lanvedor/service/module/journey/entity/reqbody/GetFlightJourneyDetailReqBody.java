/*
 * Serializable set of flight, city and order identifiers for a flight detail query; no field has
 * an initializer, so any field left unset stays null.
 */
package com.lanvedor.service.module.journey.entity.reqbody;

import java.io.Serializable;

/**
 * 航班详情
 *
 */
public class GetFlightJourneyDetailReqBody implements Serializable {
    public String actureProjectTag;
    public String arrCityCode;
    public String depCityCode;
    public String flightDate;
    public String flightNo;
    public String memberId;
    public String orderId;
    public String orderSerialId;
    public String orderType;
    public String projectTag;
    public String resourceId;
    public String requestFrom;
    /**
     * Held as a string, not a boolean.
     */
    public String isPeerPerson;
}
