/*
 * Serializable extra data for a train journey card. TrainJourneyDetailActivity casts
 * OrderCard.serializableData to this type and fills its views from trainNo, the stations, the
 * times, ticketEntrance and passengerList.
 */
package com.lanvedor.service.module.journey.entity.obj;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 实体类：火车票行程卡附加信息
 */

public class ExtendTrainObject implements Serializable {

    public String trainNo;                //车次
    public String trainNoText;            //车次文本描述
    public String depStation;             //出发站
    public String arrStation;             //到达站
    public String depTime;                //出发时间
    public String arrTime;                //到达时间
    public String depDateTime;            //出发日期时间
    public String arrDateTime;            //到达日期时间
    public String depDate;                 //出发日期
    public String arrDate;                 //到达日期
    public String queryDate;               //查询日期
    public String ticketEntrance;          //检票口
    /**
     * Starts as an empty list, so a new object hands the passenger adapter a list rather than
     * null.
     */
    public List<TrainPassengerListObject> passengerList = new ArrayList<>();
}
