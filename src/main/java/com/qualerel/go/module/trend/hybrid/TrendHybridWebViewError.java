package com.qualerel.go.module.trend.hybrid;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.entity.TrendTable;

/**
 * WebView加载错误统计
 *
 */
public class TrendHybridWebViewError extends TrendHybridBase {

    private static final String KEY_ERROR_TYPE = "errorType";
    private static final String KEY_ERROR_CODE = "errorCode";
    private static final String KEY_ERROR_DESC = "errorDesc";
    private static final String KEY_FAIL_URL = "failUrl";
    private static final String KEY_DOMAIN = "domain";
    private static final String KEY_WEBSITE = "website";
    private static final String KEY_PROJECT = "project";

    private static final TrendTable TREND_TABLE = new TrendTable("tcgo.hy.webview.error", "1");

    public TrendHybridWebViewError(TrendClient trendClient) {
        super(trendClient);
    }

    @Override
    protected TrendTable trend() {
        return TREND_TABLE;
    }

    /** 错误类型 */
    public TrendHybridWebViewError errorType(String errorType) {
        put(KEY_ERROR_TYPE, errorType);
        return this;
    }

    /** 错误码 */
    public TrendHybridWebViewError errorCode(String errorCode) {
        put(KEY_ERROR_CODE, errorCode);
        return this;
    }

    /** 错误描述 */
    public TrendHybridWebViewError errorDesc(String errorDesc) {
        put(KEY_ERROR_DESC, errorDesc);
        return this;
    }

    /** 加载失败的地址 */
    public TrendHybridWebViewError failUrl(String failUrl) {
        put(KEY_FAIL_URL, failUrl);
        return this;
    }

    /** 域名 */
    public TrendHybridWebViewError domain(String domain) {
        put(KEY_DOMAIN, domain);
        return this;
    }

    /** 站点 */
    public TrendHybridWebViewError website(String website) {
        put(KEY_WEBSITE, website);
        return this;
    }

    /** 项目名 */
    public TrendHybridWebViewError project(String project) {
        put(KEY_PROJECT, project);
        return this;
    }
}
