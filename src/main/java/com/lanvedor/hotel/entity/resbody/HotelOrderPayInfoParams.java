package com.lanvedor.hotel.entity.resbody;

import java.io.Serializable;

/**
 * 酒店订单支付参数实体
 * 
 * 
 */
public class HotelOrderPayInfoParams implements Serializable {

    /** 支付流水号 */
    public String orderSerialId;
    /** 批量支付orderId */
    public String batchOrderId;
    /** 入住人 */
    public String guestName;
    /** 总价钱 */
    public String totalAmoutPrice;
    /** 总奖金 */
    public String totalPrize;
    /** 是否使用欠条 */
    public String isUseIous;
    /** 可用开始时间 */
    public String enableStart;
    /** 可用结束时间 */
    public String enableEnd;
    /** 房型名称 */
    public String roomType;
    /** 酒店ID */
    public String hotelId;
    /** 酒店经度 */
    public String hotelLongitude;
    /** 酒店纬度 */
    public String hotelLatitude;
    /** 酒店名 */
    public String hotelName;
    /** 入住日期 */
    public String comeDate;
    /** 离店日期 */
    public String leaveDate;
    /** 供应商标识 */
    public String hotelExtend;
    /** 会员 Id */
    public String memberId;

    /** 获取的距离支付失效的时间的倒数时间 */
    public String timeRemaining;
    /** 订单生成的绝对时间 */
    public String createTimeF;
    /** 距离支付失效的时间间隔 */
    public String createTimeE;
    /** 倒计时的显示文字 */
    public String message;
}
