package com.qualerel.lib.core.encode.json;

/**
 * Parsing front of {@link JsonHelper}: same converter, same exclusions.
 */
public class JsonCodec {
    private static final JsonCodec INSTANCE = new JsonCodec();

    public static JsonCodec getInstance() {
        return INSTANCE;
    }

    public <T> T parse(String json, Class<T> clazz) {
        return JsonHelper.getInstance().fromJson(json, clazz);
    }
}
