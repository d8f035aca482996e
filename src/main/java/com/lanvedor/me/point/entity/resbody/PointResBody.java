/*
 * Serializable response body with two string values, described by their field comments.
 */
package com.lanvedor.me.point.entity.resbody;

import java.io.Serializable;

public class PointResBody implements Serializable {

    public String signInNum;//勤奋最大值：属于实体类
    public String totalDiligents;//可用积分：属于虚拟值
}
