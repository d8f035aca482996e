package com.qualerel.cache.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File copy helpers.
 */
public class FileUtils {

    /**
     * Copies src over dest, creating dest's folders.
     */
    public static void copyFile(File src, File dest) throws IOException {
        InputStream in = new FileInputStream(src);
        try {
            StreamUtils.writeTo(in, dest);
        } finally {
            in.close();
        }
    }
}
