/*
 * Serializable extra data for a bus journey card. Every field starts as an empty string rather
 * than null, so a reader gets "" for any value that was never set.
 */
package com.lanvedor.service.module.journey.entity.obj;

import java.io.Serializable;

/**
 * 汽车行程卡附加信息
 */
public class ExtendBusObject implements Serializable {

    public String trainNo = "";             //车次号
    public String departure = "";           //出发城市
    public String destination = "";         //目的地
    public String dptStation = "";          //出发地点
    public String arrStation = "";          //目的地地点
    public String dptDateTime = "";         //行驶时间
    public String seatNo = "";              //座位号
    public String checkPort = "";           //检票口
}
