/*
 * One selectable item of a traveler, either the mobile number or an identification, together with
 * its selected flag.
 */
package com.lanvedor.service.module.traveler.entity.obj;

import java.io.Serializable;

/**
 * 描述：选择中涉及的信息(一般是可选的电话或者证件号码)
 */
public class SelectInfo implements Serializable {
    public boolean isSelected = false;
    public boolean isMobile = false;
    public Identification identification;

    public String getIdentificationType() {
        // Falls back to "-1" when no identification or type is set.
        return (identification != null && identification.certType != null) ? identification.certType : "-1";
    }

    public boolean isValid() {
        return isMobile || identification != null;
    }
}
