package com.qualerel.netframe;

/**
 * Desc: 同 {@link ResponseCallback}，取消默认忽略。
 */
public abstract class SimpleResponseListener extends ResponseCallback {
}
