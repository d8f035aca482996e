package com.lanvedor.entity.resbody;

import java.io.Serializable;

/**
 * Description: 信封数
 */
public class RedEnvelopeCountResBody implements Serializable{

    /**
     * count 查询信封个数（包括已用和未用）
     */
    public String count;
}
