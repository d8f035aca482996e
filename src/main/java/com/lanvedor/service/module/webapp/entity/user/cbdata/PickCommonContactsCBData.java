package com.lanvedor.service.module.webapp.entity.user.cbdata;

import com.lanvedor.service.module.webapp.core.entity.base.cbdata.BaseCBObject;
import com.lanvedor.service.module.webapp.entity.user.params.H5LinkerObject;

import java.util.ArrayList;

/**
 * status tells the H5 page which action ended the picker; contactList carries the chosen contacts
 * and is optional.
 */
public class PickCommonContactsCBData extends BaseCBObject {
    /**
     * 选择的常用联系人结果 非必填
     * *结果集
     * 是
     * *手机号，多个','分割
     * 否
     * 返回给H5的兼容客户端的常用联系人
     * <p/>
     * 选择的联系人
     */
    public ArrayList<H5LinkerObject> contactList;
    /**
     * 返回标志
     * pickLinker	选择联系人
     * pickManagerLinker	管理常用联系人
     * selectDone	确定选择常用联系人
     */
    public String status;
}
