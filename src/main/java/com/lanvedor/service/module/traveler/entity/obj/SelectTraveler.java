/*
 * Wraps a Traveler for the selection list with its selection state, the chosen SelectInfo and two
 * insertion-ordered maps of checked display items and selectable items. The maps are transient and
 * come back empty after deserialization. Their contents must therefore be added again once the
 * object has been serialized and read back.
 */
package com.lanvedor.service.module.traveler.entity.obj;

import android.text.TextUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * 描述：选择与待选的旅客信息
 */
public class SelectTraveler implements Serializable {
    public boolean isSelected = false;
    public boolean isSelectable = true;

    public String isChild;

    public Traveler travelerInfo;

    public SelectInfo selectInfo; // 一般是选择的证件或者手机号码

    // 验证过的、可以显示的条目信息 (transient，不参与序列化)
    private transient LinkedHashMap<String, String> validNormalInfo = new LinkedHashMap<>();
    // 验证过的、可选择的条目信息 (transient，不参与序列化)
    private transient LinkedHashMap<String, SelectInfo> validSelectableInfo = new LinkedHashMap<>();

    /**
     * Field initializers do not run during deserialization, so the transient maps would be null
     * here. They are recreated so that the getters and the add methods keep working.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        validNormalInfo = new LinkedHashMap<>();
        validSelectableInfo = new LinkedHashMap<>();
    }

    /**
     * Entries with an empty key or value are ignored. A repeated key replaces the value but keeps
     * its first position in the map.
     */
    public void addNormalInfo(String className, String info) {
        if (!TextUtils.isEmpty(className) && !TextUtils.isEmpty(info)) {
            validNormalInfo.put(className, info);
        }
    }

    public void addSelectableInfo(String className, SelectInfo selectableInfo) {
        if (!TextUtils.isEmpty(className) && selectableInfo != null) {
            validSelectableInfo.put(className, selectableInfo);
        }
    }

    public String getTravelerId() {
        return travelerInfo != null && !TextUtils.isEmpty(travelerInfo.linkerId) ? travelerInfo.linkerId : "";
    }

    public LinkedHashMap<String, String> getValidNormalInfo() {
        return validNormalInfo;
    }

    public LinkedHashMap<String, SelectInfo> getValidSelectableInfo() {
        return validSelectableInfo;
    }

    public boolean hasMobile() {
        return travelerInfo != null && !TextUtils.isEmpty(travelerInfo.mobile);
    }

    public boolean hasName() {
        return travelerInfo != null && !TextUtils.isEmpty(travelerInfo.chineseName);
    }

    public boolean isMobileSelected() {
        return selectInfo != null && selectInfo.isMobile;
    }

    /**
     * True if either the traveler itself or its chosen item is marked selected.
     */
    public boolean isSelected() {
        return isSelected || (selectInfo != null && selectInfo.isSelected);
    }
}
