/*
 * Parses JSON text into Java objects through one shared Gson instance, which the private
 * constructor builds and getInstance hands out. The instance turns off HTML escaping and skips
 * every field that carries the JsonExclude annotation. It also installs its own deserializer for
 * the raw HashMap type. Callers pass the target type to fromJson, which hands the work straight to
 * that Gson.
 */
package com.lanvedor.service.module.webapp.core.utils;

import com.google.mytcjson.ExclusionStrategy;
import com.google.mytcjson.FieldAttributes;
import com.google.mytcjson.Gson;
import com.google.mytcjson.GsonBuilder;
import com.google.mytcjson.JsonDeserializationContext;
import com.google.mytcjson.JsonDeserializer;
import com.google.mytcjson.JsonElement;
import com.google.mytcjson.JsonObject;
import com.google.mytcjson.reflect.TypeToken;
import com.qualerel.lib.core.encode.json.JsonExclude;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class JsonUtils {
    private Gson gson;
    /**
     * Gson asks this strategy about every field; only the annotation decides, and no class is ever
     * skipped as a whole.
     */
    ExclusionStrategy exclusionStrategy = new ExclusionStrategy() {
        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return f.getAnnotation(JsonExclude.class) != null;
        }
    };
    private static JsonUtils instance = null;

    private JsonUtils() {
        // The field initializer for exclusionStrategy runs before this constructor body, so the
        // strategy passed here already holds its value.
        gson = new GsonBuilder().disableHtmlEscaping().setExclusionStrategies(exclusionStrategy).registerTypeAdapter(new TypeToken<HashMap>() { }.getType(), new JsonDeserializer<HashMap<String, Object>>() {
            @Override
            public HashMap<String, Object> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                // Copies only the top-level members, and each value stays a JsonElement, so nested
                // objects are not turned into maps; getAsJsonObject throws when the input is not a
                // JSON object.
                HashMap<String, Object> hashMap = new HashMap<String, Object>();
                JsonObject object = json.getAsJsonObject();
                Set<Map.Entry<String, JsonElement>> entries = object.entrySet();
                for (Map.Entry<String, JsonElement> entry : entries) {
                    hashMap.put(entry.getKey(), entry.getValue());
                }
                return hashMap;
            }
        }).create();
    }

    /**
     * Synchronized so that callers racing on the first call all get the same instance.
     */
    public static synchronized JsonUtils getInstance() {
        if (instance == null) {
            instance = new JsonUtils();
        }
        return instance;
    }

    public <T> T fromJson(String json, java.lang.reflect.Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }
}
