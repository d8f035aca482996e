package com.qualerel.netframe.entity;

import com.google.mytcjson.reflect.TypeToken;
import com.qualerel.lib.core.encode.json.JsonHelper;

import java.lang.reflect.Type;

/**
 * Desc: 最外层报文 {@code {"response": {"header": {...}, "body": {...}}}}。
 */
public class ResponseContainer<T> {
    private ResponseContent<T> response;

    public ResponseContent<T> getResponse() {
        return response;
    }

    /**
     * Parses the whole text, the body into {@code dataCls}; a null class parses no body (the
     * response is then null). Throws when the text does not fit.
     */
    @SuppressWarnings("unchecked")
    public ResponseContainer<T> fromJson(String json, Class<T> dataCls) {
        if (dataCls == null) {
            return this;
        }
        Type type = TypeToken.getParameterized(ResponseContainer.class, dataCls).getType();
        return (ResponseContainer<T>) JsonHelper.getInstance().fromJson(json, type);
    }
}
