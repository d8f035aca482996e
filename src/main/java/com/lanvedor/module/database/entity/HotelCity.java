/*
 * Describes one hotel city as seventeen public fields: fourteen Strings, a Long creation time, a
 * Boolean hot flag and a Long id, each with a getter and setter. Values are stored as given, with
 * no parsing or checks, and direct field access skips the accessors. The accessor names capitalize
 * the whole hCCI prefix, which changes how bean tools name the properties.
 */
package com.lanvedor.module.database.entity;

import java.io.Serializable;

public class HotelCity implements Serializable {

    public String hCCICheckCityId;	// 酒店城市id
    public String hCCIName;	// 酒店城市名称
    public String hCCIType;	// 酒店城市类型
    public String hCCIQuanPin;	// 酒店城市全拼
    public String hCCIYinXu;	// 酒店城市音序
    public String hCCICityIdConn;	// 酒店城市id联线
    public String hCCICityNameConn;	// 酒店城市名称联线
    public String hCCICityNameConn2;	// 酒店城市名称联线2
    public String hCCISuffix;	// 酒店城市后缀
    /**
     * Sort is text, so "10" comes before "9" in a string comparison; parse it before any numeric
     * ordering.
     */
    public String hCCISort;	// 酒店城市排序
    /**
     * Hotel count is a String, so totals or comparisons need parsing, and a non-numeric value only
     * fails at that point.
     */
    public String hotelCount;	// 酒店城市对应的酒店数量
    public String area;	// 酒店城市区域
    public String scenic;	// 酒店城市景区
    public String orderOutput;	// 酒店城市排序输出
    /**
     * Creation time is a Long with no unit fixed here. It may be null, and unboxing null throws
     * NullPointerException.
     */
    public Long creatTime;	// 创建时间
    /**
     * The Boolean wrapper has three states: true, false and null. An if test on a null value
     * throws NullPointerException when it unboxes.
     */
    public Boolean isHot;	// 酒店城市是否热门城市
    public Long id;

    public HotelCity() {
    }

    public HotelCity(Long id) {
        this.id = id;
    }

    /**
     * Copies seventeen arguments into the same-named fields in order. Fourteen of them are
     * Strings, so misordered name or connection values compile without warning.
     */
    public HotelCity(String hCCICheckCityId, String hCCIName,
                     String hCCIType, String hCCIQuanPin, String hCCIYinXu, String hCCICityIdConn,
                     String hCCICityNameConn, String hCCICityNameConn2, String hCCISuffix,
                     String hCCISort, String hotelCount, String area, String scenic,
                     String orderOutput, Long creatTime, Boolean isHot, Long id) {
        this.hCCICheckCityId = hCCICheckCityId;
        this.hCCIName = hCCIName;
        this.hCCIType = hCCIType;
        this.hCCIQuanPin = hCCIQuanPin;
        this.hCCIYinXu = hCCIYinXu;
        this.hCCICityIdConn = hCCICityIdConn;
        this.hCCICityNameConn = hCCICityNameConn;
        this.hCCICityNameConn2 = hCCICityNameConn2;
        this.hCCISuffix = hCCISuffix;
        this.hCCISort = hCCISort;
        this.hotelCount = hotelCount;
        this.area = area;
        this.scenic = scenic;
        this.orderOutput = orderOutput;
        this.creatTime = creatTime;
        this.isHot = isHot;
        this.id = id;
    }

    public String getArea() {
        return area;
    }

    public Long getCreatTime() {
        return creatTime;
    }

    /**
     * JavaBeans introspection derives the property name HCCICheckCityId from this getter, because
     * two leading capitals keep their case. That name differs from the field hCCICheckCityId, so a
     * mapping keyed by field name will not match one keyed by property name; the same holds for
     * every HCCI accessor.
     */
    public String getHCCICheckCityId() {
        return hCCICheckCityId;
    }

    public String getHCCICityIdConn() {
        return hCCICityIdConn;
    }

    public String getHCCICityNameConn() {
        return hCCICityNameConn;
    }

    public String getHCCICityNameConn2() {
        return hCCICityNameConn2;
    }

    public String getHCCIName() {
        return hCCIName;
    }

    public String getHCCIQuanPin() {
        return hCCIQuanPin;
    }

    public String getHCCISort() {
        return hCCISort;
    }

    public String getHCCISuffix() {
        return hCCISuffix;
    }

    public String getHCCIType() {
        return hCCIType;
    }

    public String getHCCIYinXu() {
        return hCCIYinXu;
    }

    public String getHotelCount() {
        return hotelCount;
    }

    public Long getId() {
        return id;
    }

    /**
     * With a Boolean return type the getter is getIsHot rather than isHot, so bean tools name the
     * property isHot.
     */
    public Boolean getIsHot() {
        return isHot;
    }

    public String getOrderOutput() {
        return orderOutput;
    }

    public String getScenic() {
        return scenic;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCreatTime(Long creatTime) {
        this.creatTime = creatTime;
    }

    public void setHCCICheckCityId(String hCCICheckCityId) {
        this.hCCICheckCityId = hCCICheckCityId;
    }

    public void setHCCICityIdConn(String hCCICityIdConn) {
        this.hCCICityIdConn = hCCICityIdConn;
    }

    public void setHCCICityNameConn(String hCCICityNameConn) {
        this.hCCICityNameConn = hCCICityNameConn;
    }

    public void setHCCICityNameConn2(String hCCICityNameConn2) {
        this.hCCICityNameConn2 = hCCICityNameConn2;
    }

    public void setHCCIName(String hCCIName) {
        this.hCCIName = hCCIName;
    }

    public void setHCCIQuanPin(String hCCIQuanPin) {
        this.hCCIQuanPin = hCCIQuanPin;
    }

    public void setHCCISort(String hCCISort) {
        this.hCCISort = hCCISort;
    }

    public void setHCCISuffix(String hCCISuffix) {
        this.hCCISuffix = hCCISuffix;
    }

    public void setHCCIType(String hCCIType) {
        this.hCCIType = hCCIType;
    }

    public void setHCCIYinXu(String hCCIYinXu) {
        this.hCCIYinXu = hCCIYinXu;
    }

    public void setHotelCount(String hotelCount) {
        this.hotelCount = hotelCount;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsHot(Boolean isHot) {
        this.isHot = isHot;
    }

    public void setOrderOutput(String orderOutput) {
        this.orderOutput = orderOutput;
    }

    public void setScenic(String scenic) {
        this.scenic = scenic;
    }

}
