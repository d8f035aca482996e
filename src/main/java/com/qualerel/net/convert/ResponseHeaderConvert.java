/*
 * Converts a library-specific header object into RealHeaders.
 */
package com.qualerel.net.convert;

import com.qualerel.net.RealHeaders;

public abstract class ResponseHeaderConvert<Header> {

    public abstract RealHeaders getResponseHeaders(Header header);
}
