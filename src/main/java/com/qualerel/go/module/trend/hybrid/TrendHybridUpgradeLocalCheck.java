/*
 * Adds a local check duration under checktime to the inherited upgrade result fields and returns
 * its own table from trend(), which is all that separates it from the server check record.
 */
package com.qualerel.go.module.trend.hybrid;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.entity.TrendTable;

public class TrendHybridUpgradeLocalCheck extends TrendHybridUpgradeResult {

    private static final String KEY_CHECK_TIME = "checktime";

    private static final TrendTable TREND_TABLE = new TrendTable("tcgo.hy.upgrade.localcheckcosttime", "1");

    public TrendHybridUpgradeLocalCheck(TrendClient trendClient) {
        super(trendClient);
    }

    @Override
    protected TrendTable trend() {
        return TREND_TABLE;
    }

    /** 本地检测升级耗时 */
    public TrendHybridUpgradeLocalCheck checkTime(String checkTime) {
        put(KEY_CHECK_TIME, checkTime);
        return this;
    }

}
