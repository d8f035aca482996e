package com.qualerel.netframe;

/**
 * Desc: 同 {@link RequestFactory}。
 */
public class RequesterFactory extends RequestFactory {
}
