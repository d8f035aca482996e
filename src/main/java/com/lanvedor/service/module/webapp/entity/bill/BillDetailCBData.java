/*
 * Carries a bill detail's serial number back to the web page as a callback object.
 */
package com.lanvedor.service.module.webapp.entity.bill;

import com.lanvedor.service.module.webapp.core.entity.base.cbdata.BaseCBObject;

/**
 * BillDetailCBData 消费详情
 */
public class BillDetailCBData extends BaseCBObject {

    public String serialNo;

    public BillDetailCBData() {
        super();
    }


}
