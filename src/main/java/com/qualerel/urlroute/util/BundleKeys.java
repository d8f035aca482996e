package com.qualerel.urlroute.util;

/**
 * Keys the router puts into the bundle of a route.
 */
public class BundleKeys {
    /**
     * Present in the extras of every Activity the router starts.
     */
    public static final String URL_BRIDGE_FLAG = "urlBridgeFlag";
    /**
     * Request code of a route started for a result, as a string (see RouteBuilder.withRequestCode).
     */
    public static final String JUMP_CODE = "bridgeJumpCode";

    private BundleKeys() {
    }

    /**
     * The bridge form of a parameter key: "jumpCode" becomes "bridgeJumpCode", so a link can
     * carry the bridge keys above as plain parameters.
     */
    public static String alias(String key) {
        if (key == null || key.length() == 0) {
            return "bridge";
        }
        return "bridge" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
    }
}
