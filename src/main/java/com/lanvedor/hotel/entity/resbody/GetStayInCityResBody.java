/*
 * Response with a hot city list, the full bookable city list and the data version.
 */
package com.lanvedor.hotel.entity.resbody;

import com.lanvedor.module.database.entity.HotelCity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 可支持预订的城市列表返回类（包括热点和列表城市）
 * 
 */
public class GetStayInCityResBody implements Serializable {

    /**
     * Starts as an empty list on a newly constructed instance, whereas stayInCityByList starts
     * null.
     */
    public ArrayList<HotelCity> HotHotelCheckCityInfo = new ArrayList<HotelCity>();
    /** 所有城市 */
    public ArrayList<HotelCity> stayInCityByList;
    /** 版本号，为空取出全部数据 */
    public String version;
}
