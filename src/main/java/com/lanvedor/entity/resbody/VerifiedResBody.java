/*
 * Holds the checked id type, id number and name with a text result code.
 */
package com.lanvedor.entity.resbody;

import java.io.Serializable;

public class VerifiedResBody implements Serializable{

    public String idType;

    public String idNo;

    public String name;

    /**
     * result  0 代表认证成功 1代表认证失败
     */
    public String result;
}
