/*
 * Records a request to an unknown interface: seven fields describe the request (site, domain,
 * address) and the page that made it (domain, site, name, model), each under its own key beside
 * the base fields. trend() returns one table shared by all instances, and every setter here
 * returns this; the base setters return TrendHybridBase, so they go last in a chain.
 */
package com.qualerel.go.module.trend.hybrid;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.entity.TrendTable;

/**
 * 未知接口统计
 *
 */
public class TrendHybridUnknownInterface extends TrendHybridBase {

    private static final String KEY_URL_SITE = "urlSite";
    private static final String KEY_URL_DOMAIN = "urlDomain";
    private static final String KEY_REQ_URL = "reqUrl";
    private static final String KEY_PAGE_DOMAIN = "pageDomain";
    private static final String KEY_PAGE_SITE = "pageSite";
    private static final String KEY_PAGE_NAME = "pageName";
    private static final String KEY_PAGE_MODEL = "pageModel";

    private static final TrendTable TREND_TABLE = new TrendTable("tcgo.hy.unknown.interface", "1");

    public TrendHybridUnknownInterface(TrendClient trendClient) {
        super(trendClient);
    }

    @Override
    protected TrendTable trend() {
        return TREND_TABLE;
    }

    /** 所属业务线 */
    public TrendHybridUnknownInterface urlSite(String urlSite) {
        // The keys prefixed url describe the requested address, while those prefixed page describe
        // the page that issued the request.
        put(KEY_URL_SITE, urlSite);
        return this;
    }

    /** 请求地址的域名 */
    public TrendHybridUnknownInterface urlDomain(String urlDomain) {
        put(KEY_URL_DOMAIN, urlDomain);
        return this;
    }

    /** 请求地址 */
    public TrendHybridUnknownInterface reqUrl(String reqUrl) {
        put(KEY_REQ_URL, reqUrl);
        return this;
    }

    /** 页面域名 */
    public TrendHybridUnknownInterface pageDomain(String pageDomain) {
        put(KEY_PAGE_DOMAIN, pageDomain);
        return this;
    }

    /** 页面所属站点 */
    public TrendHybridUnknownInterface pageSite(String pageSite) {
        put(KEY_PAGE_SITE, pageSite);
        return this;
    }

    /** 页面名称 */
    public TrendHybridUnknownInterface pageName(String pageName) {
        put(KEY_PAGE_NAME, pageName);
        return this;
    }

    /** 页面模块 */
    public TrendHybridUnknownInterface pageModel(String pageModel) {
        put(KEY_PAGE_MODEL, pageModel);
        return this;
    }
}
