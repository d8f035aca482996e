/*
 * Turns a gateway NetRequest into a JSON POST. The spec's service name yields a request head, the
 * body becomes a parameter map, and the configured header name-values become a string map; all
 * three are wrapped in RequestJson and serialized. Plain objects are flattened by reflection over
 * their own declared fields, reading each through a getter or the field itself.
 */
package com.qualerel.netframe.wrapper.gateway;

import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.lib.core.encode.json.JsonIgnore;
import com.qualerel.net.RealRequest;
import com.qualerel.net.RealRequestBody;
import com.qualerel.netframe.NetRequest;
import com.qualerel.netframe.chain.ChainContext;
import com.qualerel.netframe.chain.HeaderProvider;
import com.qualerel.netframe.engine.RealRequestFactory;
import com.qualerel.netframe.serv.gateway.GatewayRequest;
import com.qualerel.netframe.wrapper.gateway.entity.RequestHead;
import com.qualerel.netframe.wrapper.gateway.entity.RequestJson;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GatewayRequestFactory extends RealRequestFactory {

    // Reads a value through its getter, falling back to the field; "" when neither is readable.
    public static Object readProperty(Object object, String name) {
        if (object == null || name == null || "".equals(name))
            return "";
        Class<?> clazz = object.getClass();
        Object obj;
        try {
            // Only a getter declared on the object's own class is found, named "get" plus the
            // capitalized name, so "userId" looks up getUserId(); inherited or is-prefixed getters
            // fall through to reading the field.
            Method getter = clazz.getDeclaredMethod("get" + Character.toUpperCase(name.charAt(0)) + name.substring(1));
            if (!Modifier.isPublic(getter.getModifiers()))
                getter.setAccessible(true);
            obj = getter.invoke(object);
        } catch (Exception e1) {
            try {
                Field field = clazz.getDeclaredField(name);
                if (!Modifier.isPublic(field.getModifiers()))
                    field.setAccessible(true);
                obj = field.get(object);
            } catch (Exception e) {
                obj = "";
            }
        }
        return obj;
    }

    private static <T> HashMap<String, Object> toMap(T body) {
        HashMap<String, Object> map = new HashMap<>();
        Class<?> clazz = body.getClass();
        Field[] fields = clazz.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            String fn = fields[i].getName();
            Object fv = readProperty(body, fn);
            // Ignored fields and values that are null or "" are left out, so a field holding "" is
            // never sent.
            if (!fields[i].isAnnotationPresent(JsonIgnore.class)) {
                if (fv != null && !fv.equals(""))
                    map.put(fn, fv);
            }
        }
        return map;
    }

    @Override
    public RealRequest create(NetRequest netRequest) {
        // The cast holds because GatewayWrapper.checkRequest rejects any spec that is not a
        // GatewayRequest.
        GatewayRequest request = (GatewayRequest) netRequest.getSpec();
        RequestHead head = ChainContext.getRequestHeadFactory().createHead(request.serviceName());

        Object body = netRequest.getBody();
        // EmptyBody has no fields, so a null body becomes an empty parameter map.
        if (body == null)
            body = new EmptyBody();

        // A Map body is used as is, and its keys are taken to be strings.
        Map<String, Object> params = body instanceof Map ? (Map<String, Object>) body : toMap(body);

        List<HeaderProvider.NameValue> nameValues = ChainContext.getConfig().getHeaderProvider().getNameValues();
        int size = nameValues == null ? 0 : nameValues.size();
        HeaderProvider.NameValue nv;
        HashMap<String, String> nvMap = new HashMap<>();

        // Null entries are skipped, and for a repeated name the later value wins in nvMap.
        for (int i = 0; i < size; i++) {
            nv = nameValues.get(i);
            if (nv == null)
                continue;
            nvMap.put(nv.getName(), nv.getValue());
        }

        RequestJson json = new RequestJson(head, params, nvMap);
        String jsonStr = JsonHelper.getInstance().toJson(json);
        // A failed serialization yields null rather than a request.
        if (jsonStr == null)
            return null;

        return new RealRequest.Builder()
                .url(request.url())
                .headers(request.headers())
                .post(RealRequestBody.create("application/json", jsonStr))
                .build();
    }

    static class EmptyBody {

    }
}
