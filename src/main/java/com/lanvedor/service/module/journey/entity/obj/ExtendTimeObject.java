/*
 * Serializable date-display extra for a journey card; each piece defaults to "" so views never
 * receive null.
 */
package com.lanvedor.service.module.journey.entity.obj;

import java.io.Serializable;

/**
 * 行程卡附加信息
 */
public class ExtendTimeObject implements Serializable{

    public String journeyDateDisplay = "";      //行程时间展示
    public String journeyDateDisplayNew = "";   //行程日期展示
    public String journeyWeekDisplay = "";      //周
    public String journeyMonthDisplay = "";     //月
    public String journeyDayDisplay = "";       //日
}
