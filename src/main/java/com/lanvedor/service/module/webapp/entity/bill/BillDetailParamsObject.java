/*
 * Holds the serial number that a web page sends when it asks for a bill detail.
 */
package com.lanvedor.service.module.webapp.entity.bill;

import com.lanvedor.service.module.webapp.core.entity.base.BaseParamsObject;

/**
 * BillDetailParamsObject 消费详情
 */
public class BillDetailParamsObject extends BaseParamsObject {

    public String serialNo;

    public BillDetailParamsObject() {    }

}
