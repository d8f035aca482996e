/*
 * Represents one identity document: a type code matching IdentificationType.getType, the number, a
 * masked number and an active-time string. createClone copies all four fields, while isValid
 * checks only the first three.
 */
package com.lanvedor.service.module.traveler.entity.obj;

import android.text.TextUtils;

import java.io.Serializable;

public class Identification implements Serializable {
    public String certType; // 证件类型(1 身份证、2 护照、3 驾照、4 军人证、5 回乡证、6 港澳通行证、7 台胞证、8 其它、9 台湾通行证、10 国际海员证)
    public String certNo; // 证件号
    public String certNoHidden; // 证件号(脱敏显示)
    // 证件有效期
    public String certActiveTime;

    /**
     * Returns null for null input; otherwise returns a new object holding the same String
     * references.
     */
    public static Identification createClone(Identification identification) {
        Identification instance = null;
        if (identification != null) {
            instance = new Identification();
            instance.certType = identification.certType;
            instance.certNo = identification.certNo;
            instance.certNoHidden = identification.certNoHidden;
            instance.certActiveTime = identification.certActiveTime;
        }
        return instance;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(certType)
                && !TextUtils.isEmpty(certNo)
                && !TextUtils.isEmpty(certNoHidden)
                ;
    }
}
