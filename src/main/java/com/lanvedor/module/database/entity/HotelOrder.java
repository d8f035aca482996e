/*
 * Records one hotel order in seventeen private fields, sixteen Strings plus a Long id, each
 * exposed only through its getter and setter. Money, dates, status and phone number are all kept
 * as text. Any arithmetic, date logic or status check must therefore parse them outside this
 * class. The five generic slots value1 to value5 have no meaning fixed by this class.
 */
package com.lanvedor.module.database.entity;

import java.io.Serializable;

public class HotelOrder implements Serializable {

    /**
     * The serial id is separate from the Long id; either can be null, and nothing here keeps the
     * two consistent.
     */
    private String orderSerialId;	// 流水号
    private String hotelName;	// 酒店名称
    private String hotelId;	// 酒店id
    /**
     * Total price is text and carries no currency of its own. Read it together with currency, and
     * parse it before any sum or comparison.
     */
    private String totalPrice;	// 总价
    private String createTime;	// 创建时间
    /**
     * Arrival and departure dates are unvalidated strings, so any check that the stay runs forward
     * is left to the caller.
     */
    private String comeDate;	// 入住日期
    private String leaveDate;	// 离店日期
    private String orderStatus;	// 订单状态
    private String currency;	// 货币种类
    /**
     * The booking phone number and paying member id are plain fields, so they serialize along with
     * the rest of the object.
     */
    private String yudingMobile;	// 预定手机号
    private String payMemberid;	// 支付memberId
    private String value1;	// 预留字段1
    private String value2;	// 预留字段2
    private String value3;	// 预留字段3
    private String value4;	// 预留字段4
    private String value5;	// 预留字段5
    private Long id;

    public HotelOrder() {
    }

    /**
     * Sets only the id; every order detail stays null.
     */
    public HotelOrder(Long id) {
        this.id = id;
    }

    /**
     * Assigns all seventeen arguments by position. Sixteen are Strings, so swapping, for example,
     * comeDate and leaveDate compiles and stores the stay backwards.
     */
    public HotelOrder(String orderSerialId, String hotelName,
                      String hotelId, String totalPrice, String createTime, String comeDate,
                      String leaveDate, String orderStatus, String currency,
                      String yudingMobile, String payMemberid, String value1, String value2,
                      String value3, String value4, String value5, Long id) {
        this.orderSerialId = orderSerialId;
        this.hotelName = hotelName;
        this.hotelId = hotelId;
        this.totalPrice = totalPrice;
        this.createTime = createTime;
        this.comeDate = comeDate;
        this.leaveDate = leaveDate;
        this.orderStatus = orderStatus;
        this.currency = currency;
        this.yudingMobile = yudingMobile;
        this.payMemberid = payMemberid;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
        this.value5 = value5;
        this.id = id;
    }

    public String getComeDate() {
        return comeDate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCurrency() {
        return currency;
    }

    public String getHotelId() {
        return hotelId;
    }

    public String getHotelName() {
        return hotelName;
    }

    public Long getId() {
        return id;
    }

    public String getLeaveDate() {
        return leaveDate;
    }

    public String getOrderSerialId() {
        return orderSerialId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getPayMemberid() {
        return payMemberid;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getValue1() {
        return value1;
    }

    public String getValue2() {
        return value2;
    }

    public String getValue3() {
        return value3;
    }

    public String getValue4() {
        return value4;
    }

    public String getValue5() {
        return value5;
    }

    public String getYudingMobile() {
        return yudingMobile;
    }

    public void setComeDate(String comeDate) {
        this.comeDate = comeDate;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLeaveDate(String leaveDate) {
        this.leaveDate = leaveDate;
    }

    public void setOrderSerialId(String orderSerialId) {
        this.orderSerialId = orderSerialId;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPayMemberid(String payMemberid) {
        this.payMemberid = payMemberid;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setValue1(String value1) {
        this.value1 = value1;
    }

    public void setValue2(String value2) {
        this.value2 = value2;
    }

    public void setValue3(String value3) {
        this.value3 = value3;
    }

    public void setValue4(String value4) {
        this.value4 = value4;
    }

    public void setValue5(String value5) {
        this.value5 = value5;
    }

    public void setYudingMobile(String yudingMobile) {
        this.yudingMobile = yudingMobile;
    }

}
