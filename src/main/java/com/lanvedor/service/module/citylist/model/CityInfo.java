/*
 * Serializable holder for a city section: an expanded flag that starts true, three strings, and
 * lists of hot, history, group and current city names. The three strings double as column names.
 * setNameColumn, setPinyinColumn and setIndexColumn write letter, name and code, and the matching
 * get...ColumnName methods read them back. As a result, setting a column overwrites the plain
 * property that shares its field, and the reverse also holds.
 */
package com.lanvedor.service.module.citylist.model;

import java.io.Serializable;
import java.util.List;

public class CityInfo implements Serializable {

	private static final long serialVersionUID = 83045980369827790L;
	
	private boolean expanded = true;//默认展开
	private String name;
    private String code;
    private String letter;

    private List<String> hotCities;
    private List<String> historyCities;
    private List<String> groupCities;
    private List<String> currentCities;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setHotCities(List<String> hotCities) {
        this.hotCities = hotCities;
    }

    public String getCode() {
        return code;
    }

    public void setHistoryCities(List<String> historyCities) {
        this.historyCities = historyCities;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLetter() {
        return letter;
    }

    public void setGroupCities(List<String> groupCities) {
        this.groupCities = groupCities;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public List<String> getHotCities() {
        return hotCities;
    }

    public List<String> getHistoryCities() {
        return historyCities;
    }

    public List<String> getGroupCities() {
        return groupCities;
    }

    public List<String> getCurrentCities() {
        return currentCities;
    }

    public void setCurrentCities(List<String> currentCities) {
        this.currentCities = currentCities;
    }

    /**
     * The column the list rows show (kept in letter).
     */
    public void setNameColumn(String column) {
        this.letter = column;
    }

    /**
     * The column whose first letter groups the rows (kept in name).
     */
    public void setPinyinColumn(String column) {
        this.name = column;
    }

    /**
     * The second pinyin column (kept in code).
     */
    public void setIndexColumn(String column) {
        this.code = column;
    }

    /**
     * Returns the same field as getLetter and getNameColumnName.
     */
    public String checkLetter() {
        return letter;
    }

    public String getNameColumnName() {
        return letter;
    }

    public String getPinyinColumnName() {
        return name;
    }

    /**
     * Reads code, which either setIndexColumn or setCode may have written last.
     */
    public String getPyColumnName() {
        return code;
    }
}
