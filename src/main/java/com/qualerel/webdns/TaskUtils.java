/*
 * Builds a network engine for requests sent to a raw IP, whose certificate hostname check compares
 * against a given domain instead of the IP.
 */
package com.qualerel.webdns;

import com.qualerel.netframe.chain.ChainContext;
import com.qualerel.netframe.engine.Dispatcher;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public class TaskUtils {
    /**
     * 按 ip 访问时，证书按给定的域名校验
     */
    public static Dispatcher buildIpNetEngine(final String host) {
        Dispatcher engine = ChainContext.getRequestFactory(ChainContext.Type.BACKGROUND);
        // The default verifier is captured before it is replaced. The new verifier delegates to it
        // and ignores its hostname argument, which would be the IP.
        final HostnameVerifier defaultVerifier = engine.getConfig().getDefaultHostnameVerifier();

        engine.getConfig().setHostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return defaultVerifier.verify(host, session);
            }
        });

        return engine;
    }
}
