package com.qualerel.net.convert;

import com.qualerel.net.RealHeaders;

/**
 * Converts RealHeaders into a library-specific header type for use by RequestConvert.
 */
public abstract class RequestHeaderConvert<Header> {

    public abstract Header getRequestHeaders(RealHeaders headers);
}
