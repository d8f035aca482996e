/*
 * Adds a JAQ signature header on top of everything the session interceptor sends, and uses
 * protocol version 5 instead of 4.
 */
package com.qualerel.netframe.serv.security;

import com.alibaba.wireless.security.jaq.JAQException;
import com.alibaba.wireless.security.jaq.SecurityInit;
import com.alibaba.wireless.security.jaq.SecuritySignature;
import com.qualerel.lib.biz.openssl.Keystore;
import com.qualerel.net.RealRequest;

public class JaqSignInterceptor extends SessionInterceptor {

    @Override
    public void onRequest(RealRequest request) {
        // Adds the null check, the secver/reqdata headers and sxx first; because getVersion is
        // overridden here, secver is "5" and the response must echo "5".
        super.onRequest(request);
        // sent as is when the body cannot be signed
        String sign = "ab88e5c9-0266-4526-872c-7a9e15ce78fd";

        try {
            // Signs only when SecurityInit returns 0 and the body text is non-null; otherwise, or
            // on JAQException, the fixed value above is sent.
            if (SecurityInit.Initialize(getContext()) == 0) {
                SecuritySignature ss = new SecuritySignature(getContext());
                String body = request.body().string();
                if (body != null) {
                    sign = ss.sign(body, Keystore.getSecureKey());
                }
            }
        } catch (JAQException e) {
            e.printStackTrace();
        }
        request.headers().addHeader("alisign", sign);
    }

    @Override
    protected int getVersion() {
        return 5;
    }
}
