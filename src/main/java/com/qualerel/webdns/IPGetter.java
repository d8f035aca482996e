/*
 * Asks a table of HTTP DNS resolvers for the IPs of a domain and returns the first non-null parsed
 * body. Each resolver is reached by IP, so its request sends the entry's host in the host header,
 * and the certificate is checked against that host. A non-200 reply or an HttpException moves on
 * to the next entry, and if none succeeds the result is null.
 */
package com.qualerel.webdns;

import com.qualerel.net.RealHeaders;
import com.qualerel.net.RealResponse;
import com.qualerel.net.exception.HttpException;
import com.qualerel.netframe.NetRequest;
import com.qualerel.netframe.RequestFactory;
import com.qualerel.netframe.engine.Dispatcher;
import com.qualerel.netframe.serv.request.UrlRequest;
import com.qualerel.netframe.wrapper.gateway.entity.WrapperJsonResponse;

public class IPGetter {

    /**
     * Each entry is {resolver URL, host header and certificate host}, and the entries are tried in
     * order. A setting: runs here point it at this machine.
     */
    public static String[][] HTTP_DNS_ADDRESS = {
            {"https://203.0.113.1/1001/r/d", "resolver.example"},
            {"https://203.0.113.2/1001/r/d", "resolver.example"},
            {"https://203.0.113.3/1001/r/d", "resolver.example"},
    };

    private String buildUrl(String domain, int which) {
        // The domain is appended unencoded as the host query parameter, so domain "example.com"
        // adds "?host=example.com" after the entry's URL.
        String url = HTTP_DNS_ADDRESS[which][0] + "?host=" + domain;
        return url;
    }

    private String getHeaderHost(int which) {
        return HTTP_DNS_ADDRESS[which][1];
    }

    private HttpDnsBody request(String domain, int which) throws HttpException {
        HttpDnsBody body = null;

        RealHeaders headers = new RealHeaders();
        headers.addHeader("host", getHeaderHost(which));
        NetRequest request = RequestFactory.create(new UrlRequest(buildUrl(domain, which), headers), null);
        Dispatcher engine = TaskUtils.buildIpNetEngine(getHeaderHost(which));
        RealResponse response = engine.newCall(request).execute();

        // Only status 200 is parsed; any other code returns null so that retrieve tries the next
        // resolver.
        if (response.code() == 200) {
            WrapperJsonResponse jsonResponse = new WrapperJsonResponse(request, response);
            body = jsonResponse.getResponseBody(HttpDnsBody.class);
        }

        return body;
    }

    public HttpDnsBody retrieve(String domain) {
        HttpDnsBody body = null;
        // Exceptions other than HttpException are not caught here and end the loop.
        for (int i = 0; i < HTTP_DNS_ADDRESS.length; i++) {

            try {
                body = request(domain, i);
                if (body != null) {
                    return body;
                }
            } catch (HttpException e1) {
                e1.printStackTrace();
            }
        }
        return body;
    }
}
