/*
 * Holds a two-level tree of journey template library data: a list of categories, each with a
 * serial number, member id, description and its own list of library items.
 */
package com.lanvedor.entity.resbody;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 行程单仓库
 */

public class JourneyStoreListResBody implements Serializable{

    /**
     * 行程单模板库分类列表
     */
    public ArrayList<JourneyStoreListCategoryObj> journeyListLibraryCategoryResults;

    /**
     * Category node; journeyListLibraryItemResults holds the items filed under this category.
     */
    public static class JourneyStoreListCategoryObj implements Serializable{
        public String listLibraryCategorySerialNo;
        public String memberId;
        public String libraryCategoryDesc;
        public List<JourneyListLibItemObj> journeyListLibraryItemResults;
    }

    public static class JourneyListLibItemObj implements Serializable{
        public String listLibraryItemSerialNo;
        public String memberId;
        public String libraryItemDesc;
    }
}
