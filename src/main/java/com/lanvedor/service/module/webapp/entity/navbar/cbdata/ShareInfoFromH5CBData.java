/*
 * Callback data sent back after an H5 share request, carrying the share type, a description and a
 * status.
 */
package com.lanvedor.service.module.webapp.entity.navbar.cbdata;

import com.lanvedor.service.module.webapp.core.entity.base.cbdata.BaseCBObject;

public class ShareInfoFromH5CBData extends BaseCBObject {
    /**
     * haoyou	H5发送好友
     * pengyouquan	H5分享朋友圈
     */
    public String shareType;
    public String desc;
    /**
     * The two shareType values: send to a friend and share to moments.
     */
    public static final String SHARE_TYPE_HAOYOU = "haoyou";
    public static final String SHARE_TYPE_PENGYOUQUAN = "pengyouquan";
    public String status;
}
