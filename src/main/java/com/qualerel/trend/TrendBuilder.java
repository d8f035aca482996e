/*
 * One subclass per trend table: trend() names the table, put and setVal fill the point, and commit
 * sends it at once while post queues it for a later batch.
 */
package com.qualerel.trend;

import com.qualerel.trend.entity.TrendPoint;
import com.qualerel.trend.entity.TrendTable;

/**
 * 一个Builder描述一个表
 */
public abstract class TrendBuilder {
    private final TrendClient mTrendClient;
    private final TrendPoint mTrendPoint;
    public TrendBuilder(TrendClient trendClient) {
        mTrendClient = trendClient;
        // trend() runs here, during the superclass constructor, so a subclass must not rely on its
        // own instance fields inside it.
        mTrendPoint = TrendPoint.build(trend());
    }

    public void commit() {
        mTrendClient.sendNow(mTrendPoint);
    }

    public void post() {
        mTrendClient.collect(mTrendPoint);
    }

    public TrendBuilder put(String tagKey, String tagValue) {
        mTrendPoint.put(tagKey, tagValue);
        return this;
    }

    public TrendBuilder setVal(String value) {
        mTrendPoint.setValue(value);
        return this;
    }

    protected abstract TrendTable trend();
}
