/*
 * Serializable payment-info response for a flight order: amounts, countdown and expiry, flight and
 * cabin codes for the outbound and return leg, and many flags kept as strings. Airport details
 * arrive as one AirPortInfoObject, and per-order summaries arrive as a list of FlightBrifeObject.
 */
package com.lanvedor.flight.entity.resbody;

import com.lanvedor.flight.entity.obj.AirPortInfoObject;
import com.lanvedor.flight.entity.obj.FlightBrifeObject;

import java.io.Serializable;
import java.util.ArrayList;

public class GetFlightOrderPayInfoResBody implements Serializable {
    public AirPortInfoObject airPortInfo;
    public String backcabinCode;
    public String backflightNo;
    public String cabinCode;
    public String canPayClear;
    public String countDown;
    public String expireDate;
    public String extendForRecommend;
    public String flightNo;
    public String isCanPay;
    public String isNeedHBCancel;
    public String isNeedHBCancelDesc;
    public String isNeedHBPay;
    public String isNeedHBPayDesc;
    public String isShowHotel;
    public String isShowTrain;
    public String passDesc;
    public String payClearDesc;
    public String payId;
    public String payInfo;
    public String tckTotalAmount;
    public String tongtongbaoAmount;
    public String totalAmount;
    /**
     * Starts empty, unlike airPortInfo, which stays null until it is set.
     */
    public ArrayList<FlightBrifeObject> flightBrifeList = new ArrayList<>();
}
