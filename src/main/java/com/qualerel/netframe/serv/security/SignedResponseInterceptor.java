/*
 * Verifies a response before callers see it: it must be HTTP 200, its secver header must equal
 * getVersion, and its reqdata header must equal HashEncoder's encoding of the body text followed
 * by getResponseKey.
 */
package com.qualerel.netframe.serv.security;

import android.text.TextUtils;

import com.qualerel.lib.core.encode.hash.HashEncoder;
import com.qualerel.net.RealResponse;
import com.qualerel.net.exception.HttpException;
import com.qualerel.netframe.exception.TaggedException;

public abstract class SignedResponseInterceptor extends SignedRequestInterceptor {

    @Override
    public void onResponse(RealResponse response) throws HttpException {
        int code = response.code();
        // A non-200 code fails with -51; for example, 404 gives "HTTP CODE IS 404".
        if (response.code() != 200)
            throw new HttpException(-51, String.format("HTTP CODE IS %d", code));

        String secVersion = response.header("secver");
        String reqData = response.header("reqdata");

        // A missing secver header is null and never equals the version string, so it fails with
        // -40; a hash mismatch fails with -41.
        if (!TextUtils.equals(String.valueOf(getVersion()), secVersion)) {
            throw new TaggedException(-40, response.body().string(), "SecureException sec-ver invalid! ");
        }
        if (!TextUtils.equals(HashEncoder.encode(response.body().string() + getResponseKey()), reqData)) {
            throw new TaggedException(-41, response.body().string(), "SecureException req-data invalid!");
        }
    }

    protected abstract String getResponseKey();
}
