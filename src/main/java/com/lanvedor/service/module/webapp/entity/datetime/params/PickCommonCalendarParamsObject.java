/*
 * Describes the request a web page sends to open the common calendar. It carries title and tip
 * texts, the allowed date range, the preselected start and end, and flags held as strings rather
 * than booleans. It also holds a list of marked dates of any type and the price configuration.
 */
package com.lanvedor.service.module.webapp.entity.datetime.params;

import com.lanvedor.service.module.webapp.core.entity.base.BaseParamsObject;

import java.util.ArrayList;

/**
 * PickCommonCalendarParamsObject 通用日历
 */
public class PickCommonCalendarParamsObject extends BaseParamsObject{

    public String title;
    public String tips;
    public String multiSelect;
    public String startDate;
    public String endDate;
    public String selectedStartDate;
    public String selectedEndDate;
    public String showLunarCalendar;
    public String canChooseYesterday;
    public ArrayList<Object> markDate;
    public PriceConfObject priceConf;

    public PickCommonCalendarParamsObject() {
    }

}
