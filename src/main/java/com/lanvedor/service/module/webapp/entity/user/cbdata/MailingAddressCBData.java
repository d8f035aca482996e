package com.lanvedor.service.module.webapp.entity.user.cbdata;

import com.lanvedor.service.module.address.entity.obj.AddressObject;
import com.lanvedor.service.module.webapp.core.entity.base.cbdata.BaseCBObject;

/**
 * 设置地址信息 返回对象
 */
public class MailingAddressCBData extends BaseCBObject {
    /**
     * 道具地址信息
     */
    public AddressObject addressInfo;
}
