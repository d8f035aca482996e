/*
 * Describes one package download and can rewrite its url to another host.
 * getRequestUrlByResetDomain uses getDomain to find the host it replaces.
 */
package com.lanvedor.service.module.webapp.core.entity.pkgobject;

import android.text.TextUtils;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadPkgInfo {
	public String url;
	public String md5;
	public String version;
	public String downloadFileName;
	public String exTempFileName;
	public File destFile;
	public String localDir;
	public boolean _isUpdate;
	public String _localVersion;
	public String _modelName;
	//bs补丁包
	public boolean isBsPatch;
	//7z包
	public boolean is7z;
	
	/**
	 * Returns the host part of url, or an empty string when url cannot be parsed.
	 */
	public String getDomain(){
		String domain = "";
		try {
			domain = new URL(url).getHost();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return domain;
	}
	public String getRequestUrlByResetDomain(String resetDomain){
		String str = "";
		if(TextUtils.isEmpty(resetDomain)){
			str = url;
		}else{
			str = url.replace(getDomain(), resetDomain).replace("https", "http");
		}
		return str;
	}
}
