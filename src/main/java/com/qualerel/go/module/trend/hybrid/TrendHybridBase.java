/*
 * Abstract base for hybrid records that adds common device and environment fields on top of
 * TrendBuilder; each setter puts one value under a fixed key and returns this. Subclasses choose
 * the table by overriding trend(). These setters return TrendHybridBase, so a chain that calls
 * them first loses access to subclass setters, and subclass setters should come first.
 */
package com.qualerel.go.module.trend.hybrid;

import com.qualerel.trend.TrendBuilder;
import com.qualerel.trend.TrendClient;

/**
 * Hybrid基础打底统计
 *
 */
public abstract class TrendHybridBase extends TrendBuilder {

    private static final String KEY_REF_ID = "refId";
    private static final String KEY_RELEASE = "release";
    private static final String KEY_OS_NAME = "osName";
    private static final String KEY_SDK_VERSION = "sdkInt";
    private static final String KEY_CITY = "cityname";
    private static final String KEY_NET_PROVIDER = "networkproviders";
    private static final String KEY_DEVICE_NAME = "deviceName";

    public TrendHybridBase(TrendClient trendClient) {
        super(trendClient);
    }

    /**
     * refId
     */
    public TrendHybridBase refID(String refId) {
        put(KEY_REF_ID, refId);
        return this;
    }

    /**
     * release 版本号
     */
    public TrendHybridBase isRelease(String releaseNo) {
        put(KEY_RELEASE, releaseNo);
        return this;
    }

    /**
     * 平台
     */
    public TrendHybridBase osName(String version) {
        // The argument is stored as given under osName, just as sdkVersion stores its argument
        // under sdkInt.
        put(KEY_OS_NAME, version);
        return this;
    }

    /**
     * 系统SDK版本号
     */
    public TrendHybridBase sdkVersion(String osVersion) {
        put(KEY_SDK_VERSION, osVersion);
        return this;
    }

    /**
     * 城市名称
     */
    public TrendHybridBase city(String cityId) {
        put(KEY_CITY, cityId);
        return this;
    }

    /**
     * 运营商
     */
    public TrendHybridBase netProvider(String operator) {
        put(KEY_NET_PROVIDER, operator);
        return this;
    }

    /**
     * 设备名称
     */
    public TrendHybridBase deviceName(String deviceName) {
        put(KEY_DEVICE_NAME, deviceName);
        return this;
    }

}
