/*
 * Train route locations under the fixed host "train", covering order lists, ticket grabbing,
 * payment, comments, city selection and order business. Path strings keep their given case, such
 * as "GrabTicketOrderList". CITY_SELECT's "cityList" also appears in HotelRoute but differs by
 * host.
 */
package com.lanvedor.service.config.route;

import com.qualerel.urlroute.RouteLocation;

public enum TrainRoute implements RouteLocation {

    NON_MEMBER_ORDER_LIST("nonMemberOrderList"),
    GRAB_TICKET_ORDER_LIST("GrabTicketOrderList"),
    GRAB_BRUSH_TICKET("GrabBrushTicket"),
    PAY12306_DIRECTLY("pay12306Directly"),
    WRITER_COMMENT("writerComment"),
    PAYMENT_OPTION("paymentOption"),
    //跳转到城市列表页面的路由
    CITY_SELECT("cityList"),
    ORDER_BUSINESS("orderBusiness")
    ;
    private final String path;

    TrainRoute(String realPath) {
        path = realPath;
    }

    @Override
    public String host() {
        return "train";
    }

    @Override
    public String path() {
        return path;
    }

}
