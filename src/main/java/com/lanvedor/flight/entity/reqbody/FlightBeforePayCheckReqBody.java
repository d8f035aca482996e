/*
 * Serializable request for a pre-payment check, carrying route codes and city names, dates, order
 * ids, and card and bank data; payType is its only int field.
 */
package com.lanvedor.flight.entity.reqbody;

import java.io.Serializable;

public class FlightBeforePayCheckReqBody implements Serializable {
    public String arrCityName;
    public String arrCode;
    public String bankName;
    public String cardType;
    public String depCityName;
    public String depCode;
    public String flyDate;
    public String handler;
    public String isCheckCert;
    public String orderId;
    public String orderSerialId;
    public int payType;
    public String returnDate;
}
