/*
 * Keeps a session id across requests: it is read from internal cache storage at config/session and
 * sent as the sxx header, and a new sxx value from a verified response replaces the stored one. It
 * also fixes the request sign key, the response key and version 4 used by the signed-request and
 * signed-response bases.
 */
package com.qualerel.netframe.serv.security;

import android.content.Context;
import android.text.TextUtils;

import com.qualerel.cache.CacheBuilder;
import com.qualerel.net.RealRequest;
import com.qualerel.net.RealResponse;
import com.qualerel.net.exception.HttpException;

public class SessionInterceptor extends SignedResponseInterceptor {
    private static final String SESSION = "session";

    @Override
    protected String getSignKey() {
        return "REQUEST_SIGN_KEY";
    }

    public String getSessionId(Context context) {
        String sess = CacheBuilder.with(context).storage().internal().path("config", SESSION).open().readString();
        // An absent stored id becomes "", so the sxx header is still added, empty, on the first
        // request.
        return sess == null ? "" : sess;
    }

    public void saveSessionId(Context context, String sessionId) {
        CacheBuilder.with(context).storage().internal().path("config", SESSION).open().writeString(sessionId);
    }

    @Override
    public void onRequest(RealRequest request) {
        super.onRequest(request);
        request.headers().addHeader("sxx", getSessionId(getContext()));
    }

    @Override
    public void onResponse(RealResponse response) throws HttpException {
        // The signature checks run first, so a response that fails them throws before any session
        // id is saved.
        super.onResponse(response);
        String sessionId = response.header("sxx");
        // An empty or missing sxx header leaves the stored id unchanged.
        if (!TextUtils.isEmpty(sessionId))
            saveSessionId(getContext(), sessionId);
    }

    @Override
    protected int getVersion() {
        return 4;
    }

    @Override
    protected String getResponseKey() {
        return "RESPONSE_SIGN_KEY";
    }
}
