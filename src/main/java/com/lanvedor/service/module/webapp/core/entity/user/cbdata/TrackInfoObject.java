package com.lanvedor.service.module.webapp.core.entity.user.cbdata;

public class TrackInfoObject {

	/** App key */
	public String appKey;
	/** App 版本号 */
	public String appVersion;
	/** Session id */
	public String sessionId;
	/** Session 数 */
	public String sessionCount;
	/** 轨迹标识 */
	public String trackTag;
}
