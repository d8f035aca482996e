/*
 * Reads the first four bytes of a file, converts them to an upper-case hex string, and accepts the
 * file when that string starts with one of a fixed set of header prefixes. Any failure to open or
 * read the file rejects it.
 */
package com.qualerel.photo.filter;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * 根据 MagicNumber 筛选图片
 */
public class MagicNumberFilter implements ImageFilter {

    /**
     * byte数组转换成16进制字符串
     *
     * @param src byte[]
     * @return String
     */
    private String bytesToHex(byte[] src) {
        StringBuilder sb = new StringBuilder();
        if (src == null || src.length <= 0) {
            return null;
        }
        for (byte aSrc : src) {
            // Masking with 0xFF maps a signed byte onto 0–255, so byte -1 becomes 255 and gives
            // "ff". A byte of 8 gives "8", which is padded to "08".
            int v = aSrc & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                sb.append(0);
            }
            sb.append(hv);
        }
        return sb.toString().toUpperCase();
    }

    @Override
    public boolean accept(File file) {
        String magicNumber;
        byte[] b = new byte[4];
        try {
            InputStream is = new FileInputStream(file);
            // -1 means the file is empty. A file shorter than four bytes still passes this check,
            // with the unread bytes of b left at zero.
            if (is.read(b) == -1) {
                is.close();
                return false;
            }
            is.close();
        } catch (Exception ex) {
            return false;
        }

        magicNumber = bytesToHex(b);
        return
                magicNumber != null && (
                        magicNumber.startsWith("FFD8") ||
                                magicNumber.startsWith("89504E47") ||
                                magicNumber.startsWith("47494638") ||
                                magicNumber.startsWith("424D") ||
                                magicNumber.startsWith("49492A00") ||
                                magicNumber.startsWith("52494646")
                );
    }
}
