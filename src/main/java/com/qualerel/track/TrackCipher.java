package com.qualerel.track;

import com.qualerel.lib.biz.openssl.Crypto;
import com.qualerel.lib.core.encode.base64.Base64Encoder;

import java.nio.charset.Charset;

/**
 * Encrypts a track value with the app's crypto library, as Base64 text.
 */
class TrackCipher {

    static String encrypt(String value) {
        if (value == null || value.length() == 0) {
            return "";
        }
        byte[] data = Crypto.encrypt(value);
        return data == null ? "" : new String(Base64Encoder.encode(data), Charset.forName("UTF-8"));
    }
}
