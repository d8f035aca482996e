/*
 * Parses the JSON payload carried by a push notification into public string fields that say where
 * a tap leads and how a custom notification is styled. All the logic is in the constructor: each
 * known key overwrites its field's default when present and not null. The class is Serializable so
 * the parsed object can travel as an Intent extra.
 */
package com.lanvedor.service.module.push;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PushJson implements Serializable {
	private static final long serialVersionUID = 8328069583591710300L;

	/**
	 * These are the values compared against sPushType; they are plain static fields, not final.
	 */
	public static String PUSHDEFAULT = "0"; // 默认跳转页面
	public static String PUSHSECENERY = "1"; // 接口返回的sid是线路或者景区
	public static String PUSHHOTEL = "2";// 接口返回的sid是酒店

	public static String PUSHURL = "6";// 其它需要跳转的url
	public static String PUSHDOWNLOAD = "5";// 下载push的url

	public static String N_PUSH_FLIGHT = "8";// 机票详情页

	/**
	 * Keeps PUSHDEFAULT's value when the payload has no type.
	 */
	public String sPushType = "0";// 跳转类型
	public String sId = "";// 跳转数据Id

	public String cId = "";// 大贝sId
	public String nativeType = "";// 大贝nativeId

	public String imageUrl = "";// 大贝图地址
	public String titleColor = "";// 大贝标题颜色
	public String contentColor = "";// 大贝内容颜色
	public String bgColor = "";// 大贝背景颜色

	public String time = "";// 大贝时间
	public String timeColor = "";// 大贝时间颜色

	public String logoSwitch = "";// 大贝logo小图标是否显示

	/**
	 * @param pushJson - 通知栏Json
	 */
	public PushJson(String pushJson) {
		// Null or empty input keeps every default: type "0" and empty strings.
		if (pushJson == null || pushJson.length() == 0) {
			return;
		}

		JSONObject data = null;
		try {
			// For {"type":"2","sid":"88"} this yields sPushType "2", sId "88" and empty strings
			// elsewhere; the id key here is upper-case CID.
			data = new JSONObject(pushJson);
			if (!data.isNull("type")) {
				sPushType = data.getString("type");
			}
			if (!data.isNull("sid")) {
				sId = data.getString("sid");
			}
			if (!data.isNull("CID")) {
				cId = data.getString("CID");
			}
			if (!data.isNull("imageUrl")) {
				imageUrl = data.getString("imageUrl");
			}
			if (!data.isNull("titleColor")) {
				titleColor = data.getString("titleColor");
			}
			if (!data.isNull("contentColor")) {
				contentColor = data.getString("contentColor");
			}
			if (!data.isNull("bgColor")) {
				bgColor = data.getString("bgColor");
			}
			if (!data.isNull("time")) {
				time = data.getString("time");
			}
			if (!data.isNull("timeColor")) {
				timeColor = data.getString("timeColor");
			}
			if (!data.isNull("logoSwitch")) {
				logoSwitch = data.getString("logoSwitch");
			}
			if (!data.isNull("nativeType")) {
				nativeType = data.getString("nativeType");
			}
		} catch (JSONException e) {
			// Malformed JSON is only logged. Fields set before the failure keep their parsed
			// values, and the rest keep their defaults.
			e.printStackTrace();
		}
	}
}
