/*
 * Serializable payload of a member id, actureProjectTag and a FlightCheckinObject list; both
 * strings start as empty strings and the list as an empty ArrayList, so none is null by default.
 */
package com.lanvedor.service.module.journey.entity.reqbody;

import com.lanvedor.service.module.journey.entity.obj.FlightCheckinObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 新助理&航班乘客Diff
 *
 */
public class CheckInForPassengerV816Reqbody implements Serializable{
    public String memberId = "";
    public String actureProjectTag = "";

    public List<FlightCheckinObject> specialDataList = new ArrayList<>();
}
