package com.lanvedor.service.module.pay.util;

import android.app.Activity;
import android.text.TextUtils;

import com.lanvedor.service.module.pay.entity.reqbody.PaymentReq;
import com.qualerel.track.TrackAgent;

public class PaymentTrackUtil {

    /**
     * 拼装订单ID
     *
     * @param req
     * @return
     */
    public static String joinOrderIds(PaymentReq req) {
        // A non-empty orderId wins over orderIdList. The list is joined with commas, and both
        // absent gives "".
        String orderIds = "";

        if (!TextUtils.isEmpty(req.orderId)) {
            orderIds = req.orderId;
        } else if (null != req.orderIdList) {
            for (int i = 0; i < req.orderIdList.size(); i++) {
                orderIds += req.orderIdList.get(i);
                if (i != req.orderIdList.size() - 1) {
                    orderIds += ",";
                }
            }
        }
        return orderIds;
    }


    /**
     * 订单支付流程追踪（非点击类）
     *
     * @param activity   当前页面 activity
     * @param pageRef    当前支付页面标识
     */
    public static void trackPayment(Activity activity, String pageRef, PaymentReq req) {
        if (req != null) {
            String orderId = joinOrderIds(req);
            String serialId = joinOrderSerialIds(req);
            // PlaceholderUtil.emptyOf always returns "", so projectTag is never sent here. The
            // payload is "orderIds|serialIds".
            TrackAgent.getInstance(activity).sendCommonEvent(activity, PlaceholderUtil.emptyOf(req.projectTag), "4", pageRef, orderId + "|" +  serialId);
        }
    }

    /**
     * 支付失败追踪点埋点
     *
     * @param activity    当前页面 activity
     * @param pageRef     当前支付页面标识
     * @param errorCode   错误code
     *
     * @param errorString 错误描述
     */
    public static void trackPaymentError(Activity activity, String pageRef, PaymentReq req, String errorCode, String errorString) {
        if (req != null) {
            String orderId = joinOrderIds(req);
            String serialId = joinOrderSerialIds(req);
            // Payload fields are orderIds|serialIds|pageRef|errorCode|errorString. Any null among
            // them is written as "null".
            TrackAgent.getInstance(activity).sendCommonEvent(activity, PlaceholderUtil.emptyOf(req.projectTag), "12", "payerror", orderId + "|" +  serialId + "|" + pageRef + "|" + errorCode + "|"+ errorString);
        }
    }

    /**
     * 支付结果追踪点埋点
     *
     * @param activity    当前页面 activity
     * @param pageRef     当前支付页面标识
     * @param resultCode  支付状态或错误code
     * @param resultDesc  结果描述
     */
    public static void trackPayResult(Activity activity, String pageRef, PaymentReq req, String resultCode, String resultDesc) {
        if (req != null) {
            String orderId = joinOrderIds(req);
            String serialId = joinOrderSerialIds(req);
            TrackAgent.getInstance(activity).sendCommonEvent(activity, PlaceholderUtil.emptyOf(req.projectTag), "12", "payresult", orderId + "|" +  serialId + "|" + pageRef + "|" + resultCode + "|"+ resultDesc);
        }
    }

    private static String joinOrderSerialIds(PaymentReq req) {
        String serialIds = "";

        // Same precedence as joinOrderIds: orderSerialId first, then serialIdList joined with
        // commas.
        if (!TextUtils.isEmpty(req.orderSerialId)) {
            serialIds = req.orderSerialId;
        } else if (null != req.serialIdList) {
            for (int i = 0; i < req.serialIdList.size(); i++) {
                serialIds += req.serialIdList.get(i);
                if (i != req.serialIdList.size() - 1) {
                    serialIds += ",";
                }
            }
        }
        return serialIds;
    }

    /**
     * 点击流记录
     *
     * @param clickLabel  点击事件标识
     */
    public static void trackClick(Activity activity, String clickLabel, PaymentReq req) {
        if (req != null) {
            // projectTag is appended raw, so a null tag produces a label ending in "_null".
            TrackAgent.getInstance(activity).sendEvent(activity, "a_1270", clickLabel+ "_" + req.projectTag );
        }
    }
}
