package com.qualerel.cache.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Zip unpacking.
 */
public class ZipUtils {

    /**
     * Unpacks the zip file into dir, made if missing; files already there are overwritten.
     *
     * @return true when every entry was written; an archive with no entries gives false
     * @throws IOException when the file cannot be read or an entry would land outside dir
     */
    public static boolean unzip(File zipFile, String dir) throws IOException {
        ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile));
        try {
            return extract(in, new File(dir)) > 0;
        } finally {
            in.close();
        }
    }

    /**
     * Writes each entry below dir and returns how many entries there were.
     */
    static int extract(ZipInputStream in, File dir) throws IOException {
        String base = dir.getCanonicalPath() + File.separator;
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Can not mkdirs: " + dir);
        }
        int count = 0;
        ZipEntry entry;
        while ((entry = in.getNextEntry()) != null) {
            File out = new File(dir, entry.getName());
            if (!(out.getCanonicalPath() + (entry.isDirectory() ? File.separator : "")).startsWith(base)) {
                throw new IOException("Entry outside the target folder: " + entry.getName());
            }
            if (entry.isDirectory()) {
                if (!out.isDirectory() && !out.mkdirs()) {
                    throw new IOException("Can not mkdirs: " + out);
                }
            } else {
                StreamUtils.writeTo(in, out);
            }
            in.closeEntry();
            count++;
        }
        return count;
    }
}
