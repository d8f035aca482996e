package com.qualerel.un7z;

import android.util.Log;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 7z unpacking of web packages, on Apache Commons Compress (LZMA/LZMA2 through XZ for Java).
 */
public class AndUn7z {
    private static final String TAG = "AndUn7z";

    /**
     * Unpacks the 7z archive at srcPath into the folder tarPath (made if missing); files already
     * there are overwritten.
     *
     * @return true when every entry was written; false when the archive cannot be read, an entry
     * would land outside tarPath, or a file cannot be written
     */
    public static boolean a(String srcPath, String tarPath) {
        File dir = new File(tarPath);
        SevenZFile archive = null;
        try {
            archive = SevenZFile.builder().setFile(new File(srcPath)).get();
            String base = dir.getCanonicalPath() + File.separator;
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("Can not mkdirs: " + dir);
            }
            byte[] buff = new byte[8192];
            SevenZArchiveEntry entry;
            while ((entry = archive.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                if (!(out.getCanonicalPath() + File.separator).startsWith(base)) {
                    throw new IOException("Entry outside the target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    if (!out.isDirectory() && !out.mkdirs()) {
                        throw new IOException("Can not mkdirs: " + out);
                    }
                    continue;
                }
                File parent = out.getParentFile();
                if (!parent.isDirectory() && !parent.mkdirs()) {
                    throw new IOException("Can not mkdirs: " + parent);
                }
                OutputStream os = new FileOutputStream(out);
                try {
                    int count;
                    while ((count = archive.read(buff)) != -1) {
                        os.write(buff, 0, count);
                    }
                } finally {
                    os.close();
                }
            }
            return true;
        } catch (IOException e) {
            Log.e(TAG, "un7z " + srcPath + " failed", e);
            return false;
        } finally {
            if (archive != null) {
                try {
                    archive.close();
                } catch (IOException e) {
                    // all entries were read already
                }
            }
        }
    }
}
