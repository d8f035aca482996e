/*
 * Serializable record of a package's model name, local archive size, local version and whether it
 * was unzipped locally.
 */
package com.lanvedor.service.module.webapp.core.entity.pkgobject;

import java.io.Serializable;

public class UnzipPackageInfo implements Serializable{

	//模块名称
	public String modelName;
	//本地压缩包大小
	public int localPackageSize;
	//本地版本号
	public String localVersion;
	//是否是本地解压
	public boolean isLocalUnZip;
}
