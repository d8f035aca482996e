/*
 * Models a route link as scheme, host, path and query parameters. DirectRequest holds parts given
 * by the caller, while ParsedRequest keeps the raw URL and splits out each part on first use,
 * caching the result. Shared methods build a decoded Bundle, rebuild a URL with toUrl and check
 * validity by comparing the scheme with the default, which loadConfig can change through
 * setDefaultScheme.
 */
package com.qualerel.urlroute.core;

import android.os.Bundle;
import android.text.TextUtils;

import com.qualerel.urlroute.RouteLocation;
import com.qualerel.urlroute.validate.RouteValidator;
import com.qualerel.urlroute.util.BundleKeys;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

public abstract class RouteRequest implements RouteValidator {
    /**
     * getDefaultScheme falls back to the same literal when this is set to null or empty.
     */
    static String defaultScheme = "tctclient";
    /**
     * Built lazily by getBundle and then reused, so parameters changed afterwards are not
     * reflected in it.
     */
    private volatile Bundle bundle;

    /**
     * Private, so only the nested request classes can extend this type.
     */
    private RouteRequest() {
        bundle = null;
    }

    public static RouteRequest fromLocation(RouteLocation location) {
        return fromLocationWithParams(location, new HashMap<String, String>());
    }

    public static RouteRequest fromLocationWithParams(RouteLocation location,
                                                      HashMap<String, String> params) {
        return create(getDefaultScheme(), location.host(), location.path(), params);
    }

    public static RouteRequest create(String scheme, String host, String path,
                                      HashMap<String, String> params) {
        return new DirectRequest(scheme, host, path, params);
    }

    public static String getDefaultScheme() {
        return TextUtils.isEmpty(defaultScheme) ? "tctclient" : defaultScheme;
    }

    public static void setDefaultScheme(String scheme) {
        defaultScheme = scheme;
    }

    public static RouteRequest parse(String url) {
        return new ParsedRequest(url);
    }

    public abstract String getScheme();

    /**
     * Returns the value as stored, without decoding, or null when the key is absent.
     */
    public String getParam(String key) {
        return getParams().get(key);
    }

    public String getDecodedParam(String key) {
        String value = getParam(key);
        if (value == null) {
            return null;
        }
        try {
            // URLDecoder also turns '+' into a space, so 'a%20b+c' becomes 'a b c'; UTF-8 is a
            // charset every Java platform supports, so the catch does not run in practice.
            value = URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException ignore) {
        }
        return value;
    }

    public abstract String getHost();

    public abstract String getPath();

    public abstract HashMap<String, String> getParams();

    public Bundle getBundle() {
        if (bundle == null) {
            bundle = new Bundle();
            HashMap<String, String> params = getParams();
            for (String key : params.keySet()) {
                String value = getDecodedParam(key);
                bundle.putString(key, value);
                // Each parameter is stored twice, under its own key and under BundleKeys.alias of
                // it, both with the decoded value.
                bundle.putString(BundleKeys.alias(key), value);
            }
        }
        return bundle;
    }

    /**
     * The link as given, or as toUrl builds it for a request made from parts.
     */
    public String getFullUrl() {
        return toUrl();
    }

    public String toUrl() {
        StringBuffer url = new StringBuffer();
        url.append(getScheme());
        url.append("://");
        url.append(getHost());
        url.append("/");
        url.append(getPath());
        HashMap<String, String> params = getParams();
        if (params != null && params.size() > 0) {
            url.append("?");
            int i = 0, size = params.size();
            for (String param : params.keySet()) {
                ++i;
                url.append(param).append("=").append(params.get(param));
                // The counter leaves out the separator after the last pair.
                if (i < size) {
                    url.append("&");
                }
            }
        }

        return url.toString();
    }

    @Override
    public boolean isValid() {
        // A request counts as valid only when its scheme equals the current default scheme.
        return TextUtils.equals(getScheme(), getDefaultScheme());
    }

    private static class DirectRequest extends RouteRequest {
        private final String scheme;
        private final String host;
        private final String path;
        private final HashMap<String, String> params;


        private DirectRequest(String scheme, String host, String path,
                              HashMap<String, String> params) {
            super();
            this.scheme = scheme;
            this.host = host;
            this.path = path;
            // A null map is replaced by an empty one; a non-null map is kept by reference, so
            // later changes by the caller show through.
            this.params = params == null ? new HashMap<String, String>() : params;
        }

        @Override
        public String getScheme() {
            return scheme;
        }

        @Override
        public String getHost() {
            return host;
        }

        @Override
        public String getPath() {
            return path;
        }

        @Override
        public HashMap<String, String> getParams() {
            return params;
        }
    }

    private static class ParsedRequest extends RouteRequest {

        private final String url;
        private volatile String scheme;
        private volatile RouteLocation location;
        private volatile HashMap<String, String> params;
        /**
         * Cached index of '://', -1 until computed; a URL without '://' keeps -1 and is searched
         * again on each call.
         */
        private volatile int schemeEnd;
        private volatile int queryStart;

        private ParsedRequest(String url) {
            super();
            this.url = url;
            this.scheme = null;
            this.location = null;
            this.params = null;
            this.schemeEnd = -1;
            this.queryStart = -1;
        }

        private String parseScheme() {
            int end = findSchemeEnd();
            return end == -1 ? null : this.url.substring(0, end);
        }

        private int findSchemeEnd() {
            if (schemeEnd == -1) {
                schemeEnd = url.indexOf("://");
            }
            return schemeEnd;
        }

        private int findQueryStart() {
            if (queryStart == -1) {
                // With no '://', indexOf is given -1, which it treats as 0, so the whole URL is
                // searched for '?'.
                queryStart = url.indexOf("?", findSchemeEnd());
            }
            return queryStart;
        }

        private RouteLocation parseLocation() {
            return ParsedLocation.parse(this.url, findSchemeEnd(), findQueryStart());
        }

        private HashMap<String, String> parseParams() {
            int queryStart = findQueryStart();
            HashMap<String, String> params = new HashMap<>();
            if (queryStart != -1) {
                String rawParams = this.url.substring(queryStart + 1);
                // For 'id=5&&name=x' the empty group is skipped; 'a=1=2' and 'a=' do not split
                // into exactly two parts and are dropped; a repeated key keeps its last value.
                String[] groups = rawParams.split("&");
                for (String group : groups) {
                    if (!TextUtils.isEmpty(group)) {
                        String[] param = group.split("=");
                        if (param.length == 2) {
                            params.put(param[0], param[1]);
                        }
                    }
                }
            }
            return params;
        }

        @Override
        public String getFullUrl() {
            // Returns the URL exactly as given rather than rebuilding it, so query order and
            // encoding are preserved.
            return url;
        }

        @Override
        public String getScheme() {
            // A null or empty scheme is not cached, so a URL without '://' is parsed again on each
            // call and yields null.
            if (!TextUtils.isEmpty(scheme)) {
                return scheme;
            } else {
                scheme = parseScheme();
                return scheme;
            }
        }

        @Override
        public String getHost() {
            if (location == null) {
                location = parseLocation();
            }
            return location.host();
        }

        @Override
        public String getPath() {
            if (location == null) {
                location = parseLocation();
            }
            return location.path();
        }

        @Override
        public HashMap<String, String> getParams() {
            if (params == null) {
                params = parseParams();
            }
            return params;
        }
    }

    private static class ParsedLocation implements RouteLocation {
        private String host;
        private String path;


        private ParsedLocation(String host, String path) {
            this.host = host;
            this.path = path;
        }

        static ParsedLocation parse(String url, int schemeEnd, int queryStart) {
            // Requires the two characters after the colon to be slashes; the host starts right
            // after them.
            if (url.length() > schemeEnd + 2 && url.charAt(schemeEnd + 1) == '/' && url.charAt(schemeEnd + 2) == '/') {
                int hostStart = schemeEnd + 3;
                String rawLocation;
                if (queryStart == -1) {
                    rawLocation = url.substring(hostStart);
                } else {
                    rawLocation = url.substring(hostStart, queryStart);
                }
                // trim the trailing slash
                if (rawLocation.endsWith("/")) {
                    rawLocation = rawLocation.substring(0, rawLocation.length() - 1);
                }
                String[] hostAndPath = rawLocation.split("/");
                if (hostAndPath.length == 2) {
                    return new ParsedLocation(hostAndPath[0], hostAndPath[1]);
                }
            }
            return new ParsedLocation("", "");
        }

        @Override
        public String host() {
            return host;
        }

        @Override
        public String path() {
            return path;
        }
    }
}
