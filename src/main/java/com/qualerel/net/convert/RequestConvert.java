package com.qualerel.net.convert;

import com.qualerel.net.RealRequest;

import java.io.IOException;

/**
 * Builds a library-specific request from a RealRequest, using the header converter for the
 * headers.
 */
public abstract class RequestConvert<Request, Header> {

    public abstract Request getRequest(RealRequest request, RequestHeaderConvert<Header> converter) throws IOException;
}
