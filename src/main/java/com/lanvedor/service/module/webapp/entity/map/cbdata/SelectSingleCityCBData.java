/*
 * Builds a reduced single-city result from a FlightCity, keeping only the name and the airport
 * code. It extends the params base type rather than the callback base type.
 */
package com.lanvedor.service.module.webapp.entity.map.cbdata;

import com.lanvedor.module.database.entity.FlightCity;
import com.lanvedor.service.module.webapp.core.entity.base.BaseParamsObject;

/**
 * SelectSingleCityCBData
 */
public class SelectSingleCityCBData extends BaseParamsObject {

    public String cityID;

    public String cityName;

    public String code;

    /**
     * The only constructor, so a FlightCity is always needed; cityID is never set here and stays
     * null.
     */
    public SelectSingleCityCBData(FlightCity flightCity) {
        this.cityName = flightCity.cityName;

        this.code = flightCity.airPortCode;
    }
}
