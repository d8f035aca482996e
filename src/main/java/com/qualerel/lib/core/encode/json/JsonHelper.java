package com.qualerel.lib.core.encode.json;

import com.google.mytcjson.ExclusionStrategy;
import com.google.mytcjson.FieldAttributes;
import com.google.mytcjson.Gson;
import com.google.mytcjson.GsonBuilder;

import java.lang.reflect.Type;

/**
 * Shared JSON converter. Fields marked {@link JsonExclude} or {@link JsonIgnore} are left out in
 * both directions, and HTML characters are written as they are.
 */
public class JsonHelper {
    private static volatile JsonHelper instance;

    private final Gson gson;

    private JsonHelper() {
        gson = new GsonBuilder()
                .disableHtmlEscaping()
                .setExclusionStrategies(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        return f.getAnnotation(JsonExclude.class) != null
                                || f.getAnnotation(JsonIgnore.class) != null;
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                })
                .create();
    }

    public static JsonHelper getInstance() {
        if (instance == null) {
            synchronized (JsonHelper.class) {
                if (instance == null) {
                    instance = new JsonHelper();
                }
            }
        }
        return instance;
    }

    public String toJson(Object src) {
        return gson.toJson(src);
    }

    /**
     * Serializes with the given type, e.g. a TypeToken's type for generic lists.
     */
    public String toJson(Object src, Type typeOfSrc) {
        return gson.toJson(src, typeOfSrc);
    }

    /**
     * A null or empty string gives null; malformed JSON throws Gson's JsonSyntaxException.
     */
    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public <T> T fromJson(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }
}
