/*
 * Request body for the receiver list call, keyed by member id.
 */
package com.lanvedor.service.module.address.entity.reqbody;

/***
 * 地址之请求体
 */
public class GetReciverListReqBody {
    public String memberId;
}
