package com.qualerel.cache.io;

/**
 * Path helpers kept under the name older callers use; they work as {@link CacheFiles}.
 */
public class FileHelper {

    /**
     * Deletes a file, or a folder with everything in it; see {@link CacheFiles#deletePath(String)}.
     */
    public static boolean deletePath(String path) {
        return CacheFiles.deletePath(path);
    }
}
