/*
 * Lists the journey-side gateway calls, covering user, invoice titles, mailing addresses, files,
 * privileges, trip items, bills and WeChat binding, as enum constants that each store a service
 * name, a "journeyinterlayer/..." path and cache flags of 16. GatewayOptions reads them through
 * serviceName(), action() and cacheOptions(), which return the stored fields unchanged. Short
 * service names such as "add", "query", "update" and "delete" recur under different paths, so a
 * request is identified only by the pair of service name and path.
 */
package com.lanvedor.api;

import com.qualerel.netframe.serv.gateway.GatewayOptions;

/**
 * 行程接口
 */
public enum JourneyApi implements GatewayOptions {
    /*******************
     * 用户接口
     ******************/
    LOGIN("login", "journeyinterlayer/user", 16),//登录
    /**
     * All user entries share "journeyinterlayer/user"; UPDATE_USER_INFO sends the plain name
     * "update", which other blocks reuse on their own paths.
     */
    SEND_VERIFY_CODE("sendVerifyCode", "journeyinterlayer/user", 16),//登录发送验证码
    UPDATE_USER_INFO("update", "journeyinterlayer/user", 16),//修改用户信息
    VERIFY_CERT_INFO("verifyCertInfo", "journeyinterlayer/user", 16),//验证证件信息
    QUERY_MEMBER("queryMember", "journeyinterlayer/user", 16),//获取用户余额,绑定手机,绑定微信

    /*******************
     * 抬头接口
     ******************/
    INVOICE_ADD("add", "journeyinterlayer/invoice", 16),//新增发票抬头
    /**
     * Invoice entries use the generic names add, delete, query and update, the same four names the
     * mailing-address entries use on "journeyinterlayer/post".
     */
    INVOICE_DELETE("delete", "journeyinterlayer/invoice", 16),//删除发票抬头
    INVOICE_QUERY("query", "journeyinterlayer/invoice", 16),//查询发票抬头
    INVOICE_UPDATE("update", "journeyinterlayer/invoice", 16),//更新发票抬头
    QUERY_ENTERPRISE_INFO("queryEnterpriseInfo", "journeyinterlayer/invoice", 16),//查询抬头(新增)
    QUERY_ENTERPRISE_INFO_VAGUE("queryEnterpriseInfoVague", "journeyinterlayer/invoice", 16),//模糊查询抬头

    /*******************
     * 邮寄地址接口
     ******************/
    MAIL_INFO_ADD("add", "journeyinterlayer/post", 16),//新增邮寄信息
    /**
     * Same service names as the invoice block; only the path differs, so a copied constant needs
     * its path changed too.
     */
    MAIL_INFO_DELETE("delete", "journeyinterlayer/post", 16),//删除邮寄信息
    MAIL_INFO_QUERY("query", "journeyinterlayer/post", 16),//查询邮寄信息
    MAIL_INFO_UPDATE("update", "journeyinterlayer/post", 16),//更新邮寄信息

    /*******************
     * 公共接口
     ******************/
    COMMON_CONFIG("config", "journeyinterlayer/common", 16),//行程配置表
    COMMON_UPLOAD_FILE("uploadFile", "journeyinterlayer/common", 16),//上传文件
    COMMON_UPLOAD_IMAGE("uploadImage", "journeyinterlayer/common", 16),//上传图片
    COMMON_UPLOAD_HEAD_IMAGE("uploadHeadImage", "journeyinterlayer/common", 16),//上传头像

    /*******************
     * VIP卡接口
     ******************/
    QUERY_PRIVILEGE("queryPrivilege", "journeyinterlayer/privilege", 16),//查询VIP卡信息
    COMMON_RETRIEVE_PRIVILEGE("retrievePrivilege", "journeyinterlayer/privilege", 16),//权益项目
    /**
     * "createOrder" and "queryPayHeaderInfo" also appear in FlightApi and JourneyCommonApi on
     * other paths, where order creation passes 32; on the privilege path both pass 16.
     */
    VIP_CREATE_ORDER("createOrder", "journeyinterlayer/privilege", 16),//权益订单
    VIP_QUERY_PAY_HEADERINFO("queryPayHeaderInfo", "journeyinterlayer/privilege", 16),//权益支付

    /*******************
     * 意见反馈接口
     ******************/
    SUBMIT_FEEDBACK("add", "journeyinterlayer/suggest", 16),//意见反馈接口

    /*******************
     * 行程打包机票邮寄接口
     ******************/
    SIMPLE_QUERY_ORDER("simpleQueryOrder", "journeyinterlayer/post", 16),//查询机票信息


    /*******************
     * 我的界面顶部按钮数据
     ******************/
    MY_CENTER_BUTTON("myPageButton", "journeyinterlayer/common", 16),

    /*******************
     * 我的界面粉色数字
     ******************/
    RED_ENVELOPE_COUNT("statisticsByMemberId", "journeyinterlayer/redpacket", 16),

    /*******************
     * 行程列表(行程详情)
     ******************/
    QUERY_TRIP("queryNew", "journeyinterlayer/journeyitem", 16),
    /**
     * Trip entries share "journeyinterlayer/journeyitem"; DELETE_TRIP_ITEM sends plain "delete"
     * with no "New" suffix, unlike addNew and updateNew.
     */
    QUERY_TRIP_COUNT("journeyCount", "journeyinterlayer/journeyitem", 16),
    SIMPLE_QUERY_TRIP("simpleQueryNew", "journeyinterlayer/journeyitem", 16),
    ADD_TRIP_ITEM("addNew", "journeyinterlayer/journeyitem", 16),
    UPDATE_TRIP_ITEM("updateNew", "journeyinterlayer/journeyitem", 16),
    DELETE_TRIP_ITEM("delete", "journeyinterlayer/journeyitem", 16),
    QUERY_ITEM_DETAIl("queryItemDetail", "journeyinterlayer/journeyitem", 16),

    /*******************
     * 虚拟行程
     ******************/
    VIRTUAL_QUERY("query", "journeyinterlayer/virtual", 16),
    /**
     * "query" is also the name used on the invoice, post and journey list paths; only
     * "journeyinterlayer/virtual" tells this call apart.
     */
    VIRTUAL_LIST("list", "journeyinterlayer/virtual", 16),
    VIRTUAL_RULE("rule", "journeyinterlayer/virtual", 16),
    /******************
     * 新增凭证
     *****************/
    ADD_PARSER_JOURNEY("addParserJourney", "journeyinterlayer/journeyitem", 16),

    /*****************
     * 埋点
     ****************/

    BEHAVIOR_ADD("add", "journeyinterlayer/behavior", 16),

    /*****************
     * 行程列表
     ****************/
    JOURNEY_LIST_LIBRARY_QUERY("query", "journeyinterlayer/journeylistlibrary", 16),
    /**
     * The journey list block spans two paths: its first query entry targets "journeylistlibrary"
     * while JOURNEY_LIST_QUERY targets "journeylist", both named "query".
     */
    JOURNEY_LIST_ADD("add", "journeyinterlayer/journeylist", 16),
    JOURNEY_LIST_DELETE("delete", "journeyinterlayer/journeylist", 16),
    JOURNEY_LIST_QUERY("query", "journeyinterlayer/journeylist", 16),
    JOURNEY_LIST_UPDATE("update", "journeyinterlayer/journeylist", 16),

    /***************
     * 费用类型管理
     **************/
    DELETE_BILL_TYPE("deleteBillType", "journeyinterlayer/bill", 16),
    /**
     * Bill type and customer bill entries share "journeyinterlayer/bill" and differ only by
     * service name.
     */
    INSERT_BILL_TYPE("insertBillType", "journeyinterlayer/bill", 16),
    QUERY_BILL_TYPE("queryBillType", "journeyinterlayer/bill", 16),
    SORT_BILL_TYPE("sortBillType", "journeyinterlayer/bill", 16),

    /***************
     * 费用列表
     **************/
    QUERY_CUST_BILL("queryCustBill", "journeyinterlayer/bill", 16),
    INSERT_CUST_BILL("insertCustBill", "journeyinterlayer/bill", 16),
    DELETE_CUST_BILL("deleteCustBill", "journeyinterlayer/bill", 16),
    UPDATE_CUST_BILL("updateCustBill", "journeyinterlayer/bill", 16),

    /*******************
     * 用户微信接口
     ******************/
    APP_BIND_WX("appBindWX", "journeyinterlayer/user", 16),//绑定微信
    APP_UNBIND_WX("appUnBindWX", "journeyinterlayer/user", 16),//解绑微信
    QUERY_APP_SWITCH_STATUS("queryAppSwitchStatus", "journeyinterlayer/user", 16),//获取App开关状态
    QUERY_BIND_STATUS("queryBindStatus", "journeyinterlayer/user", 16),//微信绑定状态
    QUERY_UNION_ID("queryUnionId", "journeyinterlayer/user", 16),//获取微信unionId
    /**
     * Ends the constant list; every constant above passes 16 as its cache flags.
     */
    ;


    /**
     * Package-visible, so classes in com.lanvedor.api can read these directly as well as through
     * the interface methods.
     */
    final String service;
    final String actionPath;
    final int cacheFlags;

    /**
     * Stores the arguments in order: service name, path, cache flags.
     */
    JourneyApi(String serviceName, String actionPath, int cacheFlags) {
        this.service = serviceName;
        this.actionPath = actionPath;
        this.cacheFlags = cacheFlags;
    }

    @Override
    public String serviceName() {
        // For LOGIN this returns "login".
        return service;
    }

    @Override
    public String action() {
        // For LOGIN this returns "journeyinterlayer/user".
        return actionPath;
    }

    @Override
    public int cacheOptions() {
        // Returns 16 for every constant in this enum.
        return cacheFlags;
    }
}
