// Stand-in for the app's backend (not served): JSON helpers over the build's Gson (com.google.mytcjson).
package backend;

import com.google.mytcjson.Gson;
import com.google.mytcjson.GsonBuilder;
import com.google.mytcjson.JsonArray;
import com.google.mytcjson.JsonElement;
import com.google.mytcjson.JsonNull;
import com.google.mytcjson.JsonObject;
import com.google.mytcjson.JsonParser;
import com.google.mytcjson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

final class Json {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Json() {
    }

    static JsonElement parse(String text) {
        return new JsonParser().parse(text);
    }

    static String write(Object value) {
        return GSON.toJson(value instanceof JsonElement ? value : GSON.toJsonTree(value));
    }

    /** An object from key/value pairs; null values are left out, as the app leaves them out. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            JsonElement v = tree(kv[i + 1]);
            if (v != null && !v.isJsonNull())
                o.add((String) kv[i], v);
        }
        return o;
    }

    static JsonArray arr(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object item : items)
            a.add(tree(item));
        return a;
    }

    static JsonElement tree(Object v) {
        if (v == null)
            return JsonNull.INSTANCE;
        if (v instanceof JsonElement)
            return (JsonElement) v;
        if (v instanceof String)
            return new JsonPrimitive((String) v);
        if (v instanceof Number)
            return new JsonPrimitive(String.valueOf(v));
        if (v instanceof Boolean)
            return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection)
            return arr((Collection<?>) v);
        if (v instanceof Map) {
            JsonObject o = new JsonObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet())
                o.add(String.valueOf(e.getKey()), tree(e.getValue()));
            return o;
        }
        return GSON.toJsonTree(v);
    }

    /** The text of a field ("" when missing or null); numbers and booleans as their text. */
    static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull())
            return "";
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean has(JsonObject o, String key) {
        return !str(o, key).isEmpty();
    }

    static JsonObject objOf(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : null;
    }

    static JsonArray arrOf(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : a)
            if (e.isJsonObject())
                list.add(e.getAsJsonObject());
        return list;
    }

    static List<String> strings(JsonArray a) {
        List<String> list = new ArrayList<>();
        for (JsonElement e : a)
            if (e.isJsonPrimitive())
                list.add(e.getAsString());
        return list;
    }

    /** Copies the given fields of from into to where from holds a non-empty value. */
    static void merge(JsonObject to, JsonObject from, String... keys) {
        for (String k : keys) {
            if (from.has(k) && !from.get(k).isJsonNull()
                    && !(from.get(k).isJsonPrimitive() && from.get(k).getAsString().isEmpty()))
                to.add(k, from.get(k).deepCopy());
        }
    }

    /** Copies every field of from into to except the ones named. */
    static void mergeAll(JsonObject to, JsonObject from, String... except) {
        java.util.Set<String> skip = new java.util.HashSet<>(java.util.Arrays.asList(except));
        for (Map.Entry<String, JsonElement> e : from.entrySet())
            if (!skip.contains(e.getKey()) && !e.getValue().isJsonNull())
                to.add(e.getKey(), e.getValue().deepCopy());
    }
}
