/*
 * Carries a user's unionId and openId as two plain strings.
 */
package com.lanvedor.entity.resbody;

import java.io.Serializable;

/**
 * 获取用户统一的openId和unionId
 *
 */

public class UnionIdQueryResBody implements Serializable{

    /**
     * unionId  统一用户Id
     openId  用户开放ID
     */
    public String unionId;

    public String openId;


}
