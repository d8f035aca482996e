/*
 * Downloads a webapp package and then verifies and installs it on a worker thread. prepareDownload
 * chooses between the full package and a patch package and builds a DownloadPkgInfo.
 * downloadPackage resolves the host through HttpDns and starts a DownloadManager task watched by a
 * fresh DownloadTracker. On success UnzipThread checks the MD5, unpacks, merges a patch or
 * replaces the installed directory, and reports through the listener. The static lock serializes
 * patch merging and 7z extraction across all instances, and errorType is shared by the download
 * callback and the unzip thread.
 */
package com.lanvedor.service.module.webapp.core.utils.download;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.lanvedor.service.module.webapp.core.config.WebappConfigHolder;
import com.lanvedor.service.module.webapp.core.entity.http.reqbody.SaveClientCrashReqBody;
import com.lanvedor.service.module.webapp.core.entity.http.resbody.GetWebappVersionIncrementPackageResBody;
import com.lanvedor.service.module.webapp.core.entity.pkgobject.DownloadPkgInfo;
import com.lanvedor.service.module.webapp.core.entity.pkgobject.PackageUpdateInfo;
import com.lanvedor.service.module.webapp.core.utils.WebappTrendReporter;
import com.lanvedor.service.module.webapp.core.utils.interfaces.PackageUpdateListener;
import com.qualerel.cache.io.CacheFiles;
import com.qualerel.cache.io.ZipUtils;
import com.qualerel.download.DownloadCallback;
import com.qualerel.download.DownloadManager;
import com.qualerel.download.DownloadRequest;
import com.qualerel.download.error.DownloadException;
import com.qualerel.un7z.AndUn7z;
import com.qualerel.utils.LogUtils;
import com.qualerel.utils.date.DateProvider;
import com.qualerel.webdns.DnsCallback;
import com.qualerel.webdns.HttpDns;

import java.io.File;
import java.io.IOException;
import java.util.regex.Pattern;

import javax.net.ssl.SSLException;

public class PackageUpdater {
	/**
	 * Shared by every instance, so version-manager checks, patch merges and 7z extraction never
	 * overlap, even across updaters.
	 */
	private static final byte lock[] = new byte[0];
	private Context context = null;

	private String taskId;
	private PackageUpdateListener updateCallback;
	private DownloadTracker downloadTracker;
	/**
	 * Reset to _None at the start of each downloadPackage, set by the failure callback or
	 * UnzipThread, and reported once the unzip thread ends.
	 */
	private ErrorType errorType = ErrorType._None;
	private Handler handler = null;

	public enum ErrorType {
		_None, _DownFail, _unzipFail, _upgradeFail, _replaceFail, _checkVersionFail
	}

	public PackageUpdater(Handler mUIHandler, PackageUpdateListener iUpdateInfo) {
		init(mUIHandler, iUpdateInfo);
	}

	private void init(Handler mUIHandler, PackageUpdateListener iUpdateInfo) {
		this.context = WebappConfigHolder.getInstance().getHostApplication();
		this.handler = mUIHandler;
		this.updateCallback = iUpdateInfo;
		if (updateCallback == null) {
			LogUtils.error("wrn iUpdateInfo", "iUpdateInfo can't be null");
		}
	}

	/**
	 * Runs the listener on the handler's thread rather than the calling thread, so handler must be
	 * non-null here.
	 */
	private void notifyError(final ErrorType error) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				LogUtils.debug("", "errType:" + error);
				updateCallback.onPackageChecked(error);
			}
		});
	}

	private void notifyMessage(final String msg) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				LogUtils.debug("", "msg:" + msg);
				updateCallback.onPackageName(msg);
			}
		});
	}

	/**
	 * For a bs patch the version manager must first allow this model and local version. Code 3 is
	 * stored before the merge and replaced with 1 or 2 afterwards, so an interrupted merge leaves
	 * 3 recorded. Failures are reported under "4" for bs patches and "3" otherwise.
	 */
	private PatchMerger.MergeResult applyPatch(File updateInfoFile, final String modelName, String localVersion, String version, String tempFileName, boolean isBsPatch) {
		PatchMerger.MergeResult result = PatchMerger.MergeResult._patchError;
		long startTime = SystemClock.elapsedRealtime();
		synchronized (lock) {
			boolean can = true;
			if (isBsPatch) {
				can = WebappVersionManager.getInstance().isBsPatchAble(modelName, localVersion);
			}
			if (can) {
				if (isBsPatch) {
					WebappVersionManager.getInstance().setBsPatchCode(modelName, localVersion, 3);
				}
				try {
					result = PatchMerger.applyPatches(context, updateInfoFile, modelName, tempFileName);
				} catch (Exception e) {
				}
				if (isBsPatch) {
					WebappVersionManager.getInstance().setBsPatchCode(modelName, localVersion, result == PatchMerger.MergeResult._suc ? 1 : 2);
				}
				if (result != PatchMerger.MergeResult._suc) {
					WebappTrendReporter.reportPatchErrorDetail("" + (isBsPatch ? "4" : "3"), "1", "" + result, modelName, localVersion, version);
				}
			} else {
				WebappTrendReporter.reportPatchErrorDetail("" + (isBsPatch ? "4" : "3"), "1", "isCanBsPatch false", modelName, localVersion, version);
			}
		}
		LogUtils.debug("wrn newpatch", "" + isBsPatch + " patchResult=" + result + " time=" + (SystemClock.elapsedRealtime() - startTime));
		return result;
	}

	private void recordPatchStatus(String modelName, String version) {
		WebappVersionManager.getInstance().saveDownVersion(modelName, version);
	}

	/**
	 * Zip archives are extracted directly, and a false result is reported under "5". 7z archives
	 * go through the shared lock with the same allow, 3, 1-or-2 bookkeeping as patches, and
	 * failures are reported under "6" with any exception message.
	 */
	private boolean unzipPackage(String modelName, String localVersion, String version, String srcPath, String tarPath, boolean is7z) {
		boolean result = false;
		long startTime = SystemClock.elapsedRealtime();
		if (!is7z) {
			try {
				result = ZipUtils.unzip(new File(srcPath), tarPath);
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (!result) {
				WebappTrendReporter.reportPatchErrorDetail("5", "1", "unZip false", modelName, localVersion, version);
			}
		} else {
			synchronized (lock) {
				boolean can = WebappVersionManager.getInstance().isI7zAble(modelName, localVersion);
				String msgE = "";
				if (can) {
					WebappVersionManager.getInstance().setI7zCode(modelName, localVersion, 3);
					try {
						result = AndUn7z.a(srcPath, tarPath);
					} catch (Exception e) {
						msgE = e != null ? "" + e.getMessage() : "e null";
					}
					WebappVersionManager.getInstance().setI7zCode(modelName, localVersion, result ? 1 : 2);
				}
				if (!can || !result) {
					WebappTrendReporter.reportPatchErrorDetail("6", "1", msgE, modelName, localVersion, version);
				}
			}
		}
		LogUtils.debug("wrn newpatch", "" + is7z + " result=" + result + " time=" + (SystemClock.elapsedRealtime() - startTime));
		return result;
	}

	/**
	 * Same extraction as unzipPackage but without version-manager bookkeeping or error reporting;
	 * used for full packages.
	 */
	private boolean unzipFile(String srcPath, String tarPath, boolean is7z) {
		boolean result = false;
		long startTime = SystemClock.elapsedRealtime();
		if (!is7z) {
			try {
				result = ZipUtils.unzip(new File(srcPath), tarPath);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			synchronized (lock) {
				result = AndUn7z.a(srcPath, tarPath);
			}
		}
		LogUtils.debug("wrn newpatch", "" + is7z + " result=" + result + " time=" + (SystemClock.elapsedRealtime() - startTime));
		return result;
	}

	/**
	 * 用解压好的新目录替换已安装的目录
	 */
	private static boolean replaceDir(String newDir, String installDir) {
		// The installed directory is deleted before the rename, so a false return leaves nothing
		// at installDir. Creating the parent makes the rename possible on a first install.
		File target = new File(installDir);
		CacheFiles.deletePath(installDir);
		target.getParentFile().mkdirs();
		return new File(newDir).renameTo(target);
	}

	/**
	 * value must be non-null. Anything shorter than 7 or longer than 15 characters is rejected
	 * before the pattern is tried.
	 */
	public static boolean isIpAddress(String value) {
		if (value.length() < 7 || value.length() > 15 || value.isEmpty()) {
			return false;
		}
		return Pattern.compile("").matcher(value).find();
	}

	/**
	 * Captures the downloaded package's fields and derived paths at construction, then does all
	 * verification and installation in run.
	 */
	public class UnzipThread extends Thread {
		private String modelName;
		private File destFile;
		private String tempFileName;
		private String version;
		private DownloadPkgInfo pkgInfo;
		private String tempDir;
		private String tempCacheDir;
		private String unzipDir;
		private boolean isBsPatch;
		private boolean is7z;

		public UnzipThread(DownloadPkgInfo pkgInfo) {
			this.pkgInfo = pkgInfo;
			this.modelName = pkgInfo._modelName;
			this.destFile = pkgInfo.destFile;
			this.tempFileName = pkgInfo.exTempFileName;
			this.version = pkgInfo.version;
			this.isBsPatch = pkgInfo.isBsPatch;
			this.is7z = pkgInfo.is7z;
			tempDir = PatchPaths.getTempDir(context, tempFileName);
			tempCacheDir = PatchPaths.getTempDir(context, tempFileName + "");
			// unzipDir is the path of the downloaded archive and is passed as the source of every
			// extraction below, while tempDir receives the extracted files.
			unzipDir = PatchPaths.getResourcePath(context, tempFileName, is7z);
		}

		@Override
		public void run() {
			LogUtils.debug("", "download unzip start modelName=" + modelName);
			long startTime = SystemClock.elapsedRealtime();
			// On an MD5 mismatch nothing is extracted, destFile is left in place, and the listener
			// gets _md5CheckErr.
			if (Md5Verifier.verifyChecksum(pkgInfo.md5, destFile)) {
				notifyMessage("");

				boolean unzipSuccess = false;
				if (pkgInfo._isUpdate) { // diff

					try {
						// 解压增量zip包
						unzipSuccess = unzipPackage(modelName, pkgInfo._localVersion, pkgInfo.version, unzipDir, tempDir, is7z);

						LogUtils.info("", "unzip finish time=" + (SystemClock.elapsedRealtime() - startTime));

						if (!unzipSuccess) { // 解压失败
							errorType = ErrorType._unzipFail;
						} else { // 解压成功

							File updateInfoFile = PatchPaths.getUpdateInfoFile(context, tempFileName);
							// 有差异包
							if (updateInfoFile.exists()) {
								PatchMerger.MergeResult patchResult = applyPatch(updateInfoFile, modelName, pkgInfo._localVersion, pkgInfo.version, tempFileName, isBsPatch);
								if (patchResult == PatchMerger.MergeResult._suc) { // 更新成功
									LogUtils.info("", "upgradeDesc patch upgrade files successfully time=" + (SystemClock.elapsedRealtime() - startTime));
									recordPatchStatus(modelName, ""+version);
								} else { // 更新失败
									errorType = ErrorType._upgradeFail;
									// 淘汰差异包更新,替换成全量包模式
									if (!isBsPatch) {
										String installDir = PatchPaths.getWebappSubDir(context, modelName);
										boolean installSuccess = unzipPackage(modelName, pkgInfo._localVersion, pkgInfo.version, unzipDir, installDir, is7z);
										if (installSuccess) {
											// 替换完成
											recordPatchStatus(modelName, ""+version);
										} else {
											errorType = ErrorType._replaceFail;
										}
									}
								}
							} else { // 没有差异包
								String installDir = PatchPaths.getWebappSubDir(context, modelName);
								// 先解压到临时目录，成功后再替换已安装的包
								boolean installSuccess = unzipPackage(modelName, pkgInfo._localVersion, pkgInfo.version, unzipDir, tempDir, is7z)
										&& replaceDir(tempDir, installDir);
								if (installSuccess) {
									// 替换完成
									LogUtils.info("", "replace all files successfully time=" + (SystemClock.elapsedRealtime() - startTime));
									recordPatchStatus(modelName, ""+version);
								} else {
									errorType = ErrorType._replaceFail;
								}
							}
						}
					} finally {
						// Runs whether or not extraction throws, removing the archive and both
						// temporary directories.
						LogUtils.info("", "del temp start time=" + (SystemClock.elapsedRealtime() - startTime));
						destFile.delete();
						CacheFiles.deletePath(tempDir);
						CacheFiles.deletePath(tempCacheDir);
						LogUtils.info("", "del temp end time=" + (SystemClock.elapsedRealtime() - startTime));
					}
				} else { // full
					try {
						// Full packages go to tempDir first and only replace the installed copy if
						// extraction succeeded. Any failure is reported as _unzipFail, and no
						// version is saved on this path.
						String installDir = PatchPaths.getWebappSubDir(context, modelName);
						boolean installSuccess = unzipFile(unzipDir, tempDir, is7z) && replaceDir(tempDir, installDir);
						if (!installSuccess) {
							errorType = ErrorType._unzipFail;
						}
					} finally {
						destFile.delete();
						CacheFiles.deletePath(tempDir);
					}
				}

				// notifyError is posted even with _None, so the listener always gets
				// onPackageChecked. onUpdateType, however, is called directly on this worker
				// thread.
				notifyMessage("");
				notifyError(errorType);
				if (errorType == ErrorType._None) {
					updateCallback.onUpdateType(PackageUpdateInfo.EUpdateType._unzipFinish);
				} else {
					updateCallback.onUpdateType(PackageUpdateInfo.EUpdateType._unzipErr);
				}

			} else {
				notifyError(errorType);
				updateCallback.onUpdateType(PackageUpdateInfo.EUpdateType._md5CheckErr);
			}
			LogUtils.debug("", "download unzip finish modelName=" + modelName + " time=" + (SystemClock.elapsedRealtime() - startTime));
		}

	}

	private boolean is7zPackage(String fileName, String fileUrl) {
		// The file name wins over the URL, and anything after the first '?' is dropped before the
		// suffix is checked.
		if (!TextUtils.isEmpty(fileName)) {
			String name = fileName.split("\\?")[0];
			return name.endsWith("");
		} else if (!TextUtils.isEmpty(fileUrl)) {
			String url = fileUrl.split("\\?")[0];
			return url.endsWith("");
		}
		return false;
	}

	/**
	 * Returns the chosen package size as a string, or "0" for a null response, and returns as soon
	 * as the download is queued. The patch package replaces the full one only when its path and
	 * MD5 are both present and the version manager allows both bs patching and 7z for this model
	 * and local version.
	 */
	public String prepareDownload(GetWebappVersionIncrementPackageResBody response) {
		String packageSize = "0";
		if (response == null) {
			return packageSize;
		}
		String tempMd5 = response.md5;
		String tempUrl = response.filePath;
		packageSize = response.zipSize;
		String fileName = response.fileName;
		boolean isBsPatch = false;
		synchronized (lock) {
			if (WebappConfigHolder.getInstance().isDebug()) {
			}
			if (!TextUtils.isEmpty(response.hpIPatchFilePath) && !TextUtils.isEmpty(response.hpIPatchMD5)
					&& WebappVersionManager.getInstance().isBsPatchAble(response._modelName, response._localVersion)
					&& WebappVersionManager.getInstance().isI7zAble(response._modelName, response._localVersion)) {
				isBsPatch = true;
				tempMd5 = response.hpIPatchMD5;
				tempUrl = response.hpIPatchFilePath;
				packageSize = response.hpIPatchBytes;
				fileName = response.hpIPatchFileName;
			}
		}

		boolean is7z = is7zPackage(fileName, tempUrl);
		response._uzType = is7z ? "" : "zip";

		DownloadPkgInfo pkgInfo = new DownloadPkgInfo();
		pkgInfo.md5 = tempMd5;
		pkgInfo.version = response.dataVersion;
		pkgInfo.url = tempUrl;
		pkgInfo._modelName = response._modelName;
		pkgInfo._localVersion = response._localVersion;
		pkgInfo._isUpdate = response._isUpdate;
		pkgInfo.isBsPatch = isBsPatch;
		pkgInfo.is7z = is7z;

		downloadPackage(pkgInfo);
		return packageSize;
	}

	public void cancelDownload() {
		if (taskId != null) {
			DownloadManager.getInstance().cancel(taskId);
		}
	}

	/*
	 * 文件下载 | 解压 | 差量文件合并
	 */
	public void downloadPackage(final DownloadPkgInfo pkgInfo) {
		// The current time string gives a per-download name for the archive file and its temporary
		// directories.
		errorType = ErrorType._None;
		// 临时文件
		final String tempDir = "" + DateProvider.getInstance().currentTime();

		// 下载文件 | 下载文件名 | 本地目录
		final File destFile = PatchPaths.getResourceFile(context, tempDir, pkgInfo.is7z);
		final String downloadFileName = PatchPaths.getResourceName(tempDir, pkgInfo.is7z);
		final String localDir = PatchPaths.getFilesRoot(context);

		Log.e("hybird download = ", "per url = " + pkgInfo.url);
		String domain = pkgInfo.getDomain();
		// Host names are swapped for the host HttpDns returns. When HttpDns has no entry, an empty
		// domain is passed on to build the request URL.
		if (!isIpAddress(domain)) {
			DnsCallback.DnsInfo info = HttpDns.get().obtain(domain);
			Log.e("hybird download = ", "dns ip = " + (info != null ? info.getRequestHost() : null));
			if (info != null) {
				domain = info.getRequestHost();
			} else {
				domain = "";
			}
		}

		String tempUrl = pkgInfo.getRequestUrlByResetDomain(domain);
		Log.e("hybird download = ", "dns url = " + tempUrl);
		DownloadRequest request = new DownloadRequest.Builder().url(tempUrl).dir(localDir) // 本地目录
				.fileName(downloadFileName) // 名称
				.priority(1).build();

		// Each download replaces the previous tracker, so canDownload and recordCancel always act
		// on the latest one.
		downloadTracker = new DownloadTracker();
		taskId = DownloadManager.getInstance().start(request, new DownloadCallback() {

			@Override
			public void onProgress(String id, long currentOffset, long totalLength, int progress) {
				// Clamped to 0..100, and 0 when the total is unknown. For example, 30 of 120 bytes
				// gives 30 * 100 / 120 = 25.
				int percent = totalLength != 0 ? (int) Math.min(Math.max(0, (int) (currentOffset * 100 / totalLength)), 100) : 0;
				// The tracker receives the raw byte offset, so any positive offset counts as
				// started for checkDownloadFailed(false).
				downloadTracker.setProgress((int) currentOffset);
				notifyMessage("" + percent + " %");
			}

			@Override
			public void onSuccess(String id, String filePath) {
				// Setting 100 makes checkDownloadFailed clear the shared error counters. With
				// checkOnly it returns only a failure flag set earlier by canDownload. If that
				// flag is set, the file is deleted and nothing is installed.
				downloadTracker.setProgress(100);
				if (!downloadTracker.checkDownloadFailed(true)) {
					updateCallback.onUpdateType(PackageUpdateInfo.EUpdateType._downFinish);
					// Fills in the fields UnzipThread reads in its constructor.
					pkgInfo.destFile = destFile;
					pkgInfo.downloadFileName = downloadFileName;
					pkgInfo.localDir = localDir;
					pkgInfo.exTempFileName = tempDir;
					new UnzipThread(pkgInfo).start();
				} else {
					destFile.delete();
				}
			}

			@Override
			public void onFailure(String id, DownloadException e) {
				super.onFailure(id, e);
				LogUtils.error("", e != null ? e.getMessage() : "null");

				// Deletes the partial file and cancels the task. When the cause is an
				// SSLException, HttpDns is asked to retrieve the original domain again.
				errorType = ErrorType._DownFail;
				destFile.delete();
				DownloadManager.getInstance().cancel(id);
				if (e != null && e.getCause() != null && e.getCause() instanceof SSLException) {
					HttpDns.get().retrieve(pkgInfo.getDomain());
				}
				if (!downloadTracker.checkDownloadFailed(true)) {

				}
				// Counted only if no progress arrived and more than 10 seconds passed since the
				// tracker was created.
				downloadTracker.recordDownError();
				// The crash report and the _downErr callback are sent only when a handler is set.
				if (handler != null)
				{
					SaveClientCrashReqBody body = new SaveClientCrashReqBody();
					body.errorType = "2";
					body.url = pkgInfo.url;
					body.project = pkgInfo._modelName;
					body.errorDesc = (e != null ? "errorCode: " + e.getErrorCode() + ", errorDesc: " + e.getMessage() : ",downloadUrl: " + pkgInfo.url + ",moduleName: " + pkgInfo._modelName);
					body.errorCode = e != null ? String.valueOf(e.getErrorCode()) : "";

					WebappTrendReporter.reportClientCrash(body);
					updateCallback.onUpdateType(PackageUpdateInfo.EUpdateType._downErr);
				}
			}

		});
	}

	/**
	 * False before any download. Otherwise a download with no progress is marked failed, and the
	 * method returns true once it has been marked.
	 */
	public synchronized boolean canDownload() {
		return downloadTracker != null ? downloadTracker.checkDownloadFailed(false) : false;
	}

	/**
	 * Does nothing until the first download has created a tracker.
	 */
	public void recordCancel() {
		if (downloadTracker != null) {
			downloadTracker.recordCancel();
		}
	}

}
