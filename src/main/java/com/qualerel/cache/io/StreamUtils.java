package com.qualerel.cache.io;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipInputStream;

/**
 * Stream helpers.
 */
public class StreamUtils {

    /**
     * Unpacks a zip stream into dir (made if missing) and closes the stream. Entries that would
     * land outside dir are refused with an IOException.
     */
    public static void copyTo(InputStream zip, String dir) throws IOException {
        ZipInputStream in = new ZipInputStream(zip);
        try {
            ZipUtils.extract(in, new File(dir));
        } finally {
            in.close();
        }
    }

    /**
     * Writes the rest of in to file, creating its folders. The stream stays open.
     */
    static void writeTo(InputStream in, File file) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Can not mkdirs: " + dir);
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buff = new byte[8192];
            int count;
            while ((count = in.read(buff)) != -1) {
                out.write(buff, 0, count);
            }
        } finally {
            out.close();
        }
    }
}
