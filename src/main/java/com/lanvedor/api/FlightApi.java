/*
 * Lists each flight-related gateway call as an enum constant holding three fixed values: a service
 * name, the handler path it is sent to, and an integer of cache flags. The constructor stores them
 * in final fields, and the three GatewayOptions methods return those fields unchanged, so a caller
 * passes a constant wherever GatewayOptions is expected. Many constants share one handler path, so
 * an entry is told apart by its service name together with its path. Only the values 16 and 32
 * appear as cache flags in this enum.
 */
package com.lanvedor.api;

import com.qualerel.netframe.serv.gateway.GatewayOptions;

/**
 * 机票对应的API
 */
public enum FlightApi implements GatewayOptions {
    /** ************
     * 搜索接口
     * *************
     */
    GET_FLIGHT_PRICE("GetFlightPrice", "Flight/queryhandler.ashx", 16),

    /**
     * Stop-info lookups pass 32 rather than 16 while using the same query handler as the price
     * searches around them, so cache flags are chosen per call and not per path.
     */
    GET_FLIGHT_STOP_INFO("GetFlightStopInfo", "Flight/queryhandler.ashx", 32),

    /**
     * Same handler and flags as GET_FLIGHT_PRICE; only the service name distinguishes the two
     * requests.
     */
    FLIGHT_FZ_LOWEST_PRICE("FlightFZLowestPrice", "Flight/queryhandler.ashx", 16),

    /** ************
     * 机票预定的接口（创建订单，取消订单，查询订单列表，订单详情，支付结果查询，获取机票临时订单中联系人）
     * *************
     */
    CREATE_FLIGHT_TEMP_ORDER("CreateFlightTempOrder", "flight/orderhandler.ashx", 16),

    /**
     * The order-handler path is written here in lower case while some later entries use
     * "Flight/orderhandler.ashx"; action() returns each string exactly as stored.
     */
    CREATE_FLIGHT_ORDER("CreateFlightOrder", "flight/orderhandler.ashx", 16),

    CANCEL_FLIGHT_ORDER("CancelFlightOrder", "flight/orderhandler.ashx", 16),

    GET_FLIGHT_ORDERLIST("GetFlightOrderList", "flight/orderhandler.ashx", 16),

    GET_FLIGHT_ORDER_DETAIL("GetFlightOrderdetail", "flight/orderhandler.ashx", 16),

    GET_FLIGHT_TEMP_ORDER("GetFlightTempOrder", "flight/orderhandler.ashx", 16),

    FLIGHT_PRICE_CHECK("FlightPriceCheck", "flight/orderhandler.ashx", 16),

    /** ************
     * 获取、更新、添加、删除联系人的接口
     * *************
     */
    QUERY_RECIVER("QueryReciver", "Common/membership/ReciverHandler.ashx", 16),

    /**
     * Contact entries share one membership handler, so adding another contact call means choosing
     * a new service name rather than a new path.
     */
    ADD_RECIVER("AddReciver", "Common/membership/ReciverHandler.ashx", 16),

    UPDATE_RECIVER("UpdateReciver", "Common/membership/ReciverHandler.ashx", 16),

    REMOVE_RECIVER("RemoveReciver", "Common/membership/ReciverHandler.ashx", 16),

    /** ************
     * 机票信用卡支付接口
     * *************
     */
    GET_CREDITCARD_TYPE_LIST("getCreditCardTypeList", "pay/General/TCCreditCardHandler.ashx", 16),

    /**
     * Credit-card types come from the pay handler above, while the card payment itself goes to the
     * flight payment handler shared with the Alipay and later payment constants.
     */
    FLIGHT_CREDITCARD_PAYMENT("FlightCreditCardPayment", "Flight/paymenthandler.ashx", 16),

    FLIGHT_ALIPAY_PAYMENT("FlightAlipayPayment", "Flight/paymenthandler.ashx", 16),

    /** ************
     * 其他机票的网络接口
     * *************
     */
    GET_AIRCOMPANY_PUB("GetAirCompanyPub", "Flight/queryhandler.ashx", 32),

    /**
     * Both comment calls share the comment handler and pass 16.
     */
    FLIGHT_COMMENT_CHECK("FlightCommentCheck", "Flight/CommentHandler.ashx", 16),//检查评论

    FLIGHT_ORDER_COMMENT("FlightOrderComment", "Flight/CommentHandler.ashx", 16),//订单评论

    /**
     * Like GET_AIRCOMPANY_PUB above, this query passes 32 instead of 16.
     */
    GET_FLIGHT_AIRPORT_LIST("GetFlightAirportList", "Flight/queryhandler.ashx", 32),


    /** ************
     * 新增机票接口
     * *************
     */

    FLIGHT_BEFORE_PAY_CHECK("FlightBeforePayCheck", "flight/orderhandler.ashx", 16),

    FLIGHT_UNION_PAY("FlightUnionPay", "Flight/paymenthandler.ashx", 16),

    GET_COMMON_CREDITCARD_LIST("GetCommonCreditCardList", "pay/General/TCCreditCardHandler.ashx", 16),

    DELETE_COMMON_CREDITCARD("DeleteCommonCreditCard", "pay/General/TCCreditCardHandler.ashx", 16),

    SAVE_COMMON_CREDITCARD("SaveCommonCreditCard", "pay/General/TCCreditCardHandler.ashx", 16),

    /**
     * Uses a different service name from GET_FLIGHT_ORDERLIST on the same order handler, so both
     * requests stay reachable.
     */
    GET_FLIGHT_ORDER_LIST_SOA("GetFlightOrderListSOA", "flight/orderhandler.ashx", 16),

    CHECK_CREDITCARD_EXIST("CheckCreditCardExist", "pay/General/TCCreditCardHandler.ashx", 16),

    GET_FLIGHT_ORDER_DETAIL_REALTIME("GetFlightOrderdetailRealTime", "flight/orderhandler.ashx", 16),

    ONLINE_SEAT_SELECTION("OnlineSeatSelection", "Flight/queryhandler.ashx", 16),
    /**
     * 最低价订阅查询
     */
    GET_LOWEST_PRICETEND_QUERY("GetLowestPriceTendQuery", "Flight/queryhandler.ashx", 16),
    /**
     * 发送邮件
     */
    FLIGHT_ADD_ORDER_MAIL("FlightAddOrderMail", "flight/orderhandler.ashx", 16),


    /**
     * 添加非会员订单
     */
    NON_MEMBER_CREATE_FLIGHTORDER("NonMemberCreateFlightOrder", "flight/orderhandler.ashx", 16),
    /**
     * 获取订单详情（新版）
     */
    NON_MEMBER_GET_FLIGHT_ORDER_DETAIL("NonMemberGetFlightOrderDetail", "flight/orderhandler.ashx", 16),
    /**
     * 获取订单详情实时状态（新版）.
     */
    NON_MEMBER_GET_FLIGHT_ORDER_DETAIL_REALTIME("NonMemberGetFlightOrderDetailRealtime", "flight/orderhandler.ashx", 16),
    /**
     * 未支付取消订单（新版）
     */
    NON_MEMBER_CANCEL_FLIGHT_ORDER("NonMemberCancelFlightOrder", "flight/orderhandler.ashx", 16),
    /**
     * 取消费用计算
     */
    GET_REFUND_FEE("GetRefundFee", "flight/orderhandler.ashx", 16),
    /**
     * 取消提交
     */
    REFUND_ORDER("RefundOrder", "flight/orderhandler.ashx", 16),
    /**
     * 翼联支付接口
     */
    FLIGHT_YILIAN_PAY("FlightYiLianPay", "Flight/paymenthandler.ashx", 16),

    /**
     * 机票产品组合配置
     */
    FLIGHT_PRODUCT_INFO("flightproductinfo", "flight/queryhandler.ashx", 32),

    /**
     * 查询中转机场车站信息
     */
    GET_FLIGHT_AIRPORT_FACILITIES("GetFlightAirportFacilities", "flight/queryhandler.ashx", 32),

    /**
     * 查询中转城市下机场信息
     */
    AIRPORT_NAME_AUTOCOMPLETE("AirportNameAutoComplete", "flight/queryhandler.ashx", 32),

    /**
     * 签转改
     */
    ENDORSE_FLIGHT("EndorseFlight", "flight/orderhandler.ashx", 16),

    /**
     * 微信支付接口
     */
    FLIGHT_WEIXIN_PAYMENT("FlightWeixinPayment", "Flight/paymenthandler.ashx", 16),

    /**
     * 进入支付页面验证接口
     */
    GET_FLIGHT_ORDER_PAYINFO("GetFlightOrderPayInfo", "Flight/orderhandler.ashx", 16),

    /**
     * 非会员取消订单改签接口
     */
    FLIGH_TGAIQIAN("Flightgaiqian", "Flight/orderhandler.ashx", 16),

    /**
     * 获取城市机场列表接口,新版URL
     */
    GET_FLIGHT_AIRPORT_CITY("queryCityV2", "journeyinterlayer/flight", 16),

    /**
     * 获取城市列表接口
     */
    GET_CITY_LIST("GetCityList", "InterFlight/queryhandler.ashx", 16),

    /**
     * 获取GetProductConfigBox接口
     */
    GET_PRODUCT_CONFIG_BOX("GetProductConfigBox", "Flight/queryhandler.ashx", 16),

    /**
     * 获得回程时间接口
     */
    FLIGHT_PACKBACK_TIME("FlightPackBackTime", "Flight/queryhandler.ashx", 16),

    /**
     * 后台获取退改签信息接口
     */
    GET_TGQ_RULE("GetTGQRule", "Flight/queryhandler.ashx", 16),

    /**
     * 根据订单号获取退改签信息接口
     */
    GET_TGQ_RULE_BY_ORDERID("GetTGQRuleByOrderId", "Flight/OrderHandler.ashx", 16),

    /**
     * 中转城市接口
     */
    GET_FLIGHT_NEAR_CITY("GetFlightNearCity", "Flight/queryhandler.ashx", 32),

    /**
     * 获取机票首页广告语接口
     */
    GET_FLIGHT_ADVERTISEMENT("GetFlightAdvertisement", "Flight/queryhandler.ashx", 16),

    /**
     * 删除订单接口
     */
    DELETE_FLIGHT_ORDER("DeleteFlightOrder", "Flight/orderhandler.ashx", 16),

    /**
     * 获取动态航班列表接口
     */
    GET_FLIGHT_LIST("queryflightdynamic", "flight/FlightDynamicHandler.ashx", 16),

    /**
     * 判断是否在线选座接口
     */
    JUDGE_ONLINE_SEAT("JudgeOnlineSeat", "flight/orderhandler.ashx", 16),

    /**
     * 获取余座
     */
    GET_ONLINE_SEAT("GetOnlineSeat", "flight/orderhandler.ashx", 16),

    /**
     * 获取EMS邮寄行程
     */
    GET_EMS_TRACK("GetEmsTrack", "flight/orderhandler.ashx", 16),

    /**
     * 获取动态列表
     */
    GET_DYNAMIC_LIST("GetDynamicList", "flight/FlightDynamicHandler.ashx", 16),

    /**
     * 航班动态订阅
     */
    ATTENTION_DYNAMIC("attentiondynamic", "flight/FlightDynamicHandler.ashx", 16),

    /**
     * 取消订阅
     */
    CANCEL_DYNAMIC("canceldynamic", "flight/FlightDynamicHandler.ashx", 16),

    /**
     * 获取订阅状态
     */
    GET_DYNAMIC_STATUS("getdynamicstatus", "flight/FlightDynamicHandler.ashx", 16),

    /**
     * 动态日志
     */
    GET_DYNAMIC_LOG("getDynamicLog", "flight/FlightDynamicHandler.ashx", 16),

    /**
     * 取消值机
     */
    CANCE_LFLIGHT_CHECKIN("cancelflightcheckin", "flight/orderhandler.ashx", 16),

    /**
     * 机票开关状态
     */
    GET_FLIGHT_SWITCH("GetFlightSwitch", "Flight/queryhandler.ashx", 16),

    /**
     * 我的航班
     */
    GET_DYNAMIC_ATTENTION_LIST("getdynamicattentionlist", "flight/FlightDynamicHandler.ashx", 16),

    /**
     * 获取出入城市气泡
     */
    GET_CITYS_BY_PUT_IN("GetCitysByputIn", "Flight/queryhandler.ashx", 32),


    /**
     * Entries from here on target "journeyinterlayer/flight" instead of an .ashx handler;
     * JourneyCommonApi has constants with these same service names on "journeyinterlayer/post", so
     * the path decides which service is reached.
     */
    QUERY_PAY_HEADER_INFO("queryPayHeaderInfo", "journeyinterlayer/flight", 16),//查询支付头信息

    /**
     * Order creation passes 32, unlike the 16 used by the .ashx order calls above.
     */
    CREATE_ORDER("createOrder", "journeyinterlayer/flight", 32),//机票创建订单

    /**
     * 机票增加模糊搜索接口
     */
    GET_FLIGHT_AZ("queryKeywords", "journeyinterlayer/flight", 16),
    GET_FLIGHT_NEAR("locate", "journeyinterlayer/flight", 32),
    /**
     * The lone semicolon closes the constant list; new constants go above it, each with all three
     * constructor arguments.
     */
    ;

    /**
     * Fields are package-visible, so classes in com.lanvedor.api can read them directly as well as
     * through the interface methods; this one backs serviceName().
     */
    final String service;
    /**
     * Despite its name this holds the handler path returned by action(), while the service name is
     * kept in service.
     */
    final String actionPath;
    /**
     * Returned unchanged by cacheOptions(); only 16 and 32 occur here.
     */
    final int cacheFlags;

    /**
     * Runs once per constant during enum initialisation; the final fields never change afterwards.
     */
    FlightApi(String serviceName, String actionPath, int cacheFlags) {
        this.service = serviceName;
        this.actionPath = actionPath;
        this.cacheFlags = cacheFlags;
    }

    @Override
    public String serviceName() {
        // Returns the first constructor argument, e.g. "GetFlightPrice" for GET_FLIGHT_PRICE.
        return service;
    }

    @Override
    public String action() {
        // Returns the second constructor argument, e.g. "Flight/queryhandler.ashx" for
        // GET_FLIGHT_PRICE.
        return actionPath;
    }

    @Override
    public int cacheOptions() {
        // Returns the third constructor argument, e.g. 32 for GET_FLIGHT_STOP_INFO and 16 for
        // GET_FLIGHT_PRICE.
        return cacheFlags;
    }
}
