/*
 * Serializable train detail query holding departure and arrival city ids and names, order and
 * member ids, and a departure coordinate as strings; unset fields stay null.
 */
package com.lanvedor.service.module.journey.entity.reqbody;

import java.io.Serializable;

/**
 * 火车详情
 *
 */
public class GetTrainJourneyDetailReqBody implements Serializable {
    public String actureProjectTag;
    public String arrCityId;
    public String arrCityName;
    public String depCityId;
    public String depCityName;
    public String memberId;
    public String orderId;
    public String projectTag;
    public String resourceId;
    public String depBdLongitude;
    public String depBdLatitude;
}
