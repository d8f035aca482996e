/*
 * Carries a single mobile number read from a response body.
 */
package com.lanvedor.service.module.account.entity.resbody;

public class MobileResBody {

    public String mobile;
}
