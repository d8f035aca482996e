/*
 * Failure details: a short tip, a detailed message and two integer codes.
 */
package com.lanvedor.service.module.traveler.entity.obj;

/**
 * 描述：错误信息
 */
public class TravelerFailInfo {
    public String tip; // 失败提示信息
    public String msg; // 失败详细信息
    public int code;
    public int type;
}
