package com.lanvedor.entity.resbody;

import com.lanvedor.entity.obj.WeekViewEvent;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 差旅数据获取
 *
 */

public class SimpleQueryTripResBody implements Serializable{

    /** 日期列表 */
    public class JourneyGroupObj implements Serializable{
        /** 日期 */
        public String groupDate;

        /** 当天的差旅条目 */
        public ArrayList<WeekViewEvent> journeyItems = new ArrayList<>();
    }


    /** 差旅条目按照日期排列的列表 */
    public ArrayList<JourneyGroupObj> journeyDayGroups = new ArrayList<>();

}
