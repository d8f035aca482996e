package com.qualerel.net;

/**
 * Library-neutral response: status code, headers and the body text. The cache flag marks a
 * response read back from the local cache instead of the network.
 */
public class RealResponse {
    private int code;
    private RealHeaders headers;
    private RealResponseBody body;
    private boolean cacheFlag;

    private RealResponse(Builder builder) {
        this.code = builder.code;
        this.headers = builder.headers;
        this.body = builder.body;
    }

    public int code() {
        return code;
    }

    public String header(String name) {
        return headers == null ? null : headers.getHeader(name);
    }

    public RealResponseBody body() {
        return body;
    }

    public boolean getCacheFlag() {
        return cacheFlag;
    }

    public void setCacheFlag(boolean cacheFlag) {
        this.cacheFlag = cacheFlag;
    }

    public static class Builder {
        private int code;
        private RealHeaders headers = new RealHeaders();
        private RealResponseBody body = new RealResponseBody("");

        public Builder code(int code) {
            this.code = code;
            return this;
        }

        public Builder headers(RealHeaders headers) {
            if (headers != null) {
                this.headers = headers;
            }
            return this;
        }

        public Builder response(RealResponseBody body) {
            if (body != null) {
                this.body = body;
            }
            return this;
        }

        public RealResponse build() {
            return new RealResponse(this);
        }
    }
}
