/*
 * Holds one domestic flight-city entry in eleven private fields, ten Strings and a Long id, with a
 * getter and setter for each. Values pass through unchanged. An object starts empty, with an id
 * only, or fully filled by the positional constructor.
 */
package com.lanvedor.module.database.entity;

import java.io.Serializable;

public class InternalFlightCity implements Serializable {
    private String cityName;//国内机票城市名称
    /**
     * City code and airport code are kept in separate fields, so a lookup must state which of the
     * two it matches.
     */
    private String cityCode;//城市code
    private String airportName;//所在机场名称
    private String cityENName;//城市英文名称
    private String airportCode;//所在机场code
    /**
     * The hot flag is a String, not a boolean, so tests compare text and must handle null on their
     * own.
     */
    private String hot;//是否为热门城市
    private String cityPY;//国内机票城市拼音
    private String cityPYS;//国内机票城市简拼
    private String cityPYF;//国内机票城市全拼
    /**
     * Sort is text, so in ascending string order "10" comes before "2"; parse it for numeric
     * ranking.
     */
    private String sort;//国内机票城市排序
    private Long id;

    public InternalFlightCity() {
    }

    public InternalFlightCity(Long id) {
        this.id = id;
    }

    /**
     * Parameters mirror field order. With ten Strings in sequence, a swapped pair such as cityPYS
     * and cityPYF compiles silently.
     */
    public InternalFlightCity(String cityName, String cityCode, String airportName,
                              String cityENName, String airportCode, String hot, String cityPY,
                              String cityPYS, String cityPYF, String sort, Long id) {
        this.cityName = cityName;
        this.cityCode = cityCode;
        this.airportName = airportName;
        this.cityENName = cityENName;
        this.airportCode = airportCode;
        this.hot = hot;
        this.cityPY = cityPY;
        this.cityPYS = cityPYS;
        this.cityPYF = cityPYF;
        this.sort = sort;
        this.id = id;
    }

    public String getAirportCode() {
        return airportCode;
    }

    public String getAirportName() {
        return airportName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityENName() {
        return cityENName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityPY() {
        return cityPY;
    }

    public String getCityPYF() {
        return cityPYF;
    }

    public String getCityPYS() {
        return cityPYS;
    }

    public String getHot() {
        return hot;
    }

    /**
     * Returns a boxed Long that is null until set, and unboxing that null throws
     * NullPointerException.
     */
    public Long getId() {
        return id;
    }

    public String getSort() {
        return sort;
    }

    public void setAirportCode(String airportCode) {
        this.airportCode = airportCode;
    }

    public void setAirportName(String airportName) {
        this.airportName = airportName;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityENName(String cityENName) {
        this.cityENName = cityENName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCityPY(String cityPY) {
        this.cityPY = cityPY;
    }

    public void setCityPYF(String cityPYF) {
        this.cityPYF = cityPYF;
    }

    public void setCityPYS(String cityPYS) {
        this.cityPYS = cityPYS;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

}
