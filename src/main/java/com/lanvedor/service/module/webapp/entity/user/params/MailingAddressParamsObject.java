package com.lanvedor.service.module.webapp.entity.user.params;

import com.lanvedor.service.module.address.entity.obj.AddressObject;
import com.lanvedor.service.module.webapp.core.entity.base.BaseParamsObject;

/**
 * 设置地址 入参
 */
public class MailingAddressParamsObject extends BaseParamsObject {
    /**
     * 自定义地址信息
     */
    public AddressObject addressInfo;
}
