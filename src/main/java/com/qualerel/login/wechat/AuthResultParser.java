/*
 * Copies a result map's "code" entry into an AuthResult; a missing entry gives null.
 */
package com.qualerel.login.wechat;

import java.util.Map;

public class AuthResultParser {

    public AuthResult parse(Map<String, Object> values) {
        AuthResult result = new AuthResult();
        result.code = (String) values.get("code");
        return result;
    }
}
