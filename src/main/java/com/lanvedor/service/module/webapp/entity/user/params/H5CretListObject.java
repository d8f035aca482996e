/*
 * Serializable certificate entry of a frequent contact whose identity is the pair certNo and
 * certType. equals and hashCode both use only these two fields, so the other fields never affect
 * equality or hashing, and lists of these entries compare by that pair alone.
 */
package com.lanvedor.service.module.webapp.entity.user.params;

import java.io.Serializable;

/**
 * 证件列表
 */
public class H5CretListObject implements Serializable {
    /**
     * 证件激活时间
     */
    public String certActiveTime;
    /**
     * 证件名称
     */
    public String certName;
    /**
     * 证件编号
     */
    public String certNo;
    /**
     * 证件号码
     */
    public String certNoView;
    /**
     * 证件类型
     */
    public String certType;
    /**
     * Id
     */
    public String id;
    /**
     * 联系人Id
     */
    public String linkerId;

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (getClass() != o.getClass())
            return false;
        // Two null certNo values count as equal, and the same holds for certType.
        H5CretListObject other = (H5CretListObject) o;
        if (certNo == null) {
            if (other.certNo != null)
                return false;
        } else if (!certNo.equals(other.certNo))
            return false;
        if (certType == null) {
            if (other.certType != null)
                return false;
        } else if (!certType.equals(other.certType))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Standard 31-based combination of the two fields; with both null the result is
        // 31*(31*1+0)+0 = 961.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((certNo == null) ? 0 : certNo.hashCode());
        result = prime * result + ((certType == null) ? 0 : certType.hashCode());
        return result;
    }

}
