/*
 * After the base null check, adds a secver header from getVersion and a reqdata header holding
 * HashEncoder's encoding of the body text followed by getSignKey.
 */
package com.qualerel.netframe.serv.security;

import com.qualerel.lib.core.encode.hash.HashEncoder;
import com.qualerel.net.RealHeaders;
import com.qualerel.net.RealRequest;

public abstract class SignedRequestInterceptor extends BaseInterceptor {

    @Override
    public void onRequest(RealRequest request) {
        super.onRequest(request);
        RealHeaders headers = request.headers();
        headers.addHeader("secver", String.valueOf(getVersion()));
        // Example: body "{}" under SessionInterceptor's key is encoded as the string
        // "{}REQUEST_SIGN_KEY".
        headers.addHeader("reqdata", HashEncoder.encode(request.body().string() + getSignKey()));
    }

    protected abstract String getSignKey();

    protected abstract int getVersion();
}
