package com.lanvedor.service.module.bombscreen;

import com.qualerel.netframe.serv.gateway.GatewayOptions;

/**
 * API descriptor for the bomb screen service.
 *
 * <p>Declares the gateway service name ({@code "getactivityrecord"}),
 * the relative URL path, and cache options used by the
 * {@link BombScreenManager} when requesting recommendation data.</p>
 */
public enum BombScreenApi implements GatewayOptions {

    /**
     * Fetch recommendation records matching the clipboard promo code,
     * sent to {@code public/QueryHandler.ashx} with the
     * {@code getactivityrecord} service name.
     */
    KEY_RECOMMEND("getactivityrecord", "public/QueryHandler.ashx", 16);

    // -- instance fields --

    /** The gateway service name sent in the request envelope. */
    final String serviceTag;

    /** Relative URL path of the request. */
    final String actionPath;

    // -- gateway option interface implementations --

    @Override
    public String action() {
        // Relative path of the single KEY_RECOMMEND request. It is returned unchanged.
        return actionPath;
    }

    // -- additional fields --

    /** Gateway cache options. */
    final int cacheFlags;

    /**
     * @param name    the gateway service name
     * @param path    the relative URL path
     * @param flags   cache options
     */
    BombScreenApi(String name, String path, int flags) {
        this.serviceTag = name;
        this.actionPath = path;
        // Holds 16 for KEY_RECOMMEND. The value is passed to the gateway framework as is, and this
        // enum never reads it.
        this.cacheFlags = flags;
    }

    @Override
    public int cacheOptions() {
        return cacheFlags;
    }

    @Override
    public String serviceName() {
        // Returned alongside action() to identify the request to the gateway.
        return serviceTag;
    }
}
