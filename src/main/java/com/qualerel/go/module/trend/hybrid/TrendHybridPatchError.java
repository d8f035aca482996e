/*
 * Records a failed incremental patch: local and server versions, project, success count, error
 * type and detailed error each go under a fixed key beside the base fields. trend() returns one
 * table shared by all instances. All values are strings, so a count must be converted before
 * successCount is called.
 */
package com.qualerel.go.module.trend.hybrid;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.entity.TrendTable;

/**
 * dlc增量升级失败统计
 *
 */
public class TrendHybridPatchError extends TrendHybridBase {

    private static final String KEY_LOCAL_VERSION = "localVersion";
    private static final String KEY_PROJECT = "project";
    private static final String KEY_SUC_COUNT = "sucCount";
    private static final String KEY_ERR_TYPE = "errType";
    private static final String KEY_PATCH_ERR = "patchErr";
    private static final String KEY_SERVER_VERSION = "serverVersion";

    private static final TrendTable TREND_TABLE = new TrendTable("tcgo.hy.patch.err", "1");

    public TrendHybridPatchError(TrendClient trendClient) {
        super(trendClient);
    }

    @Override
    protected TrendTable trend() {
        return TREND_TABLE;
    }

    /** 本地版本 */
    public TrendHybridPatchError localVersion(String version) {
        put(KEY_LOCAL_VERSION, version);
        return this;
    }

    /** 项目名 */
    public TrendHybridPatchError project(String project) {
        put(KEY_PROJECT, project);
        return this;
    }

    /** 成功次数 */
    public TrendHybridPatchError successCount(String count) {
        // The method is named successCount but writes the key sucCount.
        put(KEY_SUC_COUNT, count);
        return this;
    }

    /** 失败原因 */
    public TrendHybridPatchError errType(String type) {
        put(KEY_ERR_TYPE, type);
        return this;
    }

    /** 详细错误信息 */
    public TrendHybridPatchError patchErr(String patch) {
        put(KEY_PATCH_ERR, patch);
        return this;
    }

    /** 服务器版本 */
    public TrendHybridPatchError serverVersion(String version) {
        // Together with localVersion this puts both version strings of the failed patch into one
        // record.
        put(KEY_SERVER_VERSION, version);
        return this;
    }
}
