package com.lanvedor.service.module.webapp.entity.navbar.params;

import com.lanvedor.service.module.webapp.core.entity.base.BaseParamsObject;

/**
 * h5分享信息
 */
public class ShareInfoFromH5ParamsObject extends BaseParamsObject {
    /**
     * 是否隐藏成功提示
     */
    public String hideToast;
    /**
     * haoyou	H5发送好友
     * pengyouquan	H5分享朋友圈
     * 如果是好友分享，调用微信分享朋友
     * 如果是朋友圈分享，是先查用户是否安装微信，没有安装调转竖版分享
     * 朋友圈分享的微信分享参照原逻辑
     */
    public String shareType;
    /**
     * boolean类型
     * 是否显示用户点击推广分享成功或失败的提示信息
     */
    public boolean tcsharetype;
    /**
     * 分享图片
     */
    public String tcshareimg;
    /**
     * 微信分享内容
     */
    public String tcsharetxt;
    /**
     * 微信分享描述
     */
    public String tcsharedesc;
    /**
     * 根据shareType进行跳转
     */
    public String tcshareurl;
}
