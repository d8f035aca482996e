package com.lanvedor.hotel.calendar;

import com.lanvedor.service.module.webapp.core.entity.base.cbdata.BaseCBObject;

/**
 * The check-in and check-out dates chosen in HotelCalendarActivity, as "yyyy-MM-dd", for the page.
 */
public class CalendarResult extends BaseCBObject {
    public String selectedStartDate;
    public String selectedEndDate;
    public Object priceInfo;
}
