/*
 * Response listing metro tag groups together with a cache flag and a supplier tag.
 */
package com.lanvedor.hotel.entity.resbody;

import java.io.Serializable;
import java.util.ArrayList;

public class GetFilterForMetroResBody implements Serializable {

	/**
	 * 是否命中缓存 默认0
	 */
	public String isCache;
	public String hotelExtend;
	public ArrayList<Tags> allTagsList;

	/**
	 * Static nested group, so it can be built without an outer response; it is the type KeyOptions
	 * stores in tempTags.
	 */
	public static class Tags implements Serializable {

		public String tagsId;
		public String tagsName;
		// 指定标签组下的标签列表
		public ArrayList<GetHotelSearchTypeResBody.TagInfo> tagInfoList;
	}
}
