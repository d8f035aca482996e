/*
 * Serializable holder for one city configuration: the all-city and header-city lists kept as
 * strings, plus a subtitle, a history key, tips and the H5 and local city file names.
 */
package com.lanvedor.service.module.webapp.entity.map.params;

import java.io.Serializable;

public class CityConfigObject implements Serializable {
    /**
     * List<city>
     * 如果有list，显示顺序按照list定义
     */
    public String allCitys;
    /**
     * 标题
     */
    public String subTitle;
    /**
     * header城市列表
     * List<city>
     */
    public String headerCitys;
    /**
     * 历史记录key
     */
    public String historyKey;
    /**
     * 提示语
     */
    public String tips;
    /**
     * 城市H5文件路径
     */
    public String cityH5File;
    /**
     * 城市本地文件名
     */
    public String cityLocalFileName;
}
