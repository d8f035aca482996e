/*
 * Records the outcome of loading a hybrid common module. Version type, version number, result and
 * network each go under their own key beside the base device fields. trend() returns one table
 * shared by all instances, and the setters return this for chaining.
 */
package com.qualerel.go.module.trend.hybrid;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.entity.TrendTable;

public class TrendHybridCommonModule extends TrendHybridBase {

    private static final String KEY_VERSION_TYPE = "versiontype";
    private static final String KEY_VERSION = "versionnum";
    private static final String KEY_RESULT = "result";
    private static final String KEY_NETWORK = "network";

    /**
     * Created once when the class loads, so every record of this kind returns the same table.
     */
    private static final TrendTable TREND_TABLE = new TrendTable("tcgo.hy.commodload.result", "1");

    public TrendHybridCommonModule(TrendClient trendClient) {
        super(trendClient);
    }

    @Override
    protected TrendTable trend() {
        return TREND_TABLE;
    }

    /**
     * 用于统计的版本分类
     */
    public TrendHybridCommonModule versionType(String versionType) {
        put(KEY_VERSION_TYPE, versionType);
        return this;
    }

    /**
     * 版本号
     */
    public TrendHybridCommonModule version(String version) {
        put(KEY_VERSION, version);
        return this;
    }

    /**
     * 加载结果
     */
    public TrendHybridCommonModule result(String result) {
        put(KEY_RESULT, result);
        return this;
    }

    /**
     * 网络状态
     */
    public TrendHybridCommonModule network(String network) {
        put(KEY_NETWORK, network);
        return this;
    }

}
