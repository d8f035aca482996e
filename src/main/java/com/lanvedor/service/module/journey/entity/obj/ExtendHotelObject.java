/*
 * Serializable extra data for a hotel card; all three strings default to "" rather than null.
 */
package com.lanvedor.service.module.journey.entity.obj;

import java.io.Serializable;

/**
 * 酒店行程卡附加信息
 */
public class ExtendHotelObject implements Serializable{

    public String hotelName = "";           //酒店名称名
    public String timeDisplay = "";         //出发信息
    public String hotelAddress = "";        //目的地信息
}
