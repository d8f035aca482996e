/*
 * Groups the flight detail answer into an AssistantFlightInfoObject, a CityPlayMethodObject, a
 * passenger list, a RelatedServiceObject list, a FlightTypeInfoObject and a PreFlightInfoObject.
 * No field is initialised, so each may be null and must be checked before use.
 */
package com.lanvedor.service.module.journey.entity.resbody;

import com.lanvedor.service.module.journey.entity.obj.AssistantFlightInfoObject;
import com.lanvedor.service.module.journey.entity.obj.CityPlayMethodObject;
import com.lanvedor.service.module.journey.entity.obj.FlightCheckinObject;
import com.lanvedor.service.module.journey.entity.obj.FlightTypeInfoObject;
import com.lanvedor.service.module.journey.entity.obj.PreFlightInfoObject;
import com.lanvedor.service.module.journey.entity.obj.RelatedServiceObject;

import java.util.ArrayList;

/**
 * 航班详情
 *
 */
public class GetFlightJourneyDetailResBody {
    public AssistantFlightInfoObject flightInfo;
    public CityPlayMethodObject cityPlayMethod;
    /**
     * Passengers reuse the nested Passenger type of FlightCheckinObject, the same class the
     * check-in payloads carry.
     */
    public ArrayList<FlightCheckinObject.Passenger> passengerList;
    public ArrayList<RelatedServiceObject> relatedService;
    public FlightTypeInfoObject flightTypeInfo;
    public PreFlightInfoObject preFlightInfo;
}
