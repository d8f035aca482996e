/*
 * Records the timing and outcome of one package update and writes them as a single caret-separated
 * line. getTime measures the time since the previous stamp on the monotonic clock, so callers
 * stamp each phase in order. toString takes updateType from eUpdateType. For a cancelled update it
 * first fills the earliest missing phase time and appends that phase's digit. It then builds and
 * logs the line.
 */
package com.lanvedor.service.module.webapp.core.entity.pkgobject;

import android.os.SystemClock;
import android.text.TextUtils;

import com.qualerel.utils.LogUtils;

public class PackageUpdateInfo {

	/**
	 * elapsedRealtime at construction or at the last getTime call; it is not wall-clock time.
	 */
	public long lastTime;
	private String splitStr = "^";
	/**
	 * Ensures the cancel handling in toString runs at most once per instance.
	 */
	private boolean isConvert = false;
	public String zipSize;
	public int localPackageSize;
	public String modelName;
	public String unzipTime;
	public String checkTime;
	public String updateType;
	public String version;
	public String serviceVersion;
	public String downTime;
	public String downUnzipTime;
	public boolean bSave = false;
	public String uzType;
	public boolean isLocalUnZip;

	public EUpdateType eUpdateType = EUpdateType._success;// 前台自定义

	public PackageUpdateInfo() {
		lastTime = SystemClock.elapsedRealtime();
		checkTime = "";
		downTime = "";
		downUnzipTime = "";
		updateType = "";
		serviceVersion = "";
	}

	/**
	 * Returns milliseconds since the previous stamp and starts a new interval. Built at 1000 and
	 * called at 1250, it returns "250"; a further call at 1300 returns "50".
	 */
	public String getTime() {
		long now = SystemClock.elapsedRealtime();
		long time = now - lastTime;
		lastTime = now;
		return String.valueOf(time);
	}

	@Override
	public String toString() {
		// Rewritten on every call, so any updateType set directly is replaced by the enum code.
		updateType = eUpdateType.getUpdateType();
		// The first empty phase, checked in the order unzip, check, down, downUnzip, marks where
		// the update stopped. It receives the elapsed time, and its digit is appended. With
		// unzipTime set and checkTime still "", updateType becomes "42".
		if (eUpdateType == EUpdateType._updateCancel && !isConvert) {
			isConvert = true;
			if (TextUtils.isEmpty(unzipTime)) {
				unzipTime = getTime();
				updateType += "1";
			} else if (TextUtils.isEmpty(checkTime)) {
				checkTime = getTime();
				updateType += "2";
			} else if (TextUtils.isEmpty(downTime)) {
				downTime = getTime();
				updateType += "3";
			} else if (TextUtils.isEmpty(downUnzipTime)) {
				downUnzipTime = getTime();
				updateType += "4";
			}
		}
		// Field order: modelName, unzipTime, checkTime, updateType, version, serviceVersion,
		// downTime, downUnzipTime, zipSize. Null strings other than zipSize are printed as "null"
		// by StringBuilder.
		StringBuilder sb = new StringBuilder();
		sb.append(modelName);
		sb.append(splitStr);
		sb.append(unzipTime);
		sb.append(splitStr);
		sb.append(checkTime);
		sb.append(splitStr);
		sb.append(updateType);
		sb.append(splitStr);
		sb.append(version);
		sb.append(splitStr);
		sb.append(serviceVersion);
		sb.append(splitStr);
		sb.append(downTime);
		sb.append(splitStr);
		sb.append(downUnzipTime);
		sb.append(splitStr);
		sb.append(TextUtils.isEmpty(zipSize)?"":zipSize);
		LogUtils.w("wrn PackageUpdateInfo", sb.toString());
		return sb.toString();
	}

	/**
	 * Codes written into updateType. _success, _downFinish and _unzipFinish all map to "0", so the
	 * code alone does not tell them apart.
	 */
	public static enum EUpdateType {
		_success("0"), // 直接通过校验
		_hasntUpdate("1"), // 未添加自动更新
		_getUpdateErr("2"), // 获取更新包信息失败
		_downErr("3"), // 下载出错
		_updateCancel("4"), // 更新取消（失败）//操作时间不全的代表在哪一步取消的
		_unzipErr("5"), // 解压错误
		_downFinish("0"), // 下载完成
		_unzipFinish("0"), // 解压完成
		_md5CheckErr("6"), // md5校验错误
		_2GIgnoreCheke("7"), // 2g环境忽略检查更新
		_checkTimeOut("8"), // 检查更新超时
		_perCheckFinish("9"), // 单个bag 检查更新结束
		_downTimeoutIgnoreCheck("11"), // 下载超时忽略检查更新
		_downConnectTimeout("12"); // 下载连接超时，client里的

		private String type;

		EUpdateType(String str) {
			type = str;
		}

		public String getUpdateType() {
			return type;
		}
	}
}
