/*
 * Receives a login attempt's outcome: success with results, cancellation, or error.
 */
package com.qualerel.login;

import java.util.Map;

public interface LoginCallback {
    void onSuccess(String loginType, Map<String, Object> result);

    void onCancel(String loginType);

    void onError(String error);
}
