package com.lanvedor.entity.resbody;

import java.io.Serializable;

/**
 * The status arrives as text, so compare it against "0", "1" or "2".
 */
public class GetConfigResBody implements Serializable{

    /**
     * 0	不判断内外网 ，没有提示
     * 1	不判断内外网， 弹出公开提醒
     * 2	判断是内外网环境   1，内网还是 0 外网不弹出
     */
    public String publicStatic;
}
