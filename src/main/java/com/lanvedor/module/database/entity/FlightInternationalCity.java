/*
 * Holds one international flight-city record in ten private fields, nine text values plus a Long
 * id, each reached only through its getter and setter. Nothing is validated or converted. An
 * object is built empty, with just an id, or through the positional constructor.
 */
package com.lanvedor.module.database.entity;

import java.io.Serializable;

public class FlightInternationalCity implements Serializable {

    private String cityName;	// 机票国际城市名称
    private String airportCode;	// 机票国际城市机场Code
    private String hot;	// 机票国际城市热门度
    private String cityPY;	// 机票国际城市拼音
    private String cityPYS;	// 机票国际城市简拼
    private String cityPYF;	// 机票国际城市全拼
    private String cityENName;	// 机票国际城市英文名称
    private String showName;	// 机票国际城市显示名称
    /**
     * cityid is a String separate from the Long id below; nothing here links the two, so setting
     * one leaves the other unchanged.
     */
    private String cityid;	// 机票国际城市id
    private Long id;

    public FlightInternationalCity() {
    }

    /**
     * Sets only id; cityid and every other text field stay null.
     */
    public FlightInternationalCity(Long id) {
        this.id = id;
    }

    /**
     * Arguments map one to one onto fields in the order listed. Because nine Strings sit side by
     * side, a swapped pair such as cityPYS and cityPYF compiles unnoticed.
     */
    public FlightInternationalCity(String cityName, String airportCode,
                                   String hot, String cityPY, String cityPYS, String cityPYF,
                                   String cityENName, String showName, String cityid, Long id) {
        this.cityName = cityName;
        this.airportCode = airportCode;
        this.hot = hot;
        this.cityPY = cityPY;
        this.cityPYS = cityPYS;
        this.cityPYF = cityPYF;
        this.cityENName = cityENName;
        this.showName = showName;
        this.cityid = cityid;
        this.id = id;
    }

    public String getAirportCode() {
        return airportCode;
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

    public String getCityid() {
        return cityid;
    }

    /**
     * Returns the popularity as raw text, so sorting on it is lexical: "10" comes before "9" in
     * ascending order unless it is parsed.
     */
    public String getHot() {
        return hot;
    }

    public Long getId() {
        return id;
    }

    public String getShowName() {
        return showName;
    }

    public void setAirportCode(String airportCode) {
        this.airportCode = airportCode;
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

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

}
