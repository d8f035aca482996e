package com.lanvedor.hotel.entity.reqbody;

import java.io.Serializable;

/**
 * 搜索标签城市的请求类
 */
public class GetSearchLabelCityReqBody implements Serializable {
    /**
     * 城市ID
     */
    public String cityId;

    /**
     * 模糊查询字符串
     */
    public String keys;
}
