package com.lanvedor.hotel.entity.resbody;

import com.lanvedor.service.module.pay.entity.resbody.GetPayHeaderInfoResBody;

/**
 * 获取酒店支付头部信息返回类
 * 
 * 
 */
public class HotelGetPayHeaderInfoResBody extends GetPayHeaderInfoResBody {

    /** 订单号 */
    public String itemSerialNo = "";
 
    /**酒店名称*/
    public String hotelName = "";
    /**开始时间*/
    public String gtmOccupancy = "";
    /**离开时间*/
    public String gtmLeave = "";
    /**入住天数*/
    public String countNight = "";
    /**房间数量*/
    public String countRoom = "";
    
    
    
    
    
}
