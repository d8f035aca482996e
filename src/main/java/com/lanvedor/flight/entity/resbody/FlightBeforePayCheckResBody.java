/*
 * Serializable result of a pre-payment check: status and error fields, old and new amounts and
 * fly-off dates for a changed order, order ids and a return link. Every flag here is a string, not
 * a boolean.
 */
package com.lanvedor.flight.entity.resbody;

import com.lanvedor.flight.entity.obj.ValidationCertificate;

import java.io.Serializable;

public class FlightBeforePayCheckResBody implements Serializable {
    public String changeDesc;
    public String errcode;
    public String errorMsg;
    public String infoCheckResult;
    public String isChange;
    public String isSuc;
    public String newCustomerShouldPay;
    public String newFlyOffDate;
    public String oldCustomerShouldPay;
    public String oldFlyOffDate;
    public String orderId;
    public String orderMessage;
    public String orderSerialId;
    public String policyIsChange;
    public String returnUrl;
    public String status;
    /**
     * Optional certificate check block; null unless set, since it has no initializer.
     */
    public ValidationCertificate validationCertificate;
}
