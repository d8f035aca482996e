// Stand-in for Alibaba JAQ security (not served): local request signing.
package com.alibaba.wireless.security.jaq;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs locally, HMAC-SHA256 of the input keyed with the key the caller names, as lower-case hex.
 */
public class SecuritySignature {

    public SecuritySignature(Context context) {
    }

    public String sign(String input, String key) throws JAQException {
        if (input == null || key == null || key.isEmpty()) {
            throw new JAQException("nothing to sign or no key");
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] sig = mac.doFinal(input.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : sig) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new JAQException(e.getMessage());
        }
    }
}
