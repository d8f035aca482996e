package com.qualerel.netframe;

/**
 * Desc: 同 {@link ResponseCallback}。
 */
public abstract class RequestCallback extends ResponseCallback {
}
