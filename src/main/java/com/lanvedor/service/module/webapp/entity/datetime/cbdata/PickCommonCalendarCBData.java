/*
 * Returns the start and end dates picked in the common calendar to the web page, plus price
 * information of any type.
 */
package com.lanvedor.service.module.webapp.entity.datetime.cbdata;

import com.lanvedor.service.module.webapp.core.entity.base.cbdata.BaseCBObject;

/**
 * PickCommonCalendarCBData
 */
public class PickCommonCalendarCBData extends BaseCBObject{
    public String selectedStartDate;
    public String selectedEndDate;
    public Object priceInfo;

    public PickCommonCalendarCBData() {
    }
}
