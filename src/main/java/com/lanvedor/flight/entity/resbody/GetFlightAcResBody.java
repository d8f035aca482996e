/*
 * Serializable search response holding two result lists, rl of FlightSearchObject and tl of
 * FlightSearchMutiCityObject, both starting empty, beside token, near-content and result type
 * strings.
 */
package com.lanvedor.flight.entity.resbody;

import com.lanvedor.flight.entity.obj.FlightSearchMutiCityObject;
import com.lanvedor.flight.entity.obj.FlightSearchObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetFlightAcResBody implements Serializable {
    public String keywordTokens;
    public String nearContent;
    public String resType;
    public List<FlightSearchObject> rl = new ArrayList<>();
    public List<FlightSearchMutiCityObject> tl = new ArrayList<>();
}
