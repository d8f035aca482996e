package com.qualerel.urlroute;

/**
 * 路由定位串 形如 $[host]/$[path]
 */
public interface RouteLocation {
    /**
     * The host is the part before the slash and the path the part after it.
     */
    String host();

    String path();
}
