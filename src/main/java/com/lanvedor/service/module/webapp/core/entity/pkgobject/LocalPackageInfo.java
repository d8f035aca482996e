/*
 * Holds one package version; the constructor stores bagVersion and ignores bagId.
 */
package com.lanvedor.service.module.webapp.core.entity.pkgobject;

public class LocalPackageInfo {

	public LocalPackageInfo(String bagId, String bagVersion){
		this.version = bagVersion;
	}
	
	public String version;
}
