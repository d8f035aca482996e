package com.qualerel.photo.filter;

import java.io.File;

/**
 * 可读文件过滤器: accepts existing, readable, non-empty files.
 */
public class ReadableFileFilter implements ImageFilter {

    @Override
    public boolean accept(File file) {
        return file != null && file.isFile() && file.canRead() && file.length() > 0;
    }

}
