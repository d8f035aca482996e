package com.lanvedor.hotel.entity.reqbody;

import com.lanvedor.hotel.city.CityHelper;

import java.io.Serializable;

/**
 * 
 * 获取支付信息的请求类参数
 * 
 */
public class GetHotelOrderPayInfoReqBody implements Serializable {

    /**
     * 登陆用户的memberId
     */
    public String memberId;
    /**
     * 支付流水号
     */
    public String orderSerialId;

    /**
     * 供应商标识
     */
    public String hotelExtend = CityHelper.extraParams;

    /**
     * 是否是团队订单(0:普通订单 1:团队订单)
     */
    public int isGroupOrder;

    /**
     * 预订人手机号
     */
    public String linkMobile;
    
    /**
     * 订单类型
     */
    public String extendOrderType = "";

    /**
     * 预订人memberId
     */
    public String orderMemberId = "";

}
