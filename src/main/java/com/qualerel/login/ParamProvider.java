package com.qualerel.login;

import java.util.Map;

/**
 * Supplies the parameters (such as "appId") a login provider of the given type is built with.
 */
public interface ParamProvider {
    Map<String, Object> getParams(String loginType);
}
