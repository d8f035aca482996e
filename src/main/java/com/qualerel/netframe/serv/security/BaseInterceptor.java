/*
 * Root of the interceptor hierarchy: onRequest only rejects a null request and onResponse accepts
 * everything, so subclasses call super first and then add their own headers or checks. The app
 * Context comes from ChainContext.
 */
package com.qualerel.netframe.serv.security;

import android.content.Context;

import com.qualerel.net.RealRequest;
import com.qualerel.net.RealResponse;
import com.qualerel.net.exception.HttpException;
import com.qualerel.netframe.chain.ChainContext;
import com.qualerel.netframe.serv.Interceptor;

public class BaseInterceptor implements Interceptor {

    private static Interceptor instance = new BaseInterceptor();

    public static Interceptor getInstance() {
        return instance;
    }

    @Override
    public void onRequest(RealRequest request) {
        // sneakyThrow throws by itself; the outer throw only tells the compiler the branch ends,
        // letting a checked HttpException(-1) leave a method that declares none.
        if (request == null)
            throw sneakyThrow(new HttpException(-1));
    }

    @Override
    public void onResponse(RealResponse response) throws HttpException {

    }

    protected Context getContext() {
        return ChainContext.getAppContext();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
