/*
 * Callback that receives one DNS resolution result. DnsInfo holds the target to request, the host
 * to bind in the header, and whether that target is an IP.
 */
package com.qualerel.webdns;

import android.text.TextUtils;

public interface DnsCallback {

    void callback(DnsInfo dnsInfo);

    class DnsInfo {
        /**
         * requestHost
         */
        private String requestHost;
        /**
         * headHost
         */
        private String headHost;
        /**
         * useIp
         */
        private boolean useIp;

        /**
         * Private shorthand for a direct-domain entry with no header host.
         */
        private DnsInfo(String url) {
            this(url, "", false);
        }

        public DnsInfo(String url, String host, boolean ip) {
            this.requestHost = url;
            this.headHost = host;
            this.useIp = ip;
        }

        public String getHeadBindHost() {
            return headHost;
        }

        public String getRequestHost() {
            return requestHost;
        }

        public boolean isUseIp() {
            return useIp;
        }

        /**
         * For example, (domain, "", false) and (ip, domain, true) pass, while (ip, "", true) and
         * (domain, domain, false) fail.
         */
        public boolean isValid() {
            //false 规则: requestHost 为空; 或 useIp = true , 且 headHost 为空; 或者 useIp = false , 且 headHost 不为空;
            return !TextUtils.isEmpty(requestHost) && useIp == !TextUtils.isEmpty(headHost);
        }

        @Override
        public String toString() {
            return String.format("{ requestHost [%s] , bindDomain [%s] , useIp [%s] }", requestHost, headHost, useIp);
        }
    }
}
