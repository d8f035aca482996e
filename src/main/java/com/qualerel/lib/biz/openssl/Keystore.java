package com.qualerel.lib.biz.openssl;

/**
 * Keys of the app's secured traffic. They are settings: a server that checks or decrypts the
 * data must hold the same values.
 */
public class Keystore {
    /**
     * Key the request signature is made with.
     */
    static final String SECURE_KEY = "tcbiz-secure-key-0001";
    /**
     * AES-128 key of data sent to the server (16 bytes).
     */
    static final String DATA_KEY = "tcbiz-data-key01";
    /**
     * AES-128 key of data the train pages send (16 bytes).
     */
    static final String TRAIN_KEY = "tcbiz-train-key1";

    public static String getSecureKey() {
        return SECURE_KEY;
    }
}
