/*
 * Query options for the itinerary list; isHistory and requestDb are strings, and every field
 * except permanentCityId defaults to an empty string rather than null.
 */
package com.lanvedor.service.module.journey.entity.reqbody;

/**
 * <p/>
 * 新行程Diff
 *
 */
public class GetScheduleOrderListV816ReqBody {
    public String memberId = "";
    public String isHistory = "";
    public String requestDb = "";
    public String localCityId = "";
    public String permanentCityId;
}
