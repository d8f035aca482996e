/*
 * Response listing check-in data per flight: each CheckinObject pairs a flightKey string with its
 * FlightCheckinObject, and the list starts empty.
 */
package com.lanvedor.service.module.journey.entity.resbody;

import com.lanvedor.service.module.journey.entity.obj.FlightCheckinObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 新助理&航班乘客Diff
 *
 */
public class CheckInForPassengerV816Resbody implements Serializable {
    public List<CheckinObject> lstCheckInModel = new ArrayList<>();

    /**
     * Serializable too, because the outer list holds these and Java serialization fails on a
     * non-serializable element.
     */
    public static class CheckinObject implements Serializable {
        public String flightKey;
        public FlightCheckinObject chekckInData;
    }
}
