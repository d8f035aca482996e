/*
 * Maps each hotel-side remote call to a GatewayOptions constant that holds three values fixed at
 * construction: a service name, a handler path and an integer option. The constructor stores them
 * in final fields, and the three overrides return them unchanged, so every caller sharing a
 * constant sees the same values. Nothing in the enum builds, checks or sends a request. Callers
 * hand a constant to code that accepts GatewayOptions, and that code reads serviceName(), action()
 * and cacheOptions(). Domestic, international, group-buy, payment and favourites calls share this
 * single list and are told apart only by their strings.
 */
package com.lanvedor.api;

import com.qualerel.netframe.serv.gateway.GatewayOptions;

/**
 * 酒店网络请求枚举
 */
public enum HotelApiEndpoint implements GatewayOptions {

    /**
     * Constructor arguments are, in order, what serviceName(), action() and cacheOptions() return,
     * so swapping the two strings would report the handler path as the service name. Every
     * constant in this enum passes either 16 or 32 as the third value, and this one passes 32.
     */
    GET_STAY_IN_CITY("queryCityV2", "journeyinterlayer/HOTEL", 32), //城市列表接口
    GET_HOTEL_HOME("GetHotelHome", "HOTEL/queryhandler.ashx", 16),//酒店首页接口
    GET_HOTEL_ADVERT_LIST("gethoteladvertlist", "HOTEL/queryhandler.ashx",16),//首页广告详情列表
    GET_HOTEL_ORDERS("GetHotelOrderList", "HOTEL/orderhandler.ashx", 16),//获取酒店订单列表
    /**
     * This path begins with Hotel/ while most entries use HOTEL/. The strings are stored verbatim,
     * so any handling of letter case is left to whatever consumes action().
     */
    GET_HOTEL_TUANGOU_ORDERS("GetHotelGroupByOrderList", "Hotel/HotelGroupBuyOrderHandler.ashx", 16),//获取酒店团购订单列表
    DELETE_ORDER("HotelPretendDeleteOrder", "HOTEL/orderhandler.ashx", 16),//酒店虚拟删除订单
    GET_ORDER_DETAIL_REALTIME("GetHotelOrderDetailRealtime", "HOTEL/orderhandler.ashx", 16),//获取实时订单详情
    GET_ORDER_DETAIL("GetHotelOrderDetail", "HOTEL/orderhandler.ashx", 16),//获取非实时订单详情
    GET_NONMEMBER_ORDER_DETAIL_REALTIME("NonMemberGetHotelOrderDetailRealtime", "HOTEL/orderhandler.ashx", 16),//获取非会员实时订单详情
    GET_NONMEMBER_ORDER_DETAIL("NonMemberGetHotelOrderDetail", "HOTEL/orderhandler.ashx", 16),//获取非会员订单详情
    GET_HOTEL_LIST_BYLONLAT("GetHotelListByLonlat", "HOTEL/queryhandler.ashx", 16),//通过经纬度获取酒店列表接口
    /**
     * This service name differs from HOTEL_NEW_LIST's only by the forcross suffix, and both use
     * HOTEL/queryhandler.ashx with 16.
     */
    GET_NEW_HOTEL_LIST_BYLONLAT_FOR_CROSS("getnewhotellistbylonlatforcross", "HOTEL/queryhandler.ashx",16),//通过经纬度获取酒店列表接口for交叉搜索
    GET_REC_HOTEL_DATA("getrechoteldata", "HOTEL/queryhandler.ashx",16),//通过经纬度获取酒店置顶列表接口
    GET_HOTEL_LIST_BYIDS("gethotellistbyids", "HOTEL/queryhandler.ashx",16),//通过ID获取酒店列表接口

    /**
     * This entry passes 32 rather than 16 and shares HOTEL/Labelhandler.ashx with the keyword
     * entries further down.
     */
    HOTEL_SEARCH_TYPE("hotelsearchtype","HOTEL/Labelhandler.ashx", 32),

    GET_MEMBER_ORDER_HOTEL("GetMemberOrderHotel", "HOTEL/queryhandler.ashx",16),//查询会员预订过的酒店
    GET_HOTEL_ROOM_LIST("GetHotelRoomList", "HOTEL/queryhandler.ashx",16),//获取酒店房型列表
    GET_HOTEL_INFO("GetHotelInfo", "HOTEL/queryhandler.ashx",16),//通过酒店Id获取酒店所有信息
    COMMENT_HOTEL("commenthotel", "HOTEL/commenthandler.ashx",16),//点评酒店
    COMMENT_PICTURE_UPLOAD("commentpictureupload", "HOTEL/commenthandler.ashx",16),//点评图片上传接口
    COMMENT_FAVOURITE("commentfavourite", "HOTEL/commenthandler.ashx",16),//取消/新增收藏
    GET_COMMENT_INFO("GetCommentInfo", "HOTEL/commenthandler.ashx",16),//点评详情
    GET_HOTEL_SINGLE_ROOM("GetHotelSingleRoom", "HOTEL/queryhandler.ashx",16),//获取酒店单一房型
    /**
     * The value returned as the service name is gethotelhistory, so search for that string rather
     * than the constant name when tracing this call.
     */
    GET_HOTEL_LIST_BYID("gethotelhistory", "HOTEL/queryhandler.ashx",16),//酒店浏览记录
    GET_MEMBER_COLLECT_LIST("getmembercollectlist", "HOTEL/queryhandler.ashx",16),//获取酒店收藏列表
    DEL_MEMBER_COLLECT("DelMemberCollect", "HOTEL/queryhandler.ashx",16),//该接口用于删除(批量)我的收藏里某酒店
    /**
     * These three entries use the Common/membership path rather than a HOTEL/ path.
     * DELETE_HOTEL_FAVARITE below uses deletemembershipfavarite, which differs from
     * DeleteMembershipFavarite only in letter case, on a different path.
     */
    CHECK_FAVARITE_EXIST_PRODUCT("checkfavariteexistproduct", "Common/membership/membershipfavaritehandler.ashx",16),//查询产品是否收藏
    DELETE_MEMBER_SHIP_FAVARITE("DeleteMembershipFavarite", "Common/membership/membershipfavaritehandler.ashx",16),//删除产品收藏
    ADD_MEMBER_SHIP_FAVARITE("AddMembershipFavarite", "Common/membership/membershipfavaritehandler.ashx",16),//用户添加收藏
    GET_COMMENT_LIST("GetCommentlist", "HOTEL/commenthandler.ashx", 16),//点评列表
    SUBMIT_HOTEL_ORDER("SubmitHotelOrder", "HOTEL/orderhandler.ashx", 16),//提交订单
    /**
     * The pay/General path lies outside the HOTEL/ tree, and CHECK_CREDIT_CARD_NUMBER uses the
     * same handler with a different service name.
     */
    GET_CREDIT_CARD_TYPE_LIST("GetCreditCardTypeList","pay/General/TCCreditCardHandler.ashx", 16),//获取信用卡类型
    NONMENBER_SUBMIT_HOTEL_ORDER("NonMemberSubmitHotelOrder", "HOTEL/orderhandler.ashx", 16),//非登陆用户预订

    CANCLE_ORDER("CancelHotelOrder", "HOTEL/orderhandler.ashx", 16),//取消订单
    NONMEMBER_CANCLE_ORDER("NonMemberCancelHotelOrder", "HOTEL/orderhandler.ashx", 16),//非登陆用户取消订单
    CHANGE_ORDER("ChangeOrder", "HOTEL/orderhandler.ashx", 16),//修改订单

    ORDER_REMIND("orderremindcreate", "HOTEL/orderhandler.ashx", 32),//支付成功订单提醒
    TUANGOU_ORDER_DETAIL("gethotelgrouporderdetail", "Hotel/HotelGroupBuyOrderHandler.ashx", 16),//获取酒店团购订单详情
    /**
     * Unlike the neighbouring group-buy entries, this path starts with HOTEL/ instead of Hotel/,
     * and each string is kept exactly as written.
     */
    REFUND("HotelRefund", "HOTEL/HotelGroupBuyOrderHandler.ashx", 16),//申请退款
    GET_HOTEL_GROUPBUY_PAYINFO("GetHotelGroupbuyPayInfo", "Hotel/HotelGroupBuyOrderHandler.ashx", 16),//获取酒店团购支付信息
    GROUPBUY_ALIPAY_PAYMENT("GroupbuyAlipayPayment", "Hotel/HotelGroupBuyPaymentHandler.ashx", 16),//支付宝签名
    GROUPBUY_WEIXIN_PAYMENT("groupbuyweixinpayment", "Hotel/HotelGroupBuyPaymentHandler.ashx", 16),

    ORDER_CHECKINFO("SubmitHotelOrderCheckInfo", "HOTEL/orderhandler.ashx", 16),//订单信息有效性检查
    KEYWORD_AUTOCOMPLETE("HotelKeywordAutoComplete", "HOTEL/Labelhandler.ashx", 16),//关键字模糊联想
    /**
     * This entry shares its path with KEYWORD_AUTOCOMPLETE but returns 32 from cacheOptions()
     * instead of 16.
     */
    HOTEL_SEARCH_KEYWORD("HotelSearchKeyword", "HOTEL/Labelhandler.ashx", 32),//关键字模糊搜索
    CHECK_CREDIT_CARD_NUMBER("CheckCreditcardNumber", "pay/General/TCCreditCardHandler.ashx", 16),//信用卡验证
    GET_HOTEL_ROOMENV("GetHotelRoomEnv", "HOTEL/queryhandler.ashx", 32),
    GET_HOTEL_ORDER_LEVEL_PRICE("GetHotelOrderLevelPrice", "HOTEL/orderhandler.ashx", 16),
    COMMENT_HOTEL_ORDER("CommentHotelOrder", "HOTEL/commenthandler.ashx", 16),
    COMMENT_SHARE("CommentShare", "HOTEL/commenthandler.ashx", 16),
    GET_HOTEL_ORDER_STATE_TRACK("GetHotelOrderStateTrack", "HOTEL/orderhandler.ashx", 16),

    DELETE_TUANGOU_ORDER("hotelgrouphidder", "Hotel/HotelGroupBuyOrderHandler.ashx", 16),//删除团购订单
    GET_DOCUMENT_INFO("GetDocumentInfo", "HOTEL/queryhandler.ashx", 16),//获取入住告知
    /**
     * The handler is spelled orderHandler here, while other entries use OrderHandler and
     * orderhandler. The enum stores each spelling as given and never normalizes case.
     */
    GET_HOTEL_ORDER_PAYINFO("GetHotelOrderPayInfo", "HOTEL/orderHandler.ashx", 16),//获取酒店支付信息
    GET_HOTEL_INVOICE_PAYINFO("getinvoicepayinfo", "HOTEL/orderHandler.ashx", 16),//获取酒店补单支付信息
    GET_SELFTRIP_LINE_LIST("getselftriplinelist", "selftrip/queryhandler.ashx", 16),
    GET_HOTEL_CITYPRICERANGE_BYCITYID("GetHotelCityPriceRangeByCiytId", "HOTEL/queryhandler.ashx", 16),//通过城市ID获取价格区间
    HOTEL_SEARCH_TO_DETAIL("SendSearchDataAnalysis","HOTEL/queryhandler.ashx", 16),
    CHECK_KEYWORDS("checkkeywords", "HOTEL/orderHandler.ashx", 16),//关键字过滤
    GET_CHECK_HOLIDAY_CITY("checkholidaycity","HOTEL/queryhandler.ashx", 16),//检查当前城市周年庆能否抽奖
    GET_MEMBER_LOGIN_INFO("getmemberlogininfo","HOTEL/queryhandler.ashx", 16), //周年庆抽奖获取会员登录信息

    GET_CITY_THEME_BYCITYID_HOLIDAY("hotelholidaytheme","HOTEL/labelHandler.ashx", 16),//周年庆，通过城市ID获取城市主题列表接口
    GET_HOLIDAY_HOTEL_LIST("getholidayhotellist","HOTEL/queryhandler.ashx", 16),//周年庆，通过酒店主题标签获取酒店列表
    GET_CITY_THEME_BYCITYID_YOUTH_HOSTEL("hotelinnhotscenery","HOTEL/labelHandler.ashx", 16),//周年庆，通过城市ID获取青旅主题列表接口
    GET_YOUTH_HOSTEL_LIST("getinnhotellist","HOTEL/queryhandler.ashx", 16),//周年庆，通过青旅青旅主题获取青旅列表

    GET_RECOMMEND_CROSSLIST("getrecommendcrosslist","HOTEL/queryhandler.ashx", 32), //获取交叉搜索列表（包含机票、火车等）
    GET_FINE_RECOMMEND_LIST("getjingpintuijianlist","yingxiao/Recommend/RecommendHandler.ashx",32),//获取精品推荐
    GET_STAY_IN_CITY_HOLIDAY("getholidaystayincity","HOTEL/queryhandler.ashx",32),//通过 城市名称 获取城市Id
    GET_SEARCH_KEY_LIST("hotelhotsearchtags","HOTEL/labelhandler.ashx",16),//热搜关键词
    GET_POLICY_DETAIL("gethotelordersingleroom","HOTEL/queryhandler.ashx",16),//获取房间详情
    GET_HOT_SUPER_HOTEL("getcityhothotellist","HOTEL/queryhandler.ashx",16),//0元住酒店
    /**
     * This entry has the same service name, saveinvoiceinfo, as INTERNATIONAL_SAVE_INVOICE_INFO,
     * so only the action() path separates the two calls.
     */
    HOTEL_REPAIR_BILL("saveinvoiceinfo","HOTEL/orderhandler.ashx",16),//保存补单发票内容
    GET_BOOKING_INVOICE_INFO("getbookinginvoiceinfo", "HOTEL/orderhandler.ashx",16),//获取补单支持发票类型内容

    HOTEL_BIND_RED_PACKAGE("bindredpackage", "HOTEL/queryhandler.ashx",16),
    GET_HOTEL_ORDER_QUESTION_DETAIL("gethotelorderquestiondetail", "HOTEL/orderhandler.ashx",16),//一级列表
    HOTEL_GET_TOP_FILTERS("gethoteltopfilters", "HOTEL/queryhandler.ashx",16),//添加置顶筛选，标签等

    HOTEL_NEW_TOP_FILTERS("getnewhoteltopfilters", "HOTEL/queryhandler.ashx",16),
    HOTEL_NEW_LIST("getnewhotellistbylonlat", "HOTEL/queryhandler.ashx", 16),//新的通过经纬度获取酒店列表接口

    GET_INTERNATIONAL_HOTEL_CITY_LIST("getcitylist", "InternationalHotel/queryhandler.ashx", 16),//国际城市列表
    GET_INTERNATIONAL_HOTEL_SEARCH_FILTER("gethotelsearchfilter", "InternationalHotel/queryhandler.ashx", 16),//国际酒店搜索条件
    GET_INTERNATIONAL_HOTEL_LIST("gethotellist", "InternationalHotel/queryhandler.ashx", 16),//国际酒店列表
    GET_INTERNATIONAL_HOTEL_CITY_LIST_YUZHI("getcitylistforyz", "InternationalHotel/queryhandler.ashx", 16),//国际城市热门城市列表
    GET_INTERNATIONAL_HOT_HOTEL_LIST("gethotcitylist", "InternationalHotel/queryhandler.ashx", 16),//国际城市热门城市列表
    GET_INTERNATIONAL_HOTEL_INFO("gethoteldetail", "InternationalHotel/queryhandler.ashx", 16),//国际酒店详情
    GET_INTERNATIONAL_HOTEL_ROOM_LIST("getithotelroomlist", "InternationalHotel/queryhandler.ashx", 16),//国际酒店房型列表
    GET_INTERNATIONAL_SEARCH_TABLE_LIST("searchlablellist", "InternationalHotel/queryhandler.ashx", 16),//国际搜索关键词列表
    GET_INTERNATIONAL_CHECK_CAN_BOOK("getbookingrateinfo", "InternationalHotel/OrderHandler.ashx", 16),//国际验证酒店是否可预定
    GET_INTERNATIONAL_ORDER_DETAIL("orderdetails", "InternationalHotel/OrderHandler.ashx", 16),//国际酒店订单详情
    INTERNATIONAL_SAVE_INVOICE_INFO("saveinvoiceinfo", "InternationalHotel/OrderHandler.ashx", 16),//国际保存发票信息
    INTERNATIONAL_ORDER_CANCEL_VALIDATE("getordercancelpolicy", "InternationalHotel/OrderHandler.ashx", 16),//国际验证是否可取消酒店订单
    INTERNATIONAL_ORDER_CANCEL("cancelorder", "InternationalHotel/OrderHandler.ashx", 16),//国际取消酒店订单

    GET_AB_TEST("getabtest", "HOTEL/QueryHandler.ashx", 16),//获取动态化h5的相关信息
    GET_INTERNATIONAL_SUBMIT_ORDER("submithotelorder", "InternationalHotel/OrderHandler.ashx", 16),//提交国际酒店订单
    GET_INTERNATIONAL_ORDER_CAN_PAY("hotelordercanpay", "InternationalHotel/OrderHandler.ashx", 16),//国际验证订单可否支付
    GET_INTERNATIONAL_ORDER_AMOUNT("setcheckorderamount", "InternationalHotel/OrderHandler.ashx", 16),//国际验证订单金额(用于积分兑换商品使用)
    GET_INTERNATIONAL_PAY_INFO("getorderpayinfo", "InternationalHotel/OrderHandler.ashx", 16),//国际获取订单支付信息
    INTERNATIONAL_DELETE_ORDER("deleteorder", "InternationalHotel/OrderHandler.ashx", 16),//删除订单
    INTERNATIONAL_ORDER_CONFIRMATION_LETTER("orderconfirmationletter", "InternationalHotel/OrderHandler.ashx", 16),//确认函
    INTERNATIONAL_GET_SETTINGS ("getsettings", "InternationalHotel/queryhandler.ashx", 16),//国际
    GET_INSTALLMENT_BALANCE("getinstallmentbalance","pay/JinRong/JinRongHandler.ashx",16),
    /**
     * Like GET_PROJECT_TRACK_LIST and GET_FAVOURITE_LIST, this path sits outside both HOTEL/ and
     * InternationalHotel/.
     */
    GET_HOTEL_RED_PACKAGE("hasprojectredpackage", "hongbao/MyRedPackageHandler.ashx",16),//获取订单能用的红包列表
    GET_ACTIVITY_RED_PACKAGE("getactivityredpackage", "HOTEL/queryhandler.ashx",16),//获取领券中心列表
    GTE_PAY_SUCCESS_RED_PACKAGE("getshareredpackage", "HOTEL/queryHandler.ashx", 16),//特惠红包
    GET_PROJECT_TRACK_LIST("getprojecttracklist", "favourite/MyTrackHandler.ashx",16),//获取浏览足迹

    DELETE_MEMBERTRACK("deletemembertrack", "memberextend/track/mytrackhandler.ashx",16),//删除浏览足迹
    GET_FAVOURITE_LIST("getfavouritelist", "favourite/favouritehandler.ashx",16),//获取我的收藏


    GET_INTERNATIONAL_SUBWAY_FILTER("getfilterformetro", "InternationalHotel/queryhandler.ashx", 16),//国际搜索地铁附近信息
    /**
     * The path journeyinterlayer/hotel has no .ashx handler and is lowercase, whereas
     * GET_STAY_IN_CITY uses journeyinterlayer/HOTEL.
     */
    GET_HOTEL_CITY_SEARCH("retrieveDestinations", "journeyinterlayer/hotel", 16),//住哪儿联想搜索
    GET_HOTEL_HOME_RECOMMEND("getHomeBottomInfoList", "HOTEL/queryHandler.ashx", 16),//首页推荐信息
    HOTEL_USER_CAN_GET_CASH_TICKET("hotelusercangetcashticket", "HOTEL/queryHandler.ashx", 16),//首页领券中心查询
    HOTEL_GET_CASH_TICKET("hotelgetcashticket", "HOTEL/queryHandler.ashx", 16),//酒店领券中心领券
    DELETE_HOTEL_FAVARITE("deletemembershipfavarite", "favourite/favouritehandler.ashx",16),

    /**
     * This entry and the next share the service name gethotelorderrefunddetail and differ only in
     * path, so the constant chosen decides which path action() reports.
     */
    HOTEL_REFUND_DETAIL("gethotelorderrefunddetail", "HOTEL/OrderHandler.ashx",16),
    INTERNATIONAL_HOTEL_REFUND_DETAIL("gethotelorderrefunddetail", "InternationalHotel/OrderHandler.ashx",16),
    INTERNATIONAL_UPDATE_CITY("updateglobalcitylist", "InternationalHotel/queryhandler.ashx", 16),//下载国际城市数据

    /**
     * The service name gethotelorderbeforerefund also appears in INTERNATIONAL_REFUND_INFO, under
     * InternationalHotel/OrderHandler.ashx.
     */
    GET_HOTEL_ORDER_BEFORE_REFUND("gethotelorderbeforerefund","HOTEL/OrderHandler.ashx",16),
    SUBMIT_HOTEL_ORDER_REFUND_APPLY("submithotelorderrefundapply","HOTEL/OrderHandler.ashx",16),

    GET_SHORTRENT_PAY("getduanzupayurl","HOTEL/OrderHandler.ashx",16),//酒店短租订单支付
    GET_DUANZU_PAY_INFO("getduanzupayinfo","HOTEL/OrderHandler.ashx",16),//短租订单支付信息
    GET_SHORTRENT_CANCEL_REASON("gethotelordercancelreasons","HOTEL/OrderHandler.ashx",16),//取消订单原因
    CANCEL_DUAN_ZU_ORDER("cancelduanzuorder","HOTEL/OrderHandler.ashx",16),//短租取消订单
    DELETE_DUAN_ZU_ORDER("deleteduanzuorder","HOTEL/OrderHandler.ashx",16),//短租删除订单

    INTERNATIONAL_CANCEL_ORDER_REASON("getinternationalcancelreason", "InternationalHotel/OrderHandler.ashx", 16),//国际订单 取消订单理由
    INTERNATIONAL_ORDER_TRACK("getorderstatetrack", "InternationalHotel/OrderHandler.ashx", 16),//国际订单 追踪
    INTERNATIONAL_REFUND_INFO("gethotelorderbeforerefund", "InternationalHotel/OrderHandler.ashx", 16),//国际订单 退款/取消

    /**
     * This entry carries exactly the same three values as GET_SHORTRENT_CANCEL_REASON. The two
     * remain distinct enum constants, unequal under == and with separate ordinals, although every
     * accessor returns the same result for both.
     */
    HOTEL_CANCEL_ORDER_REASON("gethotelordercancelreasons", "HOTEL/OrderHandler.ashx", 16),//国内订单 取消订单理由
    INTERNATIONAL_BILL_INFO("getinvoiceinfo", "InternationalHotel/OrderHandler.ashx", 16),//国际订单 获取发票信息
    HOTEL_GET_GAODE_NEAR_POI_NAME("getgaodegeocode", "HOTEL/queryHandler.ashx", 16),//获取高德周边地标名称
    HOTEL_DETAIL_POI("gethotelpoilist", "HOTEL/queryHandler.ashx", 16),//国内 POI列表 (高德周边，官方推荐)
    INTERNATIONAL_HOTEL_DETAIL_POI("gethotelpoiinfolist", "InternationalHotel/queryhandler.ashx", 16),//国外 POI列表
    /**
     * The domestic and international path-plan entries share gethotelpathplan and differ only in
     * the path prefix.
     */
    HOTEL_DETAIL_GET_PATH_PLAN("gethotelpathplan", "HOTEL/queryHandler.ashx", 16),//国内 获取路线规划
    INTERNATIONAL_HOTEL_DETAIL_GET_PATH_PLAN("gethotelpathplan", "InternationalHotel/queryHandler.ashx", 16),//国外 获取路线规划
    HOTEL_DETAIL_QUESTION_LIST("searchquestionlist", "dangdirenagent/AskHandler.ashx", 16),//酒店 点评疑问列表

    GET_SCENERY_LIST_BY_LONLAT("GetSceneryListByLonLat", "scenery/queryhandler.ashx", 16),//根据经纬度获取景点列表
    HOTEL_DETAIL_ID_MAPPING("GetHotelIdMapping", "HOTEL/queryhandler.ashx", 16),//真实酒店ID与YID的对象，用于分享
    GET_HOTEL_CARDBIN("gethotelcardbin","HOTEL/orderhandler.ashx", 16),//获取bin列表
    GET_USER_BIND_CARD_LIST("getuserbindcardlist","HOTEL/orderhandler.ashx", 16),//会员绑定卡列表
    GET_BUSINESS_INTRODUCED("getbusinessintroduced", "InternationalHotel/queryhandler.ashx", 16),//酒店商圈介绍
    GET_CONVERT_TO_PINYIN("getconverttopinyin", "InternationalHotel/queryhandler.ashx", 16),//根据传递的字符串来获得汉字的拼音码首字母（全部转成大写）
    QUERY_PAY_HEADER_INFO("queryPayHeaderInfo", "journeyinterlayer/hotel", 16),//获取支付相关信息
    /**
     * PrivilegeApiEndpoint's createOrder entry passes 16 under journeyinterlayer/privilege, while
     * this one passes 32.
     */
    CREATE_ORDER("createOrder", "journeyinterlayer/hotel", 32),//创建订单
    /**
     * The semicolon closes the constant list, so new constants must go before it, since Java
     * requires enum constants to precede the fields.
     */
    SEND_EASY_REFUND_APPLY("sendeasyrefundapply","HOTEL/orderhandler.ashx",16);//发送简易退款申请

    /**
     * These fields are package-private and final: classes in com.lanvedor.api can read them
     * directly without the accessors, and nothing can reassign them after the constructor runs.
     */
    final String serviceKey;
    final String actionPath;
    final int cacheFlags;
    /**
     * The constructor runs once per constant while the enum class initializes. cacheFlags is
     * assigned without this., which works because no parameter shadows it.
     */
    HotelApiEndpoint(String svc, String act, int cacheOptions) {
        this.serviceKey = svc;
        this.actionPath = act;
        cacheFlags = cacheOptions;
    }

    /**
     * Returns the second constructor argument, the handler path (HOTEL/queryhandler.ashx for
     * GET_HOTEL_HOME), not the service name.
     */
    @Override
    public String action() {
        return actionPath;
    }

    /**
     * Hands back the stored 16 or 32 untouched, with no flags combined or checked here.
     */
    @Override
    public int cacheOptions() {
        return cacheFlags;
    }

    /**
     * Returns the first constructor argument, for example GetHotelHome for GET_HOTEL_HOME.
     */
    @Override
    public String serviceName() {
        return serviceKey;
    }
}
