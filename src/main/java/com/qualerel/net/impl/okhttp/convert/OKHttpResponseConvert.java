/*
 * Turns an OkHttp response into a RealResponse by reading the whole body into a string, recording
 * the body's charset, and copying the status code and the converted headers.
 */
package com.qualerel.net.impl.okhttp.convert;

import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;
import com.squareup.okhttp.internal.Util;
import com.qualerel.net.RealResponse;
import com.qualerel.net.RealResponseBody;
import com.qualerel.net.convert.ResponseConvert;
import com.qualerel.net.convert.ResponseHeaderConvert;

import java.io.IOException;

/**
 * 描述：OKHttp响应结果基础转换，直接转换为字符串
 */
public class OKHttpResponseConvert extends ResponseConvert<Response, Headers> {
    @Override
    public RealResponse getResponse(Response response, ResponseHeaderConvert<Headers> convert) throws IOException {
        final ResponseBody body = response.body();
        // string() reads the stream to the end and closes it, so the body cannot be read again,
        // and the whole payload is held in memory.
        final RealResponseBody realBody = new RealResponseBody(body.string());

        final MediaType contentType = body.contentType();
        // The charset comes from Content-Type, with UTF-8 used when the type has no charset
        // parameter; with no Content-Type at all, setCharset is not called.
        if (contentType != null)
            realBody.setCharset(contentType.charset(Util.UTF_8));

        return new RealResponse.Builder()
                .headers(convert.getResponseHeaders(response.headers()))
                .response(realBody)
                .code(response.code())
                .build();
    }
}
