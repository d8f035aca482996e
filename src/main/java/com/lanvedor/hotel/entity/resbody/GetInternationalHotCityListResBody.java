package com.lanvedor.hotel.entity.resbody;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * GetInternationalHotCityListResBody 获取海外热点城市返回结果
 */
public class GetInternationalHotCityListResBody implements Serializable {

    /** 是否从缓存中得数据 0不是 1是 */
    public String isCache;
    /** 供应商标识 */
    public String hotelExtend;

    /** 最新数据版本信息（当前或调用参数传入的，以较大的为准） */
    public String dataVersion;
    /**  城市列表 */
    public ArrayList<InternationalHotCity> cityList;
}
