/*
 * Holds one OkHttpClient preconfigured with a 5-second connect timeout, a 40-second read timeout
 * and redirect following. Requests run synchronously on it, blocking the calling thread until a
 * response is received or an IOException is thrown.
 */
package com.qualerel.net.impl.okhttp;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * 描述：基于OKHttpClient网络库
 */
public class OKHttpEngine {
    /**
     * Values are in milliseconds: 5 * 1000 = 5000 ms to connect and 40 * 1000 = 40000 ms to read.
     */
    private static final int CONNECT_TIME_OUT = 5 * 1000;
    private static final int READ_TIME_OUT = 40 * 1000;

    private OkHttpClient mOkHttpClient;

    OKHttpEngine() {
        mOkHttpClient = new OkHttpClient();
        mOkHttpClient.setConnectTimeout(CONNECT_TIME_OUT, TimeUnit.MILLISECONDS);
        mOkHttpClient.setReadTimeout(READ_TIME_OUT, TimeUnit.MILLISECONDS);
        mOkHttpClient.setFollowRedirects(true);
    }

    public OkHttpClient okHttpClient() {
        return this.mOkHttpClient;
    }

    /**
     * Executes a call created elsewhere, possibly on another client, so this engine's timeouts and
     * redirect setting need not apply to it.
     */
    public Response request(Call call) throws IOException {
        return call.execute();
    }

    public Response request(Request request) throws IOException {
        return this.mOkHttpClient.newCall(request).execute();
    }

}
