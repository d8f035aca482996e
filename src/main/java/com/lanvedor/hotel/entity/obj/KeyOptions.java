/*
 * Holds one hotel search keyword selection (tag, keyword type, coordinates, city, landmark radius
 * and a remembered metro tag group) that can be copied and reset. isValid decides whether any
 * locating keyword is present, while clear and clearWhenLocate wipe different subsets of fields.
 * The object is serializable and cloneable, so a copy taken with clone shares the same tempTags
 * reference as its source.
 */
package com.lanvedor.hotel.entity.obj;

import android.text.TextUtils;

import com.lanvedor.hotel.entity.resbody.GetFilterForMetroResBody;

import java.io.Serializable;

/**
 * 根据选中的条件来查询服务器的酒店信息
 * 
 */
public class KeyOptions implements Serializable, Cloneable {
    private static final long serialVersionUID = -3584128470858981605L;

    public String lat;
    public String lng;
    public String tagName;
    public int keyIndex;
    public String tagType;
    public String tagId;
    public String cityId;
    public String cityName;
    /** 行政区或商业区id */
    public String smallCityId;

    public String keywordTypeId;
    public String keywordTypeName;

    public String landMarkRadius;
    public int source;

    // 是否需要在标题栏显示
    public boolean isNeedToShowOnActionBar = false;
    
    private GetFilterForMetroResBody.Tags tempTags;
    private String htdMetroName;
    
    public String getHtdMetroName() {
		return htdMetroName;
	}

	public GetFilterForMetroResBody.Tags getTempTags() {
		return tempTags;
	}

	public void setHtdMetroName(String htdMetroName) {
		this.htdMetroName = htdMetroName;
	}

	public void setTempTags(GetFilterForMetroResBody.Tags tempTags) {
		this.tempTags = tempTags;
	}

	@Override
    public Object clone() {
        Object object = null;
        try {
            object = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * 判断是否有定位的关键字
     */
    public boolean isValid() {
        // TextUtils.isEmpty treats null and "" alike, so a single non-empty field is enough: only
        // lat set gives true, while only cityId set gives false.
        return !TextUtils.isEmpty(tagType) || !TextUtils.isEmpty(lat) || !TextUtils.isEmpty(lng)
                || !TextUtils.isEmpty(tagName) || !TextUtils.isEmpty(tagId);
    }

    /**
     * Keeps cityId, cityName, smallCityId, tempTags and htdMetroName, so the selected city
     * survives; landMarkRadius becomes "" rather than null.
     */
    public void clear() {
        tagName = null;
        tagType = null;
        tagId = null;
        keywordTypeId = null;
        keywordTypeName = null;
        keyIndex = 0;
        landMarkRadius = "";
        lat = null;
        lng = null;
    }

    /**
     * Empties the city and tag fields to "" but leaves lat, lng, tagType and keyIndex untouched,
     * so isValid can still return true afterwards if coordinates or tagType were set.
     */
    public void clearWhenLocate() {
        tagId = "";
        cityId = "";
        cityName = "";
        smallCityId = "";
        tagName = "";
        keywordTypeId = "";
        keywordTypeName = "";
        landMarkRadius = "";
        tempTags = null;
        htdMetroName = null;
    }
}
