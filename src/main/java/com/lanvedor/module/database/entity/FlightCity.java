/*
 * Holds one flight-city record as fifteen values: fourteen text fields plus a Long id, with a
 * getter and setter for each. The fields are also public, so callers can read or write them
 * directly and skip the accessors; neither path validates or converts anything. An instance starts
 * empty, with only an id, or fully filled by the positional constructor, and it serializes through
 * Java's default mechanism.
 */
package com.lanvedor.module.database.entity;

import java.io.Serializable;

/**
 * Implements Serializable, so renaming, retyping or removing a field changes the serialized form
 * that existing byte streams were written with.
 */
public class FlightCity implements Serializable {

    public String cityName;	// 机票城市名称
    /**
     * Priority is text, so ordering by it compares characters: "10" sorts before "9". Parse it
     * first when a numeric order is needed; the same holds for hotDegree below.
     */
    public String priority;	// 机票城市查询优先级
    /**
     * The airport flag is a String rather than a boolean, so a check must compare text and handle
     * null as its own case.
     */
    public String hasAirPort;	// 机票城市是否有机场
    public String provincePY;	// 机票城市所在区域拼音
    public String fullPY;		// 机票城市全拼
    public String reverseGuide;	// 机票城市逆向引导
    public String airPortName;	// 机票城市机场名称
    /**
     * Each list is held as one String; this class never splits it, so the separator format is
     * whatever the writer used.
     */
    public String matchList;	// 机票城市匹配列表
    public String nearCityList;	// 机票城市附近城市列表
    public String shortPY;	// 机票城市简拼
    public String hotDegree;	// 机票城市热门度
    public String provinceName;	// 机票城市所在区域名称
    public String airPortCode;	// 机票城市机场Code
    public String reverseGuideCity;	// 机票城市逆向引导城市
    /**
     * Boxed Long, so the id stays null until a constructor or setId sets it.
     */
    public Long id;

    /**
     * Leaves every field null, so the record must be filled through setters or the public fields
     * before use.
     */
    public FlightCity() {
    }

    /**
     * Sets only the id; all fourteen text fields stay null.
     */
    public FlightCity(Long id) {
        this.id = id;
    }

    /**
     * Assigns each argument to the field of the same name, in declaration order. Fourteen of the
     * parameters are Strings, so swapping two of them compiles and silently stores the values in
     * the wrong fields, for example shortPY passed where fullPY belongs.
     */
    public FlightCity(String cityName, String priority, String hasAirPort,
                      String provincePY, String fullPY, String reverseGuide, String airPortName,
                      String matchList, String nearCityList, String shortPY, String hotDegree,
                      String provinceName, String airPortCode, String reverseGuideCity, Long id) {
        this.cityName = cityName;
        this.priority = priority;
        this.hasAirPort = hasAirPort;
        this.provincePY = provincePY;
        this.fullPY = fullPY;
        this.reverseGuide = reverseGuide;
        this.airPortName = airPortName;
        this.matchList = matchList;
        this.nearCityList = nearCityList;
        this.shortPY = shortPY;
        this.hotDegree = hotDegree;
        this.provinceName = provinceName;
        this.airPortCode = airPortCode;
        this.reverseGuideCity = reverseGuideCity;
        this.id = id;
    }

    public String getAirPortCode() {
        return airPortCode;
    }

    public String getAirPortName() {
        return airPortName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getFullPY() {
        return fullPY;
    }

    public String getHasAirPort() {
        return hasAirPort;
    }

    public String getHotDegree() {
        return hotDegree;
    }

    /**
     * Returns the boxed id, so unboxing it to a long throws NullPointerException while it is still
     * null.
     */
    public Long getId() {
        return id;
    }

    public String getMatchList() {
        return matchList;
    }

    public String getNearCityList() {
        return nearCityList;
    }

    public String getPriority() {
        return priority;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getProvincePY() {
        return provincePY;
    }

    public String getReverseGuide() {
        return reverseGuide;
    }

    public String getReverseGuideCity() {
        return reverseGuideCity;
    }

    public String getShortPY() {
        return shortPY;
    }

    public void setAirPortCode(String airPortCode) {
        this.airPortCode = airPortCode;
    }

    public void setAirPortName(String airPortName) {
        this.airPortName = airPortName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setFullPY(String fullPY) {
        this.fullPY = fullPY;
    }

    public void setHasAirPort(String hasAirPort) {
        this.hasAirPort = hasAirPort;
    }

    public void setHotDegree(String hotDegree) {
        this.hotDegree = hotDegree;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMatchList(String matchList) {
        this.matchList = matchList;
    }

    public void setNearCityList(String nearCityList) {
        this.nearCityList = nearCityList;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setProvincePY(String provincePY) {
        this.provincePY = provincePY;
    }

    public void setReverseGuide(String reverseGuide) {
        this.reverseGuide = reverseGuide;
    }

    public void setReverseGuideCity(String reverseGuideCity) {
        this.reverseGuideCity = reverseGuideCity;
    }

    public void setShortPY(String shortPY) {
        this.shortPY = shortPY;
    }

}
