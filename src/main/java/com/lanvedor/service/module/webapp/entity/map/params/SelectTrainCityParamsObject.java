/*
 * Parameters for picking a train city: besides tab, title, hint and filter type, it carries the
 * current city name used to locate that entry in the list, an auto-completion request and a list
 * of city configurations.
 */
package com.lanvedor.service.module.webapp.entity.map.params;

import com.lanvedor.service.module.webapp.core.entity.base.BaseParamsObject;

import java.util.ArrayList;

public class SelectTrainCityParamsObject extends BaseParamsObject {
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
     * 过滤类型
     */
    public String filterType;
    /**
     * 当前选择的城市名称
     * ps:如果有从列表中选择就会根据名称定位
     */
    public String cityName;
    /**
     * 自动补全
     */
    public SelectCityCompletionObj completion;
    /**
     * 城市配置文件
     * 数组
     */
    public ArrayList<CityConfigObject> cityConfig;

    public String sName;
}
