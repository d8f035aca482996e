package com.qualerel.net;

/**
 * Library-neutral request: url, headers and a body (POST) or none (GET). The headers stay mutable so
 * interceptors can add to them before sending.
 */
public class RealRequest {
    private final String url;
    private final RealHeaders headers;
    private final RealRequestBody body;

    private RealRequest(Builder builder) {
        this.url = builder.url;
        this.headers = builder.headers;
        this.body = builder.body;
    }

    public String url() {
        return url;
    }

    public RealHeaders headers() {
        return headers;
    }

    /**
     * Null for a GET.
     */
    public RealRequestBody body() {
        return body;
    }

    public static class Builder {
        private String url;
        private RealHeaders headers = new RealHeaders();
        private RealRequestBody body;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        /**
         * Takes a copy, so a spec's shared headers are never changed by one request.
         */
        public Builder headers(RealHeaders headers) {
            this.headers = new RealHeaders(headers);
            return this;
        }

        public Builder get() {
            this.body = null;
            return this;
        }

        public Builder post(RealRequestBody body) {
            this.body = body;
            return this;
        }

        public RealRequest build() {
            return new RealRequest(this);
        }
    }
}
