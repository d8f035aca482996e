package com.qualerel.track;

/**
 * The trace tag of this run (e.g. the campaign an entry link carried), sent with requests and
 * handed to H5 pages. Null when none was set.
 */
public class TraceTag {
    private static volatile String tag;

    public static String getTag() {
        return tag;
    }

    public static void setTag(String value) {
        tag = value;
    }
}
