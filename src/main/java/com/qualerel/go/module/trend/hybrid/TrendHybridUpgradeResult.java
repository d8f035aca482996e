package com.qualerel.go.module.trend.hybrid;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.entity.TrendTable;

/**
 * Hybrid升级结果统计. The check, local check and download timings report through their own
 * tables in place of this one.
 */
public abstract class TrendHybridUpgradeResult extends TrendHybridBase {

    private static final TrendTable TREND_TABLE = new TrendTable("tcgo.hy.upgrade.result", "1");

    public TrendHybridUpgradeResult(TrendClient trendClient) {
        super(trendClient);
    }

    @Override
    protected TrendTable trend() {
        return TREND_TABLE;
    }
}
