package com.lanvedor.hotel.entity.resbody;

import java.io.Serializable;

/**
 * 获取支付信息的返回类
 * 
 */

public class GetHotelOrderPayInfoResBody implements Serializable {

    /**
     * 支付信息，为JSON格式，后期需要转换为Map
     */
    public String payInfo;

    /**
     * 供应商标识
     */
    public String hotelExtend;
    /**
     * 酒店订单支付参数实体
     */
    public HotelOrderPayInfoParams orderPayInfoParams;
}
