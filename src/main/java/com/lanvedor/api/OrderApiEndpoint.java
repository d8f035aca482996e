/*
 * Maps order-center and cross-product order calls to GatewayOptions constants, each storing a
 * service name, a handler path and an integer option that the three overrides return unchanged; no
 * request is built or checked here.
 */
package com.lanvedor.api;

import com.qualerel.netframe.serv.gateway.GatewayOptions;

public enum OrderApiEndpoint implements GatewayOptions {

    /**
     * Every constant here passes 16 as the third argument, whereas the hotel list also uses 32.
     */
    GET_ORDER_LIST_INFO("GetOrderListInfo", "ordercenter/Order/OrderListHandler.ashx", 16),   //	展示（我的订单-全部）
    GET_ORDER_FILTER_INFO("getorderfilterinfo", "ordercenter/Order/OrderListHandler.ashx", 16),   //	订单筛选  (查询MIS中心“我的”-“全部”-“订单筛选”内容)
    ORDER_DELETE_ALL("orderdeleteall", "ordercenter/Order/OrderListHandler.ashx", 16),   //	呈现（订单列表批量删除）
    ORDER_CANCEL_ALL("ordercancelall", "ordercenter/Order/OrderListHandler.ashx", 16),   //	呈现（订单列表批量取消订单）
    GET_ORDER_PAY_DETAIL("getorderpaydetail", "ordercenter/Order/OrderListHandler.ashx", 16),   //	获取待支付订单支付详情
    GET_FEEDBACK_CONSULTANT_INFO("getfeedbackconsultantinfo", "ordercenter/Order/OrderListHandler.ashx", 16),   //	获取订单中心意见反馈信息
    GET_PROJECT_INFO_LIST("GetProjectInfoList", "ordercenter/Order/OrderExtendHandler.ashx", 16),   //	获取项目切换时所有业务的信息

    /**
     * The service name cancelorder also belongs to TRAIN_INTERNATIONAL_CANCEL_ORDER, and only the
     * path tells the two apart. This path has no .ashx suffix, as with DELETE_INTER_CAR_ORDER and
     * PLATINUM_CARD_ORDER_OP.
     */
    CANCEL_YONGCHE_ORDER("cancelorder", "carmobileapijava/carorder", 16),   //	取消预约用车
    GET_CANCEL_REASON("getcancelreason", "carmobileapijava/carorder", 16),   //	取消订单原因

    DELETE_MOVIE_ORDER("getdelmovieorderinfo", "Movie/TcMovieOrderHandler.ashx", 16), // 删除电影订单
    GET_MOVIE_ORDER_PAY_INFO("getmovieorderpayinfo", "Movie/TcMovieOrderHandler.ashx", 16), // 获取电影订单支付 启动参数

    FINANCE_ROUTE("financerRoute", "pay/TongTongPay/FinancerRouteHandler.ashx", 16),

    DELETE_INTER_CAR_ORDER("delOrder","intelcar-app-api/v1.0/order", 16),
    IS_HAVE_ORDER("ishaveorder", "ordercenter/Order/OrderListHandler.ashx", 16),

    GET_UNSOLVED_REASON("getunsolvedreason", "ordercenter/Order/OrderExtendHandler.ashx", 16), //获取补充故事文案+未解决原因
    SAVE_USELESS_REASON("saveuselessreason", "ordercenter/Order/OrderExtendHandler.ashx", 16), //保存无用原因
    GET_QUESTION_DETAIL("getquestiondetail", "ordercenter/Order/OrderListHandler.ashx", 16), //订单疑问，详情内容的排查项内容

    PLATINUM_CARD_ORDER_OP("orderop", "rightofmemberrainbow/api", 16),

    TRAIN_INTERNATIONAL_CANCEL_ORDER("cancelorder", "intlrails/OrderHandler.ashx", 16), //国际铁路-取消订单

    GET_QUESTION_LIST("getquestionlist", "ordercenter/Order/OrderExtendHandler.ashx", 16), //获取csproblemlist

    RECEIVE_CONFIRM("receiveconfirm", "travelcard/TravelCardHandler.ashx", 16); //旅行卡收货确认

    /**
     * These are package-private final fields, readable directly from within
     * com.lanvedor.api.
     */
    final String serviceKey;
    final String actionPath;
    final int cacheFlags;
    /**
     * The third field is assigned without this., which is equivalent here because the parameter is
     * named cacheOptions. None of the three values change after this runs.
     */
    OrderApiEndpoint(String svc, String act, int cacheOptions) {
        this.serviceKey = svc;
        this.actionPath = act;
        cacheFlags = cacheOptions;
    }

    /**
     * Returns the stored path, for example ordercenter/Order/OrderListHandler.ashx for
     * GET_ORDER_LIST_INFO.
     */
    @Override
    public String action() {
        return actionPath;
    }

    @Override
    public int cacheOptions() {
        return cacheFlags;
    }

    /**
     * Returns the first constructor argument, for example GetOrderListInfo.
     */
    @Override
    public String serviceName() {
        return serviceKey;
    }
}
