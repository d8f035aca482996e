package com.qualerel.net.impl.okhttp.convert;

import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.qualerel.net.RealRequest;
import com.qualerel.net.RealRequestBody;
import com.qualerel.net.convert.RequestConvert;
import com.qualerel.net.convert.RequestHeaderConvert;

import java.io.IOException;

/**
 * 描述：请求转换为OKHttp请求，有请求体时为POST，否则为GET
 */
public class OKHttpRequestConvert extends RequestConvert<Request, Headers> {

    @Override
    public Request getRequest(RealRequest request, RequestHeaderConvert<Headers> convert) throws IOException {
        Request.Builder builder = new Request.Builder()
                .headers(convert.getRequestHeaders(request.headers()));
        try {
            builder.url(request.url());
        } catch (IllegalArgumentException e) {
            throw new IOException("Bad url: " + request.url(), e);
        }

        RealRequestBody body = request.body();
        if (body != null) {
            // The charset goes into the content type, so the text is sent as UTF-8.
            MediaType type = MediaType.parse(body.contentType() + "; charset=utf-8");
            builder.post(RequestBody.create(type, body.string()));
        } else {
            builder.get();
        }
        return builder.build();
    }
}
