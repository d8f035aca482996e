package com.qualerel.lib.core.encode.base64;

import android.util.Base64;

/**
 * Standard Base64 (RFC 4648 alphabet, padded) on one line, without line breaks.
 */
public class Base64Encoder {

    public static byte[] encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }
}
