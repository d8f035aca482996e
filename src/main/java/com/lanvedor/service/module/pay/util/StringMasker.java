package com.lanvedor.service.module.pay.util;

public class StringMasker {

    /**
     * mask("13812345678", "*", 3, 4) gives "138****5678". If leftCount + rightCount exceeds the
     * length, raw is returned unchanged.
     */
    public final static String mask(String raw, String maskChar, int leftCount, int rightCount){
        String result = raw;

        if (raw.length() - leftCount - rightCount >= 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(raw.substring(0, leftCount));
            for (int i = 0 ; i < raw.length() - leftCount - rightCount; i++) {
                sb.append(maskChar);
            }
            sb.append(raw.substring(raw.length() - rightCount));

            result = sb.toString();
        }

        return result;
    }
}
