package com.qualerel.track.entity;

/**
 * Extra data recorded with a page view: the resource shown and its city.
 */
public class TrackPageInfo {
    public String resourceId;
    public String resourceCity;
}
