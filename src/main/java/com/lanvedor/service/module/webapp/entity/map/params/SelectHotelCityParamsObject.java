package com.lanvedor.service.module.webapp.entity.map.params;

import com.lanvedor.service.module.webapp.core.entity.base.BaseParamsObject;

/**
 * 选择城市地点
 */
public class SelectHotelCityParamsObject extends BaseParamsObject {
    /**
     * 当前选中城市Id
     */
    public String cityId;
    /**
     * 当前选中城市名称
     */
    public String cityName;
    /**
     * 提示语
     */
    public String inputHint;
}
