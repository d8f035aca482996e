/*
 * Serializable extra data for a booked car card; all five strings default to null, not "".
 */
package com.lanvedor.service.module.journey.entity.obj;

import java.io.Serializable;

/**
 * 预约专车行程卡附加信息
 */
public class ExtendSpecialCarObject implements Serializable{

    public String departure;                 //出发地
    public String destination;               //目的地
    public String carType;                   //车型
    public String licensePlate;              //车牌号
    public String carUseTime;                //用车时间

}
