/*
 * Serializable request body of three String fields; with no serialVersionUID, its serialized form
 * changes whenever a field is added or removed.
 */
package com.lanvedor.service.module.pay.entity.reqbody;

import java.io.Serializable;

/**
 * 支付信息
 *
 */
public class GetPayHeaderInfoReqBody implements Serializable{
    public String journeyFolderSerialNo;
    public String journeySerialNo;
    public String orderSerialNo;
}
