/*
 * Response body holding a list of point and account-benefit records, each a PointDetail whose
 * string fields give time, status, source, type, value and sign.
 */
package com.lanvedor.me.point.entity.resbody;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PointDetailResBody implements Serializable {
    /**
     * Starts as an empty list, so readers need no null check unless something assigns null to it.
     */
    public List<PointDetail> virtualInfoList = new ArrayList<>();

    public class PointDetail {
        /**
         * Codes share values: MEMBERSHIP_POINT and MEMBERSHIP_NORMAL are both "1",
         * MEMBERSHIP_FROZEN and MEMBERSHIP_DILIGENCE are both "2", so a code alone cannot tell
         * which member of a pair applies.
         */
        public static final String MEMBERSHIP_DEFAULT = "0";//账户权益——账户
        public static final String MEMBERSHIP_POINT = "1";//账户权益——可用积分
        public static final String MEMBERSHIP_NORMAL = "1";//账户权益——普通勤奋值
        public static final String MEMBERSHIP_FROZEN = "2";//账户权益——冻结勤奋值
        public static final String MEMBERSHIP_DILIGENCE = "2";
        public String gmtCreate;//操作时间
        public String status;//操作状态
        public String subType;//积分and账户权益——来源或者描述
        public String type;//积分or账户权益标识
        public String typeName;//积分or账户权益——操作类型
        public String virtualDesc;//积分和账户权益——值
        public String virtualMark;//正负值
    }
}
