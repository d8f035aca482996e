/*
 * Accepts a file only when both the readable filter and the extension filter accept it. The
 * extension check runs only if the first one passes.
 */
package com.qualerel.photo.filter;

import java.io.File;

/**
 * 组合型图片过滤器
 */
public class CompositeImageFilter implements ImageFilter {

    private final ImageFilter readableFilter = new ReadableFileFilter();
    private final ImageFilter extensionFilter = new ExtensionFilter();

    @Override
    public boolean accept(File file) {
        return readableFilter.accept(file) && extensionFilter.accept(file);
    }

}
