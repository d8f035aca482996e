package com.lanvedor.hotel.entity.resbody;

import java.io.Serializable;

/**
 * GetInternationalPayInfoResBody 获取海外订单支付信息返回类
 */
public class GetInternationalPayInfoResBody implements Serializable {
    /**
     * 支付信息，为JSON格式，后期需要转换为Map
     */
    public String payInfo;

    /** 订单号 */
    public String orderSerialId;
    /**  是否可支付0可以支付 -1 已过期 */
    public String isCanPay;
    /** 供应商标识 */
    public String hotelExtend;
    /**  酒店Id */
    public String hotelId;
    /**  房型政策码 */
    public String roomPolicyCode;
    /**  酒店名中文 */
    public String hotelName;
    /**  酒店名英文 */
    public String hotelEnglishName;
    /**  入住时间 */
    public String comeDate;
    /**  退房时间 */
    public String leaveDate;
    /**  创建时间 */
    public String createDate;
    /**  房间数 */
    public String roomCount;
    /**  房型政策名称 */
    public String roomPolicyName;
    /**  入住人列表 */
    public String orderGuests;
    /**  总房价 */
    public String totalPrice;
    /**  订单人手机  */
    public String orderMemberMobile;
    /**   订单人邮箱*/
    public String orderMemberEmail;
    /**  预定人中文名 */
    public String orderMemberName;
    /**  城市id */
    public String cityId;
    /**   酒店地址*/
    public String hotelAddress;
    /**  酒店城市名 */
    public String cityName;
    /**  最晚支付时间 */
    public String latestPayTime;
    /**  当前时间 */
    public String currentTime;
    /**  酒店经度 */
    public String hotelLon;
    /**   酒店纬度*/
    public String hotelLat;
    /**  税费和服务费 */
    public String taxAndService;

}
