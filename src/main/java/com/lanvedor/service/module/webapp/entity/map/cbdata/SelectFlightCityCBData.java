/*
 * Returns a chosen flight city to the web page, with its names, pinyin forms, airport data,
 * ranking fields and province. The no-argument constructor leaves every field null, so the caller
 * fills the fields. The other constructor copies the matching string fields from a FlightCity
 * record.
 */
package com.lanvedor.service.module.webapp.entity.map.cbdata;

import com.lanvedor.entity.obj.CityObj;
import com.lanvedor.module.database.entity.FlightCity;
import com.lanvedor.service.module.webapp.core.entity.base.cbdata.BaseCBObject;

import java.util.ArrayList;

/**
 * SelectFlightCityCBData 机票选择城市
 */
public class SelectFlightCityCBData extends BaseCBObject {

    public String cityId;

    public String cityName;

    public String fullPY;

    public String shortPY;

    public String hasAirPort;

    public String reverseGuide;

    public String priority;

    public String matchList;

    public String nearCityList;

    public String airPortName;

    public String airPortCode;

    public String code;

    public String hotDegree;

    public String cityDataType;

    public String provinceName;

    public String provincePY;

    public String reverseGuideCity;

    public String tabType;

    public ArrayList<CityObj> cityList;

    public FlightCity cityObject;

    public SelectFlightCityCBData() {
    }

    /**
     * Needs a non-null flightCity, since every line reads from it; cityId, cityDataType, tabType,
     * cityList and cityObject are not set here and stay null.
     */
    public SelectFlightCityCBData(FlightCity flightCity) {
        this.cityName = flightCity.cityName;
        this.priority = flightCity.priority;
        this.hasAirPort = flightCity.hasAirPort;
        this.provincePY = flightCity.provincePY;
        this.fullPY = flightCity.fullPY;
        this.reverseGuide = flightCity.reverseGuide;
        this.airPortName = flightCity.airPortName;
        this.matchList = flightCity.matchList;
        this.nearCityList = flightCity.nearCityList;
        this.shortPY = flightCity.shortPY;
        this.hotDegree = flightCity.hotDegree;
        this.provinceName = flightCity.provinceName;
        this.airPortCode = flightCity.airPortCode;
        this.reverseGuideCity = flightCity.reverseGuideCity;

        // code gets the airport code, so code and airPortCode hold the same value after this
        // constructor.
        this.code = flightCity.airPortCode;
    }
}
