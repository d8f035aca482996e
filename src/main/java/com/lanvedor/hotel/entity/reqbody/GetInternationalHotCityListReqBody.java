package com.lanvedor.hotel.entity.reqbody;

import java.io.Serializable;

/**
 * GetInternationalHotCityListReqBody 获取海外热点城市请求体
 */
public class GetInternationalHotCityListReqBody implements Serializable {
    /** 版本信息,为空返回所有、有返回大于该版本号得 */
    public String dataVersion;
    /** 供应商标识 */
    public String hotelExtend;
     /** 国内海外类型标示  1.国内 2.海外 */
    public String cityId;

}
