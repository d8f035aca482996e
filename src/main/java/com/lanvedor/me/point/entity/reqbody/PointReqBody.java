/*
 * Serializable request body holding only a public memberId string.
 */
package com.lanvedor.me.point.entity.reqbody;

import java.io.Serializable;

public class PointReqBody implements Serializable {
    public String memberId;
}
