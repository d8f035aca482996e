/*
 * Serializable extra data for a flight journey card. Unlike the bus and hotel extras, no field has
 * a default, so unset values are null. The nested checkInData and additionInfo objects are
 * Serializable too, which lets the whole graph travel inside OrderCard.serializableData.
 */
package com.lanvedor.service.module.journey.entity.obj;

import java.io.Serializable;

/**
 * 实体类：机票行程卡附加信息
 */

public class ExtendFlightObject implements Serializable{

    public String key;                       //行程信息Key值
    public String flightNo;                  //航班号
    public String flightCompanyName;         //航空公司名称
    public String depAirPort;                //出发机场
    public String arrAirPort;                //到达机场
    public String depTime;                   //出发时间
    public String arrTime;                   //到达时间
    public String depDateTime;               //出发日期时间
    public String arrDateTime;               //到达日期时间
    public String depDate;                   //出发日期
    public String arrDate;                   //到达日期
    public String flightStatus;              //航班状态
    public String companyCode;               //航空公司二字码
    public String depCityCode;               //出发城市三字码
    public String arrCityCode;               //到达城市三字码
    /**
     * Null until assigned; holds the check-in details together with their own passenger list.
     */
    public FlightCheckinObject checkInData;  //登机牌
    public String isReturn;                  //是否往返
    public String isStatusException;         //是否有信息（航班状态、登机口、行李转盘号）
    public String depCityName;               //出发城市名
    public String arrCityName;               //到达城市名
    /**
     * Null until assigned; extra counter, turntable and gate strings.
     */
    public AdditionInfo additionInfo;

}
