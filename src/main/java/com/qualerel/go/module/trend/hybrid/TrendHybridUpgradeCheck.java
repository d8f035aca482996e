/*
 * Adds a server-side check duration under checktime to the inherited upgrade result fields and
 * returns its own shared table from trend().
 */
package com.qualerel.go.module.trend.hybrid;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.entity.TrendTable;

public class TrendHybridUpgradeCheck extends TrendHybridUpgradeResult {

    private static final String KEY_CHECK_TIME = "checktime";

    private static final TrendTable TREND_TABLE = new TrendTable("tcgo.hy.upgrade.seccosttime", "1");

    public TrendHybridUpgradeCheck(TrendClient trendClient) {
        super(trendClient);
    }

    @Override
    protected TrendTable trend() {
        return TREND_TABLE;
    }

    /** 服务端检测升级耗时 */
    public TrendHybridUpgradeCheck checkTime(String checkTime) {
        // Uses the same key as the local check record; only the table returned by trend() differs.
        put(KEY_CHECK_TIME, checkTime);
        return this;
    }

}
