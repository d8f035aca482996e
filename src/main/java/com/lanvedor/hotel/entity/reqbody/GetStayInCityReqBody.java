/*
 * Request for bookable cities; hotelExtend is read from CityHelper.extraParams each time an
 * instance is created.
 */
package com.lanvedor.hotel.entity.reqbody;

import com.lanvedor.hotel.city.CityHelper;

import java.io.Serializable;

/**
 * 
 * 可支持预订的城市列表请求类（包括热点和列表城市）
 * 
 */
public class GetStayInCityReqBody implements Serializable {

    public String version;// 版本号，为空取出全部数据
    /** 供应商标识 */
    public String hotelExtend = CityHelper.extraParams;
}
