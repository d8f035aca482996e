/*
 * Pairs the request and response bodies for fetching all train cities. The request sends a data
 * version, and the response returns titled city lists plus the latest version.
 */
package com.lanvedor.train.entity.reqbody;

import com.lanvedor.train.entity.obj.TrainCityList;

import java.io.Serializable;
import java.util.ArrayList;

public class GetTrainAllCityV2 implements Serializable {
	public static class ReqBody implements Serializable{
		// 全量刷新标识|±0
		public String dataVersion;
	}
	public static class ResBody implements Serializable{
		public ArrayList<TrainCityList> trainCityTags = new ArrayList<TrainCityList>();
		public String latestVersion;
	}
}
