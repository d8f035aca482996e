/*
 * Records an HTTPS check: status code, time, domain and carrier go under their keys beside the
 * base fields, with trend() returning one shared table. Values are strings, so callers format
 * numbers such as the status code before passing them.
 */
package com.qualerel.go.module.trend.hybrid;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.entity.TrendTable;

/**
 * HTTPS验证请求访问时间
 *
 */
public class TrendHybridHttpsCheck extends TrendHybridBase {

    private static final String KEY_HTTP_CODE = "httpcode";
    private static final String KEY_TIME = "time";
    private static final String KEY_DOMAIN = "domain";
    private static final String KEY_CARRIER = "carrier";

    private static final TrendTable TREND_TABLE = new TrendTable("tcgo.hy.https.check", "1");

    public TrendHybridHttpsCheck(TrendClient trendClient) {
        super(trendClient);
    }

    @Override
    protected TrendTable trend() {
        return TREND_TABLE;
    }

    /** HTTP状态码 */
    public TrendHybridHttpsCheck httpCode(String httpCode) {
        put(KEY_HTTP_CODE, httpCode);
        return this;
    }

    /** 访问时间 */
    public TrendHybridHttpsCheck time(String time) {
        put(KEY_TIME, time);
        return this;
    }

    /** 请求的域名 */
    public TrendHybridHttpsCheck domain(String domain) {
        put(KEY_DOMAIN, domain);
        return this;
    }

    /** 运营商 */
    public TrendHybridHttpsCheck carrier(String carrier) {
        // carrier is a key separate from the base networkproviders key, so both can be set.
        put(KEY_CARRIER, carrier);
        return this;
    }
}
