package com.lanvedor.service.module.webapp.entity.user.params;

import com.lanvedor.service.module.webapp.core.entity.base.BaseParamsObject;

import java.util.ArrayList;

/**
 * 选择联系人
 */
public class PickFlightCommonContactsParamsObject extends BaseParamsObject {
    /**
     * 成人联系人
     * 泛联系人，常用联系人列表
     */
    public ArrayList<H5LinkerObject> selContactList;
    /**
     * 航段信息
     */
    public String arrCode;
    /**
     * 飞行日期
     * yyyy-MM-dd
     */
    public String flyDate;
    /**
     * 预定成人数量
     * int
     */
    public String ticketNum;
    /**
     * 预定儿童数量
     * int
     */
    public String childTicketNum;
    /**
     * string
     * 选择其他证件类型
     * 增加发现bug需要选择其他证件类型，和列表返回的证件类型分开依据
     */
    public String useOtherCardType;
    /**
     * 联系人类型文件分开
     * String类型
     * 1公布机票
     * 2公布机票扩展
     * 3特价机票
     * 4内部员工
     * 5供应商
     * 6其他
     * 默认成人字符串
     * [ticketNum] : 成人字符串
     * [childTicketNum] : 孩子字符串
     * [1,1] : 1是成人，0为儿童
     * 足机票
     */
    public String cTypes;
    /**
     * 默认类型
     * Integer 1儿童  2 成人
     * 如果有儿童入参为儿童
     * 2公布机票小于1
     * Integer
     * 默认值2
     * 选择选择者类型
     */
    public String ticketNumType;
    /**
     * 足机票
     * 是否需要手机号码
     */
    public String isNeedMobile;
    /**
     * 卖票类型
     * 票类型 {1,3,5} 1公布机票 3特价机票 5供应商
     * 默认传 1
     */
    public String sellTiecketType;
    /**
     * 比例开关
     */
    public String babyTicketSwitch;
}
