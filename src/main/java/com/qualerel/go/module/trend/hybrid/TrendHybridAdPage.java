/*
 * Builds the hybrid ad page record: trend() returns one table shared by every instance, and page
 * and domain put values under the keys pageName and domain through the inherited put, returning
 * this for chaining.
 */
package com.qualerel.go.module.trend.hybrid;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.entity.TrendTable;

/**
 * Hybird外链点击
 *
 */
public class TrendHybridAdPage extends TrendHybridBase {

    private static final String KEY_DOMAIN = "domain";
    private static final String KEY_PAGE = "pageName";

    private static final TrendTable TREND_TABLE = new TrendTable("tcgo.hy.ad.pageurl", "1");

    public TrendHybridAdPage(TrendClient trendClient) {
        super(trendClient);
    }

    @Override
    protected TrendTable trend() {
        return TREND_TABLE;
    }

    /** 当前页面 或者当前的控制器 */
    public TrendHybridAdPage page(String name) {
        put(KEY_PAGE, name);
        return this;
    }

    /** 广告的域名 */
    public TrendHybridAdPage domain(String domain) {
        put(KEY_DOMAIN, domain);
        return this;
    }
}
