package com.qualerel.lib.core.encode.json;

/**
 * Object-to-JSON writer kept under its old name; it writes through {@link JsonHelper}.
 */
public class Jackson2Json {
    private static final Jackson2Json INSTANCE = new Jackson2Json();

    public static Jackson2Json getInstance() {
        return INSTANCE;
    }

    public String toJson(Object src) {
        return JsonHelper.getInstance().toJson(src);
    }
}
