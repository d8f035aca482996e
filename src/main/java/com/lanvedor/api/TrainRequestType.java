/*
 * Lists the train-ticket calls the app can make through the gateway. Each constant holds three
 * values: the operation name sent to the server, the handler path it goes to, and an integer of
 * cache options. The gateway reads these through the three GatewayOptions accessors, so a new
 * entry only needs its three constructor values. Many entries share a path, such as
 * train/GrabTicketHandler.ashx, so the operation name, not the path, tells them apart.
 */
package com.lanvedor.api;

import com.qualerel.netframe.serv.gateway.GatewayOptions;

/**
 * 火车票的接口枚举类
 */
public enum TrainRequestType implements GatewayOptions {
    GET_TRAIN_ORDER_DETAILS("GetTrainOrderDetails", "train/orderhandler.ashx",
            16), GET_TRAIN_ORDER_LIST("GetTrainOrderList",
            "train/orderhandler.ashx", 16), TRAIN_ORDER_CANCEL(
            "TrainOrderCancel", "train/orderhandler.ashx",
            16), TRAIN_ORDER_DISAPPEAR("TrainOrderDisappear",
            "train/orderhandler.ashx", 16), GET_PAYMENT_STATUS_CHECK(
            "getpaymentstatuscheck", "train/PaymentHandler.ashx",
            16), GET_TRAIN_ALL_CITY_V2("queryTrainStationsV2", "journeyinterlayer/train",
            16), GET_TRAIN_ALL_CITY_V3("queryTrainStationsV3", "journeyinterlayer/train",
            16), GET_TRAIN_SCHEDULE_BY_NO_NEW(
            "gettrainschedulebynonew", "train/queryhandler.ashx",
            16), GET_TRAIN_SCHEDULE_BY_DEST_NEW(
            "gettrainschedulebysrcdestnew", "train/queryhandler.ashx",
            16), GET_TRAIN_GRAB_BOOK_ORDER(
            "TrainGrabTicketBookOrder", "train/GrabTicketHandler.ashx",
            16), GET_TRAIN_GRAB_LIST("TrainGrabTicketGetOrderList",
            "train/GrabTicketHandler.ashx", 16),
    GET_TRAIN_GRAB_LIST_DETAIL("TrainGrabTicketGetOrderDetails",
            "train/GrabTicketHandler.ashx", 16),
    GET_TRAIN_GRAB_TICKET_CONFIG("TrainGrabTicketGetConfig",
            "train/GrabTicketHandler.ashx", 16),
    GET_TRAIN_GRAB_NOTICE_SERVER("TrainGrabTicketNotice",
            "train/GrabTicketHandler.ashx", 16),
    GET_TRAIN_GRAB_ORDER_STATUS("TrainGrabTicketGetOrdersStatus",
            "train/GrabTicketHandler.ashx", 16),
    GET_TRAIN_GRAB_DELETE_ORDER("TrainGrabTicketDeleteOrder",
            "train/GrabTicketHandler.ashx", 16),
    GET_TRAIN_GRAB_REBOOT_ORDER("TrainGrabTicketReBook",
            "train/GrabTicketHandler.ashx", 16),
    GET_TRAIN_GRAB_CANCEL_ORDER("TrainGrabTicketCancelOrder",
            "train/GrabTicketHandler.ashx", 16),
    /**
     * CREATE_ORDER, further down this statement, is the only constant whose cache options are 32;
     * every other constant passes 16.
     */
    GET_TRAIN_GRAB_STATION_CODE_BY_NAME("TrainGetStationCodeByName",
            "train/GrabTicketHandler.ashx", 16), GET_TRAIN_ORDER_QUESTION_DETAIL(
            "gettrainorderquestiondetail", "train/orderhandler.ashx",
            16), QUERY_PAY_HEADER_INFO("queryPayHeaderInfo", "journeyinterlayer/train",
            16), CREATE_ORDER("createOrder", "journeyinterlayer/train",
            32), GET_DIRECT_PAY_HANDLER("getdirectorderstate", "train/directpayhandler.ashx", 16);

    /**
     * Returned by serviceName(); the operation name given as the first constructor argument, e.g.
     * createOrder.
     */
    private final String wireName;
    /**
     * Returned by action(); a relative handler path, so entries with equal paths differ only in
     * wireName.
     */
    private final String actionPath;
    /**
     * Returned by cacheOptions() exactly as given; this enum does not interpret the value.
     */
    private final int cacheFlags;

    TrainRequestType(String serviceName, String path, int cacheOptions) {
        wireName = serviceName;
        actionPath = path;
        cacheFlags = cacheOptions;
    }

    @Override
    public String action() {
        return actionPath;
    }

    @Override
    public int cacheOptions() {
        return cacheFlags;
    }

    @Override
    public String serviceName() {
        return wireName;
    }

}
