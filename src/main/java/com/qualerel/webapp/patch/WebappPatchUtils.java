package com.qualerel.webapp.patch;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Applies a bsdiff patch (BSDIFF40: header, then bzip2 control, diff and extra blocks) to a file.
 */
public class WebappPatchUtils {

    private static final int HEADER_SIZE = 32;

    /**
     * Writes newFile from oldFile and patchFile.
     *
     * @return 0 when newFile was written, 1 when the patch is not a valid bsdiff patch, 2 when a
     * file can not be read or written
     */
    public static int patch(String oldFile, String newFile, String patchFile) {
        try {
            byte[] old = readAll(new File(oldFile));
            byte[] patch = readAll(new File(patchFile));
            byte[] result = apply(old, patch);
            if (result == null) {
                return 1;
            }
            OutputStream out = new FileOutputStream(newFile);
            try {
                out.write(result);
            } finally {
                out.close();
            }
            return 0;
        } catch (IOException e) {
            return 2;
        }
    }

    private static byte[] apply(byte[] old, byte[] patch) throws IOException {
        if (patch.length < HEADER_SIZE || !"BSDIFF40".equals(new String(patch, 0, 8, "US-ASCII"))) {
            return null;
        }
        long ctrlLen = readOffset(patch, 8);
        long diffLen = readOffset(patch, 16);
        long newSize = readOffset(patch, 24);
        if (ctrlLen < 0 || diffLen < 0 || newSize < 0 || newSize > Integer.MAX_VALUE
                || HEADER_SIZE + ctrlLen + diffLen > patch.length) {
            return null;
        }
        InputStream ctrl = block(patch, HEADER_SIZE, (int) ctrlLen);
        InputStream diff = block(patch, HEADER_SIZE + (int) ctrlLen, (int) diffLen);
        int extraStart = HEADER_SIZE + (int) ctrlLen + (int) diffLen;
        InputStream extra = block(patch, extraStart, patch.length - extraStart);
        try {
            byte[] result = new byte[(int) newSize];
            byte[] control = new byte[24];
            int newPos = 0;
            int oldPos = 0;
            while (newPos < newSize) {
                readFully(ctrl, control, 24);
                long addLen = readOffset(control, 0);
                long copyLen = readOffset(control, 8);
                long seek = readOffset(control, 16);
                if (addLen < 0 || copyLen < 0 || newPos + addLen > newSize) {
                    return null;
                }
                // add: new = old + diff
                readFully(diff, result, newPos, (int) addLen);
                for (int i = 0; i < addLen; i++) {
                    if (oldPos + i >= 0 && oldPos + i < old.length) {
                        result[newPos + i] += old[oldPos + i];
                    }
                }
                newPos += addLen;
                oldPos += addLen;
                if (newPos + copyLen > newSize) {
                    return null;
                }
                // copy: new bytes taken as they are
                readFully(extra, result, newPos, (int) copyLen);
                newPos += copyLen;
                oldPos += seek;
            }
            return result;
        } finally {
            ctrl.close();
            diff.close();
            extra.close();
        }
    }

    private static InputStream block(byte[] patch, int start, int length) throws IOException {
        return new BZip2CompressorInputStream(new ByteArrayInputStream(patch, start, length));
    }

    /**
     * bsdiff's 8-byte offset: little-endian magnitude, sign in the top bit.
     */
    private static long readOffset(byte[] buf, int pos) {
        long value = 0;
        for (int i = 7; i >= 0; i--) {
            value = (value << 8) | (buf[pos + i] & 0xff);
        }
        return (value & 0x8000000000000000L) != 0 ? -(value & 0x7fffffffffffffffL) : value;
    }

    private static void readFully(InputStream in, byte[] buf, int length) throws IOException {
        readFully(in, buf, 0, length);
    }

    private static void readFully(InputStream in, byte[] buf, int offset, int length) throws IOException {
        new DataInputStream(in).readFully(buf, offset, length);
    }

    private static byte[] readAll(File file) throws IOException {
        byte[] data = new byte[(int) file.length()];
        InputStream in = new FileInputStream(file);
        try {
            new DataInputStream(in).readFully(data);
        } finally {
            in.close();
        }
        return data;
    }
}
