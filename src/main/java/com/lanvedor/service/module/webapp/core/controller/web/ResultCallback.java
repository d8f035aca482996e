/*
 * Generic single-method callback delivering one result value of type T.
 */
package com.lanvedor.service.module.webapp.core.controller.web;

public interface ResultCallback<T> {
    void onResult(T t);
}
