package com.lanvedor.service.module.webapp.entity.pay.params;

import com.lanvedor.service.module.webapp.core.entity.base.BaseParamsObject;
import com.lanvedor.service.module.webapp.core.entity.utils.params.GetDataParamsObject;

/**
 * 功能描述：支付H5参数，对接订单支付h5使用
 * 站内区分：orderFrom 参数来源没有或为抢购时使用
 * <p/>
 * 底层依赖： 此项目只提供修改使用
 */

public class PayPlatformParamsObject extends BaseParamsObject {
    /**
     * 标准请求参数
     */
    public GetDataParamsObject getDataParams;
    /**
     * 支付key
     */
    public String payInfo;
    /**
     * 主订单号
     */
    public String orderSerialId;
    /**
     * 子订单号/商品号
     */
    public String orderId;
    /**
     * 订单来源
     * domestic程序化订单
     * phone程序化手机订单
     * groupphone团购
     * caipiao彩票订单
     * activity活动暂时登录
     * 配合需求用，可以自行手动自己添加
     */
    public String orderFrom;
    /**
     * 产品标签
     */
    public String projectTag;
    /**
     * 手机号码
     */
    public String userPhoneNo;
    /**
     * 扩展订单类型
     */
    public String extendOrderType;
    /**
     * 订单归属人MemberId
     */
    public String orderMemberId;
    /**
     * 状态
     * close关闭
     */
    public String backType;
    /**
     * 客户端，订单原生处理
     */
    public PayPlatformOrderInfoObject orderInfo;

    /**
     * 防止与其他页面特征码相同的最小值
     * 数字越大防止特征码相同的可能性越高
     */
    public int requestCode;

    /**
     * 下架当前页
     */
    public final static String BACKTYPE_CLOSE = "close";
    /**
     * 支付结束回调
     */
    public final static String BACKTYPE_CALLBACK = "callBack";
}
