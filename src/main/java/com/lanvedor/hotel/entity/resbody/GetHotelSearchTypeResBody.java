/*
 * Response describing hotel search tags: a landmark list, a price point list and named tag groups,
 * all built from TagInfo entries.
 */
package com.lanvedor.hotel.entity.resbody;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 获取酒店搜索类型的返回类
 * 
 */
public class GetHotelSearchTypeResBody implements Serializable {

    private static final long serialVersionUID = -6049323076737387340L;

    public static class TagInfo implements Serializable {
        private static final long serialVersionUID = 8453473803729269905L;
        public String tagName;
        public String tagId;
        public String tagType;
        public String tagItemId;// 标签项ID
        /**
         * 1,未选中 2.选中
         */
        public String isSelected;
        public String tagTypeKey;// 标签分类key
        public String hotValue;
        public String hotText;
        public String hotColor;// 热度标注底色如果为空则表示价格趋势图标
        public String tagEnglishName;
        public String landMarkRadius;
        public String lat;
        public String lon;

        @Override
        public boolean equals(Object o) {
            if (o instanceof TagInfo) {
                TagInfo info = (TagInfo) o;
                return tagName.equals(info.tagName);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }

        @Override
        public String toString() {
            return tagName;
        }
    }

    /**
     * Non-static inner class: each instance holds a reference to its enclosing
     * GetHotelSearchTypeResBody and can only be created through an existing instance, unlike
     * GetFilterForMetroResBody.Tags.
     */
    public class Tags implements Serializable {
        private static final long serialVersionUID = -8104844239592199470L;
        public String tagsName;
        /**
         * 指定标签组下的标签列表
         */
        public ArrayList<TagInfo> tagInfoList;
    }

    /** 供应商标识 */
    public String hotelExtend;
    /** 陆标 */
    public ArrayList<TagInfo> tagInfoList;
    /** 价格点 */
    public ArrayList<TagInfo> cheapTagList;

    public ArrayList<GetHotelSearchTypeResBody.Tags> allTagsList;
}
