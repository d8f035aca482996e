package com.qualerel.net.impl.okhttp.convert;

import com.squareup.okhttp.Headers;
import com.qualerel.net.RealHeaders;
import com.qualerel.net.convert.RequestHeaderConvert;

/**
 * 描述：请求头部转换
 */
public class OKHttpRequestHeaderConvert extends RequestHeaderConvert<Headers> {

    @Override
    public Headers getRequestHeaders(RealHeaders headers) {
        Headers.Builder builder = new Headers.Builder();
        int size = headers == null ? 0 : headers.size();
        for (int i = 0; i < size; i++) {
            builder.add(headers.name(i), headers.value(i));
        }
        return builder.build();
    }
}
