package com.lanvedor.hotel.entity.reqbody;

import com.lanvedor.hotel.city.CityHelper;

import java.io.Serializable;

/**
 * InternationalPayInfoReqBody 获得海外订单支付信息参数
 */
public class InternationalPayInfoReqBody implements Serializable {

    /**
     * 登陆用户的memberId
     */
    public String memberId;

    /**
     * 支付流水号
     */
    public String OrderSerialId;

    /**
     * 订单类型
     */
    public String ExtendOrderType = "";

    /**
     * 订单用户id
     */
    public String OrderMemberId = "";
    /**
     * 预订人手机号
     */
    public String bookMobile;

    /**
     * 供应商标识
     */
    public String hotelExtend = CityHelper.extraParams;
}
