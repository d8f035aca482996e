/*
 * Holds the authorization code from a successful login.
 */
package com.qualerel.login.wechat;

public class AuthResult {
    public String code;
}
