/*
 * Serializable check-in data for one flight. It holds passengers, and each passenger holds its
 * buttons. Every nested class implements Serializable because the whole graph is serialized with
 * the outer object; a non-Serializable element would make serialization throw
 * NotSerializableException.
 */
package com.lanvedor.service.module.journey.entity.obj;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FlightCheckinObject implements Serializable{

    public String phone;                //手机号码
    public String flightKey;            //行程信息Key值
    public String flightNo;             //航班编号
    public String depAirPortCode;       //出发地三字码
    public String arrAirPortCode;       //到达地三字码
    public String planFlyTime;          //预计起飞时间
    public String checkInContext;       //值机PNR
    public String routeNumb;            //航段
    public String companyCode;          //航空公司二字码
    public String orderId;              //该航班的订单号
    public String  airCompanyName;      //航空公司名称
    /**
     * Starts empty rather than null, so callers can iterate it without a null check.
     */
    public List<Passenger> passengerList = new ArrayList<>();


    /**
     * Static nested class, so it serializes without an enclosing FlightCheckinObject instance.
     */
    public static class Passenger implements Serializable{

        public String cardType;             //证件类型
        public String cardTypeDisp;         //证件类型显示文案
        public String cardNo;               //证件号码
        public String seatNo;               //座位号
        public String pType;                //乘客类型
        public String pId;                  //乘客ID
        public String pName;                //乘客姓名
        public String pFlag;                //乘客标记标识【控制是否选中】（1：选中；0：未选中）
        public String passTicket;           //票号
        public String cabinCode;            //舱位代码
        public String carNo;                //车厢号
        public String carriageNo;           //车厢号
        public String jumpUrl;              //登机牌信息获取H5的URL
        public String showContext;          //如果该字段有值里面为乘客的错误信息，需要将onClick属性置为false；
        /**
         * Buttons offered for this passenger; the list starts empty rather than null.
         */
        public List<CheckinButtonObj> buttonList = new ArrayList<>();
    }

    /**
     * One action button for a passenger; it is static and Serializable for the same reasons as
     * Passenger.
     */
    public static class CheckinButtonObj implements Serializable {

        public String buttonType;            // 4001办理值机、4002修改选座、4003选座支付、4004查看登机牌、4005登机口和船站退票说明、4006退登机牌、4007服务详情、4008登机牌换新票
        public String buttonDisplay;
        public String buttonBackColor;       //16进制颜色，不能为空如“#FF279BF3”
    }
}
