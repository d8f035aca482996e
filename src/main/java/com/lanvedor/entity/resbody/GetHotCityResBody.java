/*
 * Pairs a list of hot city records with a version string; this class is not Serializable.
 */
package com.lanvedor.entity.resbody;

import com.lanvedor.module.database.entity.HotCityInfo;

import java.util.List;

public class GetHotCityResBody {

    /**
     * hotCity城市列表
     */
    public List<HotCityInfo> cities;

    /**
     * version 版本号
     */
    public String version;
}
