package com.lanvedor.entity.resbody;

/**
 * 更新用户信息
 *
 */

public class UpdateUserInfoResBody{

    /**
     * headImg  头像文件的地址
     */
    public String headImg;
}
