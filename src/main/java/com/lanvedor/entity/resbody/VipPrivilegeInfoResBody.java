/*
 * Describes VIP privilege data: privilegeStatus selects a state, and notVerifyPrivilegeInfo,
 * toUsePrivilegeInfo and usedPrivilegeInfo carry the content for each. ToUsePrivilegeInfo and
 * UsedPrivilegeInfo each declare their own nested HeaderInfo, two distinct types with one simple
 * name, and share VipRoomInfo for room details. Shared leaves are ImageTextObj, an image URL with
 * text, and TextInfoObj, a title with text; every nested class is static and Serializable, so the
 * whole tree serializes with the outer object.
 */
package com.lanvedor.entity.resbody;

import java.io.Serializable;
import java.util.ArrayList;

public class VipPrivilegeInfoResBody implements Serializable{

    /**
     * 未验证特权信息
     */
    public static class GetPrivilegeInfo implements Serializable {
        /**
         * 使用类型描述
         */
        public String desc;
        /**
         * 证件号
         */
        public String certNo;
        /**
         * 姓名
         */
        public String trueName;
        /**
         * 头部标题
         */
        public String title;
        /**
         * 上方描述内容
         */
        public String subTitle;
        /**
         *  详细介绍
         */
        public ArrayList<ImageTextObj> imageList;
        /**
         *  备注
         */
        public String remark;
    }

    /**
     * 未使用Vip特权
     */
    public static class ToUsePrivilegeInfo implements Serializable {
        /**
         * 未使用头部
         */
        public HeaderInfo toUseHeaderInfo;
        /**
         *  Vip房间特权
         */
        public VipRoomInfo vipRoomInfo;
        /**
         * ToUse头部
         */
        public static class HeaderInfo implements Serializable {
            /**
             * 权益描述
             */
            public String title;
            /**
             * 大标题
             */
            public String mainContent;
            /**
             * 小标题
             */
            public String subContent;
            /**
             * 按钮名称
             */
            public String buttonTitle;
            /**
             * 按钮跳转链接
             */
            public String jumpUrl;
            /**
             * 左下描述
             */
            public String countDesc;
        }
    }

    /**
     * 已使用Vip特权
     */
    public static class UsedPrivilegeInfo implements Serializable {
        /**
         * 使用头部
         */
        public HeaderInfo usedHeaderInfo;
        /**
         * Vip房间特权
         */
        public VipRoomInfo vipRoomInfo;
        /**
         * 已使用头部
         */
        public static class HeaderInfo implements Serializable {
            /**
             * 使用类型
             */
            public String codeTip;
            /**
             * 使用的代码
             */
            public String code;
            /**
             * 代码描述
             */
            public String codeContent;
            /**
             * 代码充值日期
             */
            public String title;
            /**
             * 充值剩余信息
             */
            public ArrayList<TextInfoObj> textInfoList;
        }
    }

    /**
     * Vip房间特权
     */
    public static class VipRoomInfo implements Serializable {
        /**
         * 标题
         */
        public ImageTextInfo imageTextInfo;
        /**
         *  特权信息
         */
        public ArrayList<TextInfoObj> textInfoList;

        /**
         * 标题描述
         */
        public static class ImageTextInfo implements Serializable {
            /**
             * 标题名称
             */
            public String title;
            /**
             * 图片信息
             */
            public ArrayList<ImageTextObj> imageList;
        }
    }


    /**
     * 图片+文字
     */
    public static class ImageTextObj implements Serializable {
        /**
         * Image and text pair reused by GetPrivilegeInfo.imageList and
         * VipRoomInfo.ImageTextInfo.imageList.
         */
        public String imageUrl;
        public String content;
    }
    /**
     * 文字
     */
    public static class TextInfoObj implements Serializable {
        /**
         * Title and content pair reused by the lists in VipRoomInfo and
         * UsedPrivilegeInfo.HeaderInfo.
         */
        public String title;
        public String content;
    }

    /**
     * Kept as text, so compare against the strings "-1", "0" or "1"; the three info fields below
     * are independent, and nothing here forces only one of them to be set.
     */
    public String privilegeStatus; // -1:未购买 0:未使用特权  1：已使用特权
    /**
     * Holds certificate number, true name, titles, image list and remark for the not-yet-verified
     * state.
     */
    public GetPrivilegeInfo notVerifyPrivilegeInfo; //未验证信息
    /**
     * Header text with button title and jump URL, plus room details.
     */
    public ToUsePrivilegeInfo toUsePrivilegeInfo; //未使用信息
    /**
     * Header with code details and a text info list, plus room details.
     */
    public UsedPrivilegeInfo usedPrivilegeInfo; //使用信息
}
