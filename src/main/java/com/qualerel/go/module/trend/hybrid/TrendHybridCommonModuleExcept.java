/*
 * Records a resource missing from the common module: version type, version number, network,
 * project and url go under their keys beside the base device fields. trend() returns a table
 * shared by all instances. It uses the same versiontype, versionnum and network keys as the load
 * result record but returns a different table.
 */
package com.qualerel.go.module.trend.hybrid;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.entity.TrendTable;

public class TrendHybridCommonModuleExcept extends TrendHybridBase {

    private static final String KEY_VERSION_TYPE = "versiontype";
    private static final String KEY_VERSION = "versionnum";
    private static final String KEY_NETWORK = "network";
    private static final String KEY_PROJECT = "project";
    private static final String KEY_URL = "url";

    private static final TrendTable TREND_TABLE = new TrendTable("tcgo.hy.commodload.uncomurl", "1");

    public TrendHybridCommonModuleExcept(TrendClient trendClient) {
        super(trendClient);
    }

    @Override
    protected TrendTable trend() {
        return TREND_TABLE;
    }

    /**
     * 用于统计的版本分类
     */
    public TrendHybridCommonModuleExcept versionType(String versionType) {
        put(KEY_VERSION_TYPE, versionType);
        return this;
    }

    /**
     * 版本号
     */
    public TrendHybridCommonModuleExcept version(String version) {
        put(KEY_VERSION, version);
        return this;
    }

    /**
     * 网络状态
     */
    public TrendHybridCommonModuleExcept network(String network) {
        put(KEY_NETWORK, network);
        return this;
    }

    /**
     * 业务团队
     */
    public TrendHybridCommonModuleExcept project(String teamname) {
        put(KEY_PROJECT, teamname);
        return this;
    }

    /**
     * 在公共资源包里面找不到的资源
     */
    public TrendHybridCommonModuleExcept url(String url) {
        // Stores the missing resource address unchanged under url.
        put(KEY_URL, url);
        return this;
    }

}
