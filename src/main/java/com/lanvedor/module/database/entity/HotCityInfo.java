/*
 * Carries one hot-city entry as eight public String fields, each with a getter and setter, and the
 * id and both timestamps are among them. It has an empty constructor and an all-fields
 * constructor, but unlike the other entities here it has no id-only one.
 */
package com.lanvedor.module.database.entity;

import java.io.Serializable;

public class HotCityInfo implements Serializable {

    /**
     * The id is a String here, not a Long, so it matches by equals and orders as text rather than
     * as a number.
     */
    public String id;
    public String projectType;
    public String cityName;
    public String code;
    public String spell;
    /**
     * Sort order is text, so "2" sorts after "10" when compared as strings.
     */
    public String sort;
    /**
     * Creation and update times are plain strings with no enforced format, so comparing them only
     * works if every writer uses the same layout.
     */
    public String gmtCreate;
    public String gmtUpdate;

    public HotCityInfo(){

    }


    /**
     * Parameters follow field declaration order as eight Strings in a row, so the compiler never
     * catches a wrong argument order.
     */
    public HotCityInfo(String id, String projectType, String cityName, String code, String spell, String sort, String gmtCreate, String gmtUpdate) {
        this.id = id;
        this.projectType = projectType;
        this.cityName = cityName;
        this.code = code;
        this.spell = spell;
        this.sort = sort;
        this.gmtCreate = gmtCreate;
        this.gmtUpdate = gmtUpdate;
    }


    public String getCityName() {
        return cityName;
    }

    public String getCode() {
        return code;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public String getGmtUpdate() {
        return gmtUpdate;
    }

    public String getId() {
        return id;
    }

    public String getProjectType() {
        return projectType;
    }

    public String getSort() {
        return sort;
    }

    public String getSpell() {
        return spell;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setGmtUpdate(String gmtUpdate) {
        this.gmtUpdate = gmtUpdate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }

}
