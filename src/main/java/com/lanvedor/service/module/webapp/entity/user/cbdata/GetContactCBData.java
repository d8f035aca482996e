package com.lanvedor.service.module.webapp.entity.user.cbdata;

import com.lanvedor.service.module.webapp.core.entity.base.cbdata.BaseCBObject;

import java.util.ArrayList;

/**
 * 获取联系人返回
 */
public class GetContactCBData extends BaseCBObject {
    /**
     * 联系人列表
     */
    public ArrayList<ContactObject> contactList;
}
