/*
 * Accepts a file only if the composite checks pass and the first-bytes check also accepts it,
 * evaluated in that order.
 */
package com.qualerel.photo.filter;

import java.io.File;

/**
 * 增强的过滤器
 */
public class StrictImageFilter extends CompositeImageFilter {

    private final ImageFilter headerFilter = new MagicNumberFilter();

    @Override
    public boolean accept(File file) {
        return super.accept(file) && headerFilter.accept(file);
    }

}
