package com.qualerel.location;

/**
 * 定位来源
 */
public enum LocationType {
    GPS,
    NETWORK,
    WIFI,
    CELL,
    OFFLINE,
    UNKNOWN
}
