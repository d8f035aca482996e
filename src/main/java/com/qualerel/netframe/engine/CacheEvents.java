package com.qualerel.netframe.engine;

/**
 * Desc: 解析一次响应得到的属性，供缓存与统计读取。
 * 键：time-parse（解析耗时）、time-server（服务端时间）、ret（4 为业务成功）、flag-cache（可否缓存）。
 */
public final class CacheEvents {

    private CacheEvents() {
    }

    public interface Attributes {
        Object get(String key);
    }

    public interface Attributes2 extends Attributes {
    }
}
