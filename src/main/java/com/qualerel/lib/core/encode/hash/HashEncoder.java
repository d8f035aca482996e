package com.qualerel.lib.core.encode.hash;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as 32 lower-case hex digits. Text is hashed as UTF-8, so
 * encode("abc") gives "900150983cd24fb0d6963f7d28e17f72".
 */
public class HashEncoder {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static String encode(String text) {
        MessageDigest md5 = newDigest();
        md5.update((text == null ? "" : text).getBytes(Charset.forName("UTF-8")));
        return toHex(md5.digest());
    }

    /**
     * Digest of the file's bytes; throws when the file cannot be read.
     */
    public static String encodeFile(File file) throws IOException {
        MessageDigest md5 = newDigest();
        InputStream in = new FileInputStream(file);
        try {
            byte[] buff = new byte[8192];
            int count;
            while ((count = in.read(buff)) != -1) {
                md5.update(buff, 0, count);
            }
        } finally {
            in.close();
        }
        return toHex(md5.digest());
    }

    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // every Java and Android runtime ships MD5
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
            out[i * 2 + 1] = HEX[bytes[i] & 0x0f];
        }
        return new String(out);
    }
}
