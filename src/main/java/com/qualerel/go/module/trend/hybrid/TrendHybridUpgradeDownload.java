/*
 * Adds package size and download time, under packagesize and downtime, to the inherited upgrade
 * result fields, and returns its own shared table from trend(). Both values are strings, so the
 * caller formats sizes and durations.
 */
package com.qualerel.go.module.trend.hybrid;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.entity.TrendTable;

public class TrendHybridUpgradeDownload extends TrendHybridUpgradeResult {

    private static final String KEY_PKG_SIZE = "packagesize";
    private static final String KEY_TIME = "downtime";

    private static final TrendTable TREND_TABLE = new TrendTable("tcgo.hy.upgrade.downloadtime", "1");

    public TrendHybridUpgradeDownload(TrendClient trendClient) {
        super(trendClient);
    }

    @Override
    protected TrendTable trend() {
        return TREND_TABLE;
    }

    /** 包的大小 */
    public TrendHybridUpgradeDownload packageSize(String packageSize) {
        put(KEY_PKG_SIZE, packageSize);
        return this;
    }

    /** 下载耗时 */
    public TrendHybridUpgradeDownload downloadTime(String downloadTime) {
        put(KEY_TIME, downloadTime);
        return this;
    }

}
