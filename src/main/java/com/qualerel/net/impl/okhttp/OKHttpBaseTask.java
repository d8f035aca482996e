/*
 * Binds the generic task pipeline to OkHttp, while subclasses still supply the four converters.
 * Each instance owns an engine wrapping its own OkHttpClient, and get sends the converted request
 * through that client and gunzips the reply. The timeout, hostname-verifier and SSL socket-factory
 * accessors read or write that same client, so a setting affects later calls made by this task
 * only.
 */
package com.qualerel.net.impl.okhttp;

import com.squareup.okhttp.Headers;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.internal.http.RealResponseBody;
import com.squareup.okhttp.internal.tls.OkHostnameVerifier;
import com.qualerel.net.impl.BaseHttpTask;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import okio.GzipSource;
import okio.Okio;

public abstract class OKHttpBaseTask extends BaseHttpTask<Request, Response, Headers, Headers> {

    /**
     * Created once per task in the constructor; the setters below change this engine's client, so
     * they take effect for calls made after them.
     */
    private final OKHttpEngine mHttpEngine;

    public OKHttpBaseTask() {
        this.mHttpEngine = new OKHttpEngine();
    }

    /**
     * Decompresses a gzip body by hand. If Content-Encoding is missing or not "gzip"
     * (case-insensitive), or there is no body, the response is returned unchanged. Otherwise the
     * body source is wrapped in a GzipSource, and Content-Encoding and Content-Length are dropped,
     * because the length no longer matches the decompressed stream and readers must not decode the
     * body again.
     */
    static Response unzip(final Response response) {
        String encoding = response.header("Content-Encoding");
        if (!"gzip".equalsIgnoreCase(encoding) || response.body() == null) {
            return response;
        }

        GzipSource gzippedResponseBody = new GzipSource(response.body().source());
        Headers strippedHeaders = response.headers().newBuilder()
                .removeAll("Content-Encoding")
                .removeAll("Content-Length")
                .build();
        return response.newBuilder().headers(strippedHeaders)
                .body(new RealResponseBody(strippedHeaders, Okio.buffer(gzippedResponseBody)))
                .build();
    }

    @Override
    protected Response get(Request request) throws IOException {
        return unzip(mHttpEngine.request(request));
    }

    @Override
    public HostnameVerifier getHostnameVerifier() {
        return this.mHttpEngine.okHttpClient().getHostnameVerifier();
    }

    @Override
    public HostnameVerifier getDefaultHostnameVerifier() {
        // OkHttp's built-in verifier, returned regardless of what setHostnameVerifier installed on
        // the client.
        return OkHostnameVerifier.INSTANCE;
    }

    @Override
    public SSLSocketFactory getSSLSocketFactory() {
        return this.mHttpEngine.okHttpClient().getSslSocketFactory();
    }

    @Override
    public SSLSocketFactory getDefaultSSLSocketFactory() {
        // No default socket factory is offered; callers get null.
        return null;
    }

    @Override
    public void setConnectTimeout(long timeout, TimeUnit unit) {
        this.mHttpEngine.okHttpClient().setConnectTimeout(timeout, unit);
    }

    @Override
    public void setHostnameVerifier(HostnameVerifier hostnameVerifier) {
        this.mHttpEngine.okHttpClient().setHostnameVerifier(hostnameVerifier);
    }

    @Override
    public void setReadTimeout(long timeout, TimeUnit unit) {
        this.mHttpEngine.okHttpClient().setReadTimeout(timeout, unit);
    }

    @Override
    public void setSSLSocketFactory(SSLSocketFactory sslSocketFactory) {
        this.mHttpEngine.okHttpClient().setSslSocketFactory(sslSocketFactory);
    }
}
