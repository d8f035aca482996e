/*
 * Runs one HTTP exchange as a fixed pipeline that subclasses fill in. A request converter, helped
 * by the request-header converter, turns the framework's RealRequest into the engine's own request
 * type, and get performs the call. A response converter, with the response-header converter, then
 * turns the engine's reply back into a RealResponse. Any IOException raised along the way becomes
 * an HttpException.
 */
package com.qualerel.net.impl;

import android.text.TextUtils;

import com.qualerel.net.HttpTask;
import com.qualerel.net.RealRequest;
import com.qualerel.net.RealResponse;
import com.qualerel.net.convert.RequestConvert;
import com.qualerel.net.convert.RequestHeaderConvert;
import com.qualerel.net.convert.ResponseConvert;
import com.qualerel.net.convert.ResponseHeaderConvert;
import com.qualerel.net.exception.HttpException;

import java.io.IOException;

public abstract class BaseHttpTask<REQ, RSP, REQ_HEAD, RSP_HEAD> implements HttpTask {

    @Override
    public RealResponse executed(RealRequest request) throws HttpException {
        try {
            // The converters are asked for on every call, and an IOException thrown while
            // converting is mapped exactly like a network failure.
            RSP response = get(reqConvert().getRequest(request, reqHeaderConvert()));
            return rspConvert().getResponse(response, rspHeaderConvert());
        } catch (IOException e) {
            // 被取消的请求为 -4，其余 IO 错误为 -2
            throw new HttpException(TextUtils.equals("Canceled", e.getLocalizedMessage())
                    ? -4 : -2, e.getMessage(), e);
        }
    }

    protected abstract RequestConvert<REQ, REQ_HEAD> reqConvert();

    protected abstract ResponseConvert<RSP, RSP_HEAD> rspConvert();

    protected abstract RequestHeaderConvert<REQ_HEAD> reqHeaderConvert();

    protected abstract ResponseHeaderConvert<RSP_HEAD> rspHeaderConvert();

    /**
     * Performs the actual network call with the converted request; an IOException thrown here
     * lands in the catch block of executed.
     */
    protected abstract RSP get(REQ request) throws IOException;

}
