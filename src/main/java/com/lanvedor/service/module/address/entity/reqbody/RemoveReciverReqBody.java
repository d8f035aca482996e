/*
 * Request body naming which receiver of which member to delete.
 */
package com.lanvedor.service.module.address.entity.reqbody;

/***
 * 删除收货人地址之请求体
 */
public class RemoveReciverReqBody {
    public String memberId;
    public String reciverId; //收货人ID
}
