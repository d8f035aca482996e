/*
 * Base NetFrame that validates a NetRequest, attaches the subclass's request factory as its
 * executor, and hands the request to a Dispatcher either synchronously or with a callback wrapper.
 * Subclasses supply the factory, the response cache registered on the dispatcher, and a
 * ResponseWrapper per enqueued call, which receives a Handler on the main looper.
 */
package com.qualerel.netframe.wrapper;

import android.os.Handler;
import android.os.Looper;

import com.qualerel.net.RealResponse;
import com.qualerel.net.exception.HttpException;
import com.qualerel.netframe.NetFrame;
import com.qualerel.netframe.NetRequest;
import com.qualerel.netframe.ResponseListener;
import com.qualerel.netframe.cache.ResponseCache;
import com.qualerel.netframe.engine.Dispatcher;
import com.qualerel.netframe.engine.RealRequestFactory;

public abstract class BaseWrapper implements NetFrame {
    private final Dispatcher client;
    private final Handler handler;

    public BaseWrapper(Dispatcher client) {
        this.client = client;
        // This calls an overridable method during construction, so getBodyBuilder must not rely on
        // subclass instance fields.
        this.client.setResponseCache(getBodyBuilder());
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public RealResponse execute(NetRequest request) throws HttpException {
        // Checking before preparing lets prepareRequest assume a non-null request with a spec; a
        // failure throws HttpException to the caller.
        checkRequest(request);
        prepareRequest(request);
        return client.newCall(request).execute();
    }

    @Override
    public String enqueue(NetRequest request, ResponseListener responseListener) {
        // The wrapper is built before validation so that a failed check is reported through its
        // onError, after which null is returned instead of a request id.
        ResponseWrapper wrapper = createWrapper(request, responseListener, handler);
        try {
            checkRequest(request);
            prepareRequest(request);
            client.newCall(request).enqueue(wrapper);
            return request.getRequestId();
        } catch (HttpException e) {
            wrapper.onError(e);
        }
        return null;
    }

    public abstract RealRequestFactory getInterceptor();

    public abstract ResponseCache getBodyBuilder();

    public abstract ResponseWrapper createWrapper(NetRequest netRequest, ResponseListener responseListener, Handler handler);

    @Override
    public void cancel(String s) {
        client.cancel(s);
    }

    protected void checkRequest(NetRequest request) throws HttpException {
        if (request == null || request.getSpec() == null)
            throw new HttpException(-1, "Please check the requester & service ! It can't be null !");
    }

    public Dispatcher getClient() {
        return client;
    }

    protected void prepareRequest(NetRequest netRequest) {
        netRequest.setExecutor(getInterceptor());
    }
}
