package com.lanvedor.service.module.webapp.entity.user.cbdata;

import java.util.Set;

/**
 * 获取联系人blackCB返回
 */
public class ContactObject {
    /**
     * 联系人名称
     */
    public String contactName;
    /**
     * 联系人手机号码集合
     */
    public Set<String> phones;
    /**
     * 用户电话, 默认选择
     */
    public String mobile;
}
