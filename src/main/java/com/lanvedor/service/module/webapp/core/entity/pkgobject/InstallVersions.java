/*
 * Keeps in-memory install bookkeeping for webapp packages. It records installed and downloaded
 * versions per file, the last server check time per file, the three most recent file names,
 * versions whose bs patch failed, and progress codes for bs patch and 7z work. The version and
 * time maps belong to one base path and app version. Passing another path, or calling before any
 * app version is recorded, clears them. Progress codes are checked against lock directories on
 * disk: checkApplyAble creates or removes those directories, and the code getters report
 * state_start while a lock exists.
 */
package com.lanvedor.service.module.webapp.core.entity.pkgobject;

import android.text.TextUtils;

import com.lanvedor.service.module.webapp.core.config.WebappConfigHolder;
import com.lanvedor.service.module.webapp.core.utils.download.PatchPaths;
import com.qualerel.cache.io.CacheFiles;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class InstallVersions{

	/**
	 * Progress codes held in iBsPatchCode and i7zCode; both start at state_unuse.
	 */
	public static final int state_err = 2;
	public static final int state_start = 3;
	public static final int state_submit = 4;
	public static final int state_suc = 1;
	public static final int state_unuse = 0;

	private String _filePath;
	private String appVer;
	/**
	 * mapApp and mapDown map file name to version, one map per INSTALL_TYPE.
	 */
	private HashMap<String, String> mapApp  = new HashMap<>();
	private HashMap<String, String> mapDown  = new HashMap<>();
	/**
	 * File name to the time of the last server version check.
	 */
	private HashMap<String, Long> mapCache  = new HashMap<>();
	private ArrayList<String> clickList = new ArrayList<>();
	/**
	 * Package key to the version whose bs patch failed, so that version is not offered for
	 * patching again.
	 */
	private HashMap<String, String> mapBsPatch  = new HashMap<>();
	private int iBsPatchCode = 0;
	private int i7zCode = 0;
	private int iSucCount = 0;

	/**
	 * Set once creating or deleting a lock fails. From then on the matching getter ignores the
	 * lock directory and returns the stored code.
	 */
	private boolean isBsUseFileLock = false;
	private boolean is7zUseFileLock = false;
	/**
	 * Clears the version, time and bs patch maps when the base path changes or no app version has
	 * been recorded. An empty filePath changes nothing. clickList, the codes and the counters
	 * always survive.
	 */
	private synchronized void checkPath(String filePath) {
		if(!TextUtils.isEmpty(filePath)){
			if(!filePath.equals(_filePath) || TextUtils.isEmpty(appVer)){
				_filePath = filePath;
				//记录当前的app版本号
				appVer = WebappConfigHolder.getInstance().getVersion();
				mapBsPatch.clear();
				mapApp.clear();
				mapDown.clear();
				mapCache.clear();
			}
		}
	}

	/**
	 * Returns the live list, so changes made by the caller alter this object's state.
	 */
	public ArrayList<String> getClickList() {
		return clickList;
	}

	public int getiSucCount() {
		return iSucCount;
	}

	public void setiSucCount(int iSucCount) {
		this.iSucCount = iSucCount;
	}

	/**
	 * True when version differs from the failed version stored for key, and false for an empty key
	 * or version. After setBsPatchErr("a","2"), version "2" gives false and "3" gives true.
	 */
	public boolean isBsPatchAble(String key,String version) {
		boolean isAble = false;
		if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(version) && mapBsPatch !=null) {
			isAble = !version.equals(mapBsPatch.get(key));
		}
		return isAble;
	}
	public void setBsPatchErr(String key,String version) {
		if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(version)) {
			if(mapBsPatch == null) {
				mapBsPatch = new HashMap<>();
			}
			mapBsPatch.put(key,version);
		}
	}

	/**
	 * Returns state_start while the bs lock directory exists and the stored code is not
	 * state_submit. Otherwise, or after locking has failed once, it returns the stored code.
	 */
	public int getiBsPatchCode() {
		if(!isBsUseFileLock && (iBsPatchCode != InstallVersions.state_submit) && isLockFileExist(true)) {
			return state_start;
		}
		return iBsPatchCode;
	}

	public void setiBsPatchCode(int iBsPatchCode) {
		this.iBsPatchCode = iBsPatchCode;
	}

	/**
	 * Same rule as getiBsPatchCode, applied to the 7z lock directory and i7zCode.
	 */
	public int getI7zCode() {
		if(!is7zUseFileLock && (i7zCode != InstallVersions.state_submit) && isLockFileExist(false)) {
			return state_start;
		}
		return i7zCode;
	}

	public void setI7zCode(int i7zCode) {
		this.i7zCode = i7zCode;
	}

	/**
	 * Matches the lock directories to the stored codes. A code of state_start creates that lock;
	 * any other code removes an existing one. Returns false if either step fails, and a failure
	 * makes the matching getter ignore the lock from then on. Because mkdirs returns false for a
	 * directory that already exists, a repeated call while at state_start reports failure.
	 */
	public boolean checkApplyAble() {
		boolean isBsAble = true;
		boolean is7zAble = true;
		if(iBsPatchCode == InstallVersions.state_start) {
			isBsAble = createLockFile(true);
		}else {
			if(isLockFileExist(true)){
				isBsAble = deleteLockFile(true);
			}
		}
		if(i7zCode == InstallVersions.state_start) {
			is7zAble = createLockFile(false);
		}else {
			if(isLockFileExist(false)) {
				is7zAble = deleteLockFile(false);
			}
		}
		if(!is7zAble) {
			is7zUseFileLock = true;
		}
		if(!isBsAble) {
			isBsUseFileLock = true;
		}
		return is7zAble && isBsAble;
	}

	public enum INSTALL_TYPE {
		_APP, _DOWN
	}

	/**
	 * Moves fileName to the front and keeps at most three names; empty names are ignored. From
	 * [a,b,c], adding d gives [d,a,b], and adding b gives [b,a,c].
	 */
	public void setClickList(String fileName) {
		if(!TextUtils.isEmpty(fileName)) {
			if(clickList.contains(fileName)) {
				clickList.remove(fileName);
				clickList.add(0, fileName);
			}else {
				clickList.add(0, fileName);
				if(clickList.size()>3) {
					clickList.remove(3);
				}
			}
		}
	}

	/**
	 * Any type other than _APP, null included, reads mapDown. The result is null when the file has
	 * no entry, and checkPath may have just cleared the maps.
	 */
	public String getVersion(INSTALL_TYPE type, String filePath,String fileName){
		String version = "";
		checkPath(filePath);
		if(INSTALL_TYPE._APP.equals(type)){
			if(mapApp !=null){
				version = mapApp.get(fileName);
			}
		}else{
			if(mapDown != null){
				version = mapDown.get(fileName);
			}
		}
		return version;
	}

	/**
	 * Same map choice as getVersion; a change of path first clears both maps, so only this entry
	 * remains.
	 */
	public void setVersion(INSTALL_TYPE type,String filePath, String fileName,String version){
		checkPath(filePath);
		if(INSTALL_TYPE._APP.equals(type)){
			if(mapApp == null){
				mapApp = new HashMap<>();
			}
			mapApp.put(fileName, version);
		}else{
			if(mapDown == null){
				mapDown = new HashMap<>();
			}
			mapDown.put(fileName, version);
		}
	}

	/**
	 * Returns 0 when no time was recorded for fileName, or after checkPath cleared the map.
	 */
	public long getCheckServerVersionTime(String filePath, String fileName){
		checkPath(filePath);
		long time = 0;
		if(mapCache != null){
			Long timeTemp = mapCache.get(fileName);
			time = timeTemp == null?0:timeTemp;
		}
		return time;
	}

	/**
	 * A null time is stored as given and later read back as 0.
	 */
	public void setCheckServerVersionTime(String filePath, String fileName, Long time){
		checkPath(filePath);
		if(mapCache == null){
			mapCache = new HashMap<>();
		}
		mapCache.put(fileName, time);
	}
	
	/**
	 * The lock is a directory at PatchPaths.getLockPath. Success means mkdirs created it; an
	 * existing or uncreatable directory gives false.
	 */
	private boolean createLockFile(boolean isBs) {
		boolean isSuc = false;
		File file = new File(PatchPaths.getLockPath(WebappConfigHolder.getInstance().getHostApplication(),isBs));
		if(file!=null) {
			isSuc = file.mkdirs();
		}
		return isSuc;
	}

	/**
	 * Success is whatever CacheFiles.deletePath reports for the lock path.
	 */
	private boolean deleteLockFile(boolean isBs) {
		boolean isSuc = false;
		isSuc = CacheFiles.deletePath(PatchPaths.getLockPath(WebappConfigHolder.getInstance().getHostApplication(),isBs));
		return isSuc;
	}

	/**
	 * True when anything exists at the lock path, whether file or directory.
	 */
	private boolean isLockFileExist(boolean isBs) {
		boolean isSuc = false;
		File file = new File(PatchPaths.getLockPath(WebappConfigHolder.getInstance().getHostApplication(),isBs));
		if(file!=null) {
			isSuc = file.exists();
		}
		return isSuc;
	}
}
