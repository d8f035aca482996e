/*
 * Holds one holiday entry's name, date and type as public strings.
 */
package com.lanvedor.service.module.calendar.entity.obj;

/**
 * 假期（节假日）（HolidayCalendarObject）
 */
public class HolidayCalendarObject {
    public String holidayName;     //假日名称
    public String holidayDate;     //假期日期
    public String holidayType;
}
