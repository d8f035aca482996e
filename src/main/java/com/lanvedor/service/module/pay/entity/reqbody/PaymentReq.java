/*
 * Serializable request body for submitting a payment; fields are Strings apart from serialIdList
 * and orderIdList, which start null, and payInfo starts as a single space. No serialVersionUID is
 * declared, so adding or removing a field changes the computed one.
 */
package com.lanvedor.service.module.pay.entity.reqbody;

import java.io.Serializable;
import java.util.ArrayList;

public class PaymentReq implements Serializable{

    public String orderSerialId;
    /** (选填)其他信息如：国际机票的origin;destination; */
    public String payInfo = " ";
    public ArrayList<String> serialIdList;
    public String memberId;
    /** 1：优惠价格优先，2 ：专票优先 */
    public String priorityPayWay;

    public String mobile;

    /** (选填)提交支付请求时，转给CRM的值：默认为0 */
    public String orderFrom;

    public String tcbMemberId;
    //非H5的,有设备号ID需传,否则不用传;(option)
    public String deviceInfo;
    public String totalAmount;
    //int:0普通订单，1担保订单(选填)
    public String extendOrderType;
    public String batchOrderId;
    public String orderMemberId;
    public String orderId;
    //酒店订单是否担保的类型 ,0普通订单、1立即担保、2审核后担保
    public String hotelGuanranteeType;
    public ArrayList<String> orderIdList;
    public String projectTag;
    public String goodsDesc;
    public  String goodsName;


}
