package com.lanvedor.service.module.traveler.view.editor;

import android.text.TextUtils;

import com.lanvedor.service.module.traveler.entity.obj.Traveler;

/**
 * The name and mobile field of the editor, with the switches the panel sets on it.
 */
public interface NameMobileContract extends TravelerInfoEditor {

    void setIsShowContactBook(boolean show);

    void setIsShowMobile(boolean show);

    void setIsShowName(boolean show);

    void setMobileHint(String hint);

    void setNeedCheckMobile(boolean need);

    void setNeedCheckName(boolean need);

    /**
     * Whether a Chinese name has been entered.
     */
    default boolean isChineseName() {
        Traveler value = getValue();
        return value != null && !TextUtils.isEmpty(value.chineseName);
    }
}
