package com.qualerel.photo.filter;

import java.io.File;

/**
 * 图片过滤器: decides whether a file found by a gallery scan is used.
 */
public interface ImageFilter {

    boolean accept(File file);
}
