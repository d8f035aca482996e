/*
 * Enumerates the identity document kinds. Each kind carries a display name, the string code stored
 * in Identification.certType and an integer info level. getValuesList supplies the default order
 * that TravelerConfig uses for its editable types.
 */
package com.lanvedor.service.module.traveler.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 描述： 证件类型
 */
public enum IdentificationType implements Serializable {
    ID_CARD("身份证", "1", 1),
    PASSPORT("护照", "2", 6),
    DRIVING_LICENCE("驾照", "3", 3),
    MILITARY_CARD("军人证", "4", 3),
    HOME_RETURN_PERMIT("回乡证", "5", 6),
    EEP_FOR_HK_MO("港澳通行证", "6", 6),
    MTP_FOR_TW("台胞证", "7", 6),
    OTHERS("其它", "8", 3),
    TW_PASS("台湾通行证", "9", 6),
    SEAMAN_CARD("国际海员证", "10", 6);

    final String mName;
    final String mType;
    final int mInfoLevel;

    IdentificationType(String name, String type, int infoLevel) {
        mName = name;
        mType = type;
        mInfoLevel = infoLevel;
    }

    /**
     * Builds a new mutable list on each call, so a caller can edit its copy freely. OTHERS is
     * placed last here, although it is declared before TW_PASS and SEAMAN_CARD.
     */
    public static ArrayList<IdentificationType> getValuesList() {
        ArrayList<IdentificationType> list = new ArrayList<>();
        list.add(ID_CARD);
        list.add(PASSPORT);
        list.add(DRIVING_LICENCE);
        list.add(MILITARY_CARD);
        list.add(HOME_RETURN_PERMIT);
        list.add(EEP_FOR_HK_MO);
        list.add(MTP_FOR_TW);
        list.add(TW_PASS);
        list.add(SEAMAN_CARD);
        list.add(OTHERS);
        return list;
    }

    public int getInfoLevel() {
        return mInfoLevel;
    }

    public String getName() {
        return mName;
    }

    public String getType() {
        return mType;
    }
}
