/*
 * Defines the calendar gateway requests: each constant pairs a service name with the handler path
 * it targets and a cache option, and the GatewayOptions accessors return these three values
 * unchanged. Six constants share the journey handler path, while the label relation request and
 * the holiday query use their own paths.
 */
package com.lanvedor.service.module.calendar.entity.webservice;

import com.qualerel.netframe.serv.gateway.GatewayOptions;

public enum TravelCalendarParameter implements GatewayOptions {
    GET_JOURNEY_HOLIDAY_CALENDAR("GetJourneyHolidayCalendar", "ordercenter/JourneyCalendar/JourneyHandler.ashx", 32),                                    //获取指定日期区间内年的日期
    GET_SYSTEM_CALENDAR("GetSystemCalendar", "ordercenter/JourneyCalendar/JourneyHandler.ashx", 16),                                                   //获取系统日程备忘录
    ADD_MEMBER_CALENDAR("AddMemberCalendar", "ordercenter/JourneyCalendar/JourneyHandler.ashx", 16),                                                   //日历备注日期
    GET_MEMBER_CALENDAR("GetMemberCalendar", "ordercenter/JourneyCalendar/JourneyHandler.ashx", 16),                                                   //指定月份内的日程备忘录
    GET_CALENDAR_RESOURCE_LIST("GetCalendarResourceList", "ordercenter/JourneyCalendar/JourneyHandler.ashx", 16),                                       //获取系统&会员资源
    ADD_MORE_JOURNEY_LABEL_RELATION("AddMoreJourneyLabelRelation", "ordercenter/JourneyCalendar/LabelHandler.ashx", 16),                               //关联标签
    GET_ALL_CALENDAR_RESOURCE_LIST("GetAllCalendarResourceList", "ordercenter/JourneyCalendar/JourneyHandler.ashx", 16),                                //获取资源
    GET_CALENDAR_HOLIDAY_WITH_BU_JIA("GetCalendarHolidayWithBuJia", "common/general/CalendarHandler.ashx", 32);                                        //查询假期

    final String mServiceName;
    final String mAction;
    /**
     * Returned as-is by cacheOptions; the two holiday queries use 32 and every other constant 16.
     */
    final int mCache;

    /**
     * Fields are final and set only here, so a constant's options cannot change at runtime.
     */
    TravelCalendarParameter(String serviceName, String action, int cache) {
        this.mServiceName = serviceName;
        this.mAction = action;
        this.mCache = cache;
    }

    @Override
    public String serviceName() {
        return mServiceName;
    }

    @Override
    public String action() {
        return mAction;
    }

    @Override
    public int cacheOptions() {
        return mCache;
    }
}
