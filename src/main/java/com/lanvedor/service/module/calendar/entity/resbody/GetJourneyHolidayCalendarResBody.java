/*
 * Response body holding holiday entries in a public list that starts empty rather than null.
 */
package com.lanvedor.service.module.calendar.entity.resbody;

import com.lanvedor.service.module.calendar.entity.obj.HolidayCalendarObject;

import java.util.ArrayList;

public class GetJourneyHolidayCalendarResBody {
    public ArrayList<HolidayCalendarObject> calendarHolidayBJList=new ArrayList<HolidayCalendarObject>();
}
