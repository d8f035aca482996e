package com.qualerel.netframe.cache;

/**
 * Desc: 缓存配置，由服务枚举的缓存标志得出。
 * <p>
 * 16：保存业务成功的响应，网络失败时返回未过期的缓存；32：不缓存。
 */
public class CacheOptions {
    private static final int FLAG_CACHE = 16;
    // Cached copies are kept for three days.
    private static final long DEFAULT_AGE = 3L * 24 * 60 * 60 * 1000;
    private static final String DEFAULT_PATH = "netframe";

    private final int flags;

    private CacheOptions(int flags) {
        this.flags = flags;
    }

    public static CacheOptions create(int flags) {
        return new CacheOptions(flags);
    }

    public static CacheOptions of(int flags) {
        return create(flags);
    }

    public static CacheOptions from(int flags) {
        return create(flags);
    }

    public boolean isEnabled() {
        return (flags & FLAG_CACHE) != 0;
    }

    /**
     * Directory name under the cache root.
     */
    public String getPath() {
        return DEFAULT_PATH;
    }

    /**
     * Longest age, in milliseconds, of a copy that may still be read.
     */
    public long getAge() {
        return DEFAULT_AGE;
    }
}
