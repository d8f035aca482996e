package com.qualerel.lib.biz.openssl;

import android.content.Context;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts data sent to the server: AES-128/CBC/PKCS5 with the UTF-8 text, a random 16-byte IV in
 * front of the cipher text. Keys come from {@link Keystore}; a receiver decrypts with the same
 * key and the first 16 bytes as IV.
 */
public class Crypto {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private static SecretKeySpec dataKey;
    private static SecretKeySpec trainKey;

    /**
     * Prepares the keys and checks the cipher is available. Encrypting before init prepares them
     * on first use.
     */
    public static synchronized void init(Context context) {
        if (dataKey == null) {
            try {
                Cipher.getInstance(TRANSFORMATION);
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException("AES is not available", e);
            }
            dataKey = new SecretKeySpec(Keystore.DATA_KEY.getBytes(UTF_8), "AES");
            trainKey = new SecretKeySpec(Keystore.TRAIN_KEY.getBytes(UTF_8), "AES");
        }
    }

    public static byte[] encrypt(String data) {
        init(null);
        return encrypt(data, dataKey);
    }

    /**
     * Same as {@link #encrypt(String)} with the train pages' key.
     */
    public static byte[] encryptTrainHy(String data) {
        init(null);
        return encrypt(data, trainKey);
    }

    private static byte[] encrypt(String data, SecretKeySpec key) {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(data.getBytes(UTF_8));
            byte[] out = new byte[iv.length + body.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(body, 0, out, iv.length, body.length);
            return out;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
