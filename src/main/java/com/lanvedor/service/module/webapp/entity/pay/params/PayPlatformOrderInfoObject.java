package com.lanvedor.service.module.webapp.entity.pay.params;

import java.io.Serializable;
import java.util.List;

/**
 * 支付平台使用
 */
public class PayPlatformOrderInfoObject implements Serializable {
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
     * 标准请求参数
     */
    public Object extendInfo;
    /**
     * 标题
     */
    public String actionBarTitle;
    /**
     * 头部标题
     */
    public String headerTitle;
    /**
     * 商品名称
     */
    public String goodsName;
    /**
     * 商品描述
     */
    public String goodsDesc;
    /**
     * touming/orangeBg
     */
    public String projectTag;
    /**
     * 价格
     */
    public String totalAmount;
    /**
     * 支付成功页面连接，跳转地址
     * 当sucOrderJumpUrl !=“”时，之前支付成功页替换成sucOrderJumpUrl
     */
    public String paySucUrl;
    /**
     * 支付成功页，文字提示
     */
    public String paySuccessTip;

    /**
     * null/caipiao/zjd
     */
    public String resourceId;
    /**
     * 开始时间,预定日期
     */
    public String startTime;
    /**
     * 预定城市Id
     */
    public String cityId;
    /**
     * 预定城市名称
     */
    public String cityName;
    /**
     * 定位纬度
     */
    public String latitude;
    /**
     * 定位经度
     */
    public String longitude;
    /**
     * 倒计时
     */
    public CountDown countDown;
    /**
     * 当需要关闭支付H5，跳H5订单列表，是需要刷新的页面
     */
    public String sucOrderJumpUrl;
    /**
     * 1、新增字段在一定程度上解决的后台动态配置的需求，及时预留
     * 2、方便各产品快速提供需要的数据
     */
    public List<DisplayFields> displayFields;
}
