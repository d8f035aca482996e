package com.qualerel.location;

/**
 * 坐标系: WGS84 is the GPS system, GCJ02 the one used by maps in mainland China.
 */
public enum CoordType {
    WGS84,
    GCJ02
}
