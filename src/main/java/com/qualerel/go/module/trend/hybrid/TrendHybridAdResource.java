/*
 * Extends the ad page record with site, website, project and resource fields and returns its own
 * shared table from trend(). page and domain are inherited and return TrendHybridAdPage, so a
 * chain should call this class's setters before them.
 */
package com.qualerel.go.module.trend.hybrid;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.entity.TrendTable;

/**
 * Hybird页面内资源统计
 *
 */
public class TrendHybridAdResource extends TrendHybridAdPage {

    /**
     * pageSite is separate from the inherited pageName key, so one record can carry both.
     */
    private static final String KEY_PAGE_SITE = "pageSite";
    private static final String KEY_WEBSITE = "website";
    private static final String KEY_PROJECT = "project";
    private static final String KEY_RESOURCE = "resource";

    private static final TrendTable TREND_TABLE = new TrendTable("tcgo.hy.ad.resurl", "1");

    public TrendHybridAdResource(TrendClient trendClient) {
        super(trendClient);
    }

    @Override
    protected TrendTable trend() {
        return TREND_TABLE;
    }

    /** 当前页面所属站点 */
    public TrendHybridAdResource pageSite(String name) {
        put(KEY_PAGE_SITE, name);
        return this;
    }

    /** 站点 */
    public TrendHybridAdResource website(String name) {
        put(KEY_WEBSITE, name);
        return this;
    }

    /** 项目名称 */
    public TrendHybridAdResource project(String name) {
        put(KEY_PROJECT, name);
        return this;
    }

    /** 当前资源标识 */
    public TrendHybridAdResource resource(String name) {
        put(KEY_RESOURCE, name);
        return this;
    }

}
