package com.qualerel.net.impl.okhttp;

import com.squareup.okhttp.Headers;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.qualerel.net.convert.RequestConvert;
import com.qualerel.net.convert.RequestHeaderConvert;
import com.qualerel.net.convert.ResponseConvert;
import com.qualerel.net.convert.ResponseHeaderConvert;
import com.qualerel.net.impl.okhttp.convert.OKHttpRequestConvert;
import com.qualerel.net.impl.okhttp.convert.OKHttpRequestHeaderConvert;
import com.qualerel.net.impl.okhttp.convert.OKHttpResponseConvert;
import com.qualerel.net.impl.okhttp.convert.OKHttpResponseHeaderConvert;

/**
 * 描述：基于OKHttp的请求任务，四个转换器无状态，全部共用
 */
public class OKHttpTask extends OKHttpBaseTask {

    private static final OKHttpRequestConvert REQUEST_CONVERT = new OKHttpRequestConvert();
    private static final OKHttpResponseConvert RESPONSE_CONVERT = new OKHttpResponseConvert();
    private static final OKHttpRequestHeaderConvert REQUEST_HEADER_CONVERT = new OKHttpRequestHeaderConvert();
    private static final OKHttpResponseHeaderConvert RESPONSE_HEADER_CONVERT = new OKHttpResponseHeaderConvert();

    @Override
    protected RequestConvert<Request, Headers> reqConvert() {
        return REQUEST_CONVERT;
    }

    @Override
    protected ResponseConvert<Response, Headers> rspConvert() {
        return RESPONSE_CONVERT;
    }

    @Override
    protected RequestHeaderConvert<Headers> reqHeaderConvert() {
        return REQUEST_HEADER_CONVERT;
    }

    @Override
    protected ResponseHeaderConvert<Headers> rspHeaderConvert() {
        return RESPONSE_HEADER_CONVERT;
    }
}
