package com.qualerel.lib.core.encode.json;

/**
 * Writing front of {@link JsonHelper}: same converter, same exclusions.
 */
public class JsonEncoder {
    private static final JsonEncoder INSTANCE = new JsonEncoder();

    public static JsonEncoder getInstance() {
        return INSTANCE;
    }

    public String toJson(Object src) {
        return JsonHelper.getInstance().toJson(src);
    }
}
