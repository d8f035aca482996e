/*
 * Accepts a file when its name, not its full path, ends with one of the listed suffixes. The
 * comparison is case-sensitive, and the first match returns true.
 */
package com.qualerel.photo.filter;

import java.io.File;

/**
 * 根据扩展名筛选图片
 */
public class ExtensionFilter implements ImageFilter {

    private static final String[] IMAGE_EXTENSIONS = new String[]{
            ".jpg", ".png", ".bmp", "jpeg", ".gif", ".tif"
    };

    @Override
    public boolean accept(File file) {
        String path = file.getName();
        for (String extension : IMAGE_EXTENSIONS) {
            if (path.endsWith(extension))
                return true;
        }
        return false;
    }

}
