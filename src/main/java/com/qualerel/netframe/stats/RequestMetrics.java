/*
 * Collects per-request statistics in a string-keyed map: the constructor seeds defaults,
 * setRequest and setResponse record body sizes, and mergeAttributes, markAborted or markFailed
 * settle the outcome code under "ret". toString dumps the owner's URL followed by every entry.
 */
package com.qualerel.netframe.stats;

import com.qualerel.net.RealRequest;
import com.qualerel.net.RealRequestBody;
import com.qualerel.net.RealResponse;
import com.qualerel.net.RealResponseBody;
import com.qualerel.net.exception.HttpException;
import com.qualerel.netframe.NetRequest;
import com.qualerel.netframe.engine.CacheEvents;

import java.util.HashMap;

/**
 * Desc: 请求相关统计数据
 */
public class RequestMetrics {
    private final HashMap<String, Object> metrics;
    private final NetRequest owner;
    private RealRequest request;
    private RealResponse response;
    private HttpException error;

    public NetRequest getRequest() {
        return owner;
    }

    public RequestMetrics(NetRequest owner) {
        this.owner = owner;
        metrics = new HashMap<>();
        // -1 marks a time not yet measured; time-server starts as the creation time until
        // mergeAttributes replaces it.
        metrics.put("time-build", -1L);
        metrics.put("time-rtt", -1L);
        metrics.put("time-parse", -1L);
        metrics.put("time-server", System.currentTimeMillis());

        metrics.put("size-request", -1);
        metrics.put("size-response", -1);
        metrics.put("ret", 54);
    }

    public void setRequest(RealRequest request) {
        this.request = request;
        putMetric("size-request", requestBodySize(this.request));
    }

    private int requestBodySize(RealRequest request) {
        // @formatter:off
        RealRequestBody body = (request == null) ? null : request.body();
        // Size is the character count of the body text, not bytes; a missing request or body gives
        // -1.
        return (body == null) ? -1 : body.string().length();
        // @formatter:off
    }
    public void setResponse(RealResponse response) {
        this.response = response;
        putMetric("size-response", responseBodySize(this.response));
    }

    private int responseBodySize(RealResponse response) {
        // @formatter:off
        RealResponseBody body = (response == null) ? null : response.body();
        return (body == null) ? -1 : body.string().length();
        // @formatter:off
    }

    public void mergeAttributes(CacheEvents.Attributes2 attrs) {
        // Starts at 8 and ORs 8 into any supplied ret, so the result always has that bit set: an
        // attrs ret of 3 gives 11, and no attrs gives 8.
        int ret = 8;
        if (attrs != null) {
            // With null attrs, both times keep their previous values.
            putMetric("time-parse", attrs.get("time-parse"));
            putMetric("time-server", attrs.get("time-server"));

            Object retFlag = attrs.get("ret");
            if (retFlag != null) {
                ret = ((Integer) retFlag).intValue() | 8;
            }
        }
        putMetric("ret", ret);
    }

    public void markAborted(HttpException error) {
        this.error = error;
        // Aborting drops any recorded response size back to -1 and overwrites ret; markFailed
        // below differs only in its ret value.
        putMetric("size-response", -1);
        putMetric("ret", 22);
    }

    public void markFailed(HttpException error) {
        this.error = error;
        putMetric("size-response", -1);
        putMetric("ret", 38);
    }

    @Override
    public String toString() {
        StringBuffer retObj = new StringBuffer();
        retObj.append("url : ").append(owner.getSpec().url()).append("\n");
        // HashMap iteration order is unspecified, so the key order in the output can vary.
        for (String key : metrics.keySet()) {
            retObj.append(key).append(" : ").append(metrics.get(key)).append("\n");
        }
        return retObj.toString();
    }

    public void putMetric(String key, Object value) {
        metrics.put(key, value);
    }
}
