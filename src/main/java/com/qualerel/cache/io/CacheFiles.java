package com.qualerel.cache.io;

import java.io.File;
import java.io.IOException;

/**
 * File-system helpers of the cache.
 */
public class CacheFiles {

    /**
     * Deletes a file, or a folder with everything in it. True when nothing is left at path
     * (also when nothing was there).
     */
    public static boolean deletePath(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        File file = new File(path);
        deleteTree(file);
        return !file.exists();
    }

    private static void deleteTree(File file) {
        // a symbolic link is removed itself, never followed
        File[] children = file.isDirectory() && !isLink(file) ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    private static boolean isLink(File file) {
        try {
            File parent = file.getAbsoluteFile().getParentFile();
            File inRealParent = new File(parent == null ? null : parent.getCanonicalFile(), file.getName());
            return !inRealParent.getCanonicalFile().equals(inRealParent.getAbsoluteFile());
        } catch (IOException e) {
            return true;
        }
    }
}
