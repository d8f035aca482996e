/*
 * Serializable request keyed by order id and serial id, with a member id and a contact mobile.
 */
package com.lanvedor.flight.entity.reqbody;

import java.io.Serializable;

public class GetFlightOrderPayInfoReqBody implements Serializable {
    public String linkMobile;
    public String memberId;
    public String orderId;
    public String orderSerialId;
}
