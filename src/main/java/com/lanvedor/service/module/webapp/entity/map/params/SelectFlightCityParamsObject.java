/*
 * Parameters for picking a flight city, on top of the shared base params: tab type, title, input
 * hint, the city already selected, a history type and a multi-city flag held as a string.
 */
package com.lanvedor.service.module.webapp.entity.map.params;

import com.lanvedor.service.module.webapp.core.entity.base.BaseParamsObject;

public class SelectFlightCityParamsObject extends BaseParamsObject {
    /**
     * 搜索类型
     */
    public String tabType;
    /**
     * 标题名称
     */
    public String title;
    /**
     * 提示语
     */
    public String inputHint;
    /**
     * 传入已选城市
     */
    public String selectedCity;
    /**
     * 历史记录类型
     */
    public String historyType;
    /**
     * 是否支持多个城市是
     */
    public String supportMutiCity;
}
