/*
 * Reports a package update check through three callbacks: the package name, its update type, and
 * the check's error type.
 */
package com.lanvedor.service.module.webapp.core.utils.interfaces;

import com.lanvedor.service.module.webapp.core.entity.pkgobject.PackageUpdateInfo;
import com.lanvedor.service.module.webapp.core.utils.download.PackageUpdater;

/**
 * 描述：包更新监听器
 */
public interface PackageUpdateListener {
	void onPackageName(String pkgName);
	void onUpdateType(PackageUpdateInfo.EUpdateType eUpdateType);
	void onPackageChecked(PackageUpdater.ErrorType errorType);
}
