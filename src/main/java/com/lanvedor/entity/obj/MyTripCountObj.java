/*
 * Serializable pair of a count type and its count, both held as strings.
 */
package com.lanvedor.entity.obj;

import java.io.Serializable;

/**
 * 我的行程入口 -- 未出行/未处理事项数量Obj
 */
public class MyTripCountObj implements Serializable {
    public String type;
    public String count;

    public MyTripCountObj(String type, String count) {
        this.type = type;
        this.count = count;
    }
}
