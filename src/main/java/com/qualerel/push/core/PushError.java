package com.qualerel.push.core;

/**
 * A failed push operation, from the errorCode and errorDesc extras of the result broadcast.
 */
public class PushError {

    public String pushType;
    public String errorCode;
    public String errorDesc;
}
