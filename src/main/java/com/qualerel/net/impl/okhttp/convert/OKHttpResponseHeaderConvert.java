/*
 * Copies every name/value pair from OkHttp Headers into a new RealHeaders, keeping repeated
 * headers as separate entries; a null input yields an empty RealHeaders rather than null.
 */
package com.qualerel.net.impl.okhttp.convert;

import com.squareup.okhttp.Headers;
import com.qualerel.net.RealHeaders;
import com.qualerel.net.convert.ResponseHeaderConvert;

import java.util.List;
import java.util.Set;

/**
 * 描述：服务端响应头部转换
 */
public class OKHttpResponseHeaderConvert extends ResponseHeaderConvert<Headers> {

    @Override
    public RealHeaders getResponseHeaders(Headers headers) {
        RealHeaders _headers = new RealHeaders();

        if(headers != null) {
            Set<String> keys = headers.names();

            if(keys != null) {
                // names() gives each name once and values(name) returns all its occurrences, so
                // two Set-Cookie lines become two addHeader calls under the same name.
                for(String name : keys) {
                    List<String> values = headers.values(name);
                    if(values != null){
                        for (String value : values) {
                            _headers.addHeader(name, value);
                        }
                    }
                }
            }
        }

        return _headers;
    }

}
