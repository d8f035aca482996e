/*
 * Adapts a library-specific response into a RealResponse, converting headers through the given
 * ResponseHeaderConvert.
 */
package com.qualerel.net.convert;

import com.qualerel.net.RealResponse;

import java.io.IOException;

public abstract class ResponseConvert<Response, Header> {

    public abstract RealResponse getResponse(Response response, ResponseHeaderConvert<Header> converter) throws IOException;
}
