/*
 * Tracks which version of each local H5 package was installed from the bundled assets and which
 * was downloaded, stored as JSON under "webapp_info" in the preferences from PrefsHelper. The
 * singleton loads that record once into installVersions, getInstallVersions hands the same cached
 * object to every method, and each change is written back under lock. checkLocalVersion runs on a
 * cached thread pool. It compares the bundled version from packageInfoMap with the record, unzips
 * the asset when they differ and posts the outcome to the caller's Handler. The other public
 * methods stamp server-check times, store downloaded versions and keep the bspatch and 7z result
 * codes that decide whether later patching is allowed.
 */
package com.lanvedor.service.module.webapp.core.utils.download;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.lanvedor.service.module.webapp.core.config.WebappConfigHolder;
import com.lanvedor.service.module.webapp.core.entity.pkgobject.InstallVersions;
import com.lanvedor.service.module.webapp.core.entity.pkgobject.LocalPackageInfo;
import com.lanvedor.service.module.webapp.core.entity.pkgobject.UnzipPackageInfo;
import com.lanvedor.service.module.webapp.core.utils.WebappTrendReporter;
import com.lanvedor.service.module.webapp.core.utils.prefs.PrefsHelper;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.utils.LogUtils;
import com.qualerel.utils.storage.SharedPreferencesHelper;
import com.qualerel.utils.date.DateProvider;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps track of the installed and downloaded versions of the local H5 packages.
 */
public class WebappVersionManager {


    /**
     * Private so the only instance comes from getInstance(), which also fills in executor and
     * packageInfoMap.
     */
    private WebappVersionManager() {
    }

    /**
     * Files root of the host application
     */
    private String rootDir;
    /**
     * Assets folder that holds the bundled zip packages
     */
    private String webappDirName = "webapp" + File.separator;
    private static WebappVersionManager instance = null;

    /**
     * Cached thread pool created in getInstance(); each checkLocalVersion call runs its work here,
     * so several packages can be checked at once, meeting only at lock.
     */
    private ExecutorService executor;
    /**
     * Versions of the packages bundled in the assets, by model name
     */
    private HashMap<String, Object> packageInfoMap;

    /**
     * Creates the singleton on the first call while holding the class monitor. rootDir is
     * reassigned from the host application on every call, not only the first, so it follows what
     * PatchPaths.getFilesRoot returns at that moment.
     */
    public static synchronized WebappVersionManager getInstance() {
        if (instance == null) {
            instance = new WebappVersionManager();
            instance.executor = Executors.newCachedThreadPool();
            instance.packageInfoMap = new HashMap<String, Object>();
            // Each value is itself a map, for example "4001" to a map holding version "15400";
            // checkLocalVersion turns one back into LocalPackageInfo through a JSON round-trip,
            // and this result replaces the empty map made just above.
            instance.packageInfoMap = JsonHelper.getInstance().fromJson("{\"4001\":{\"version\":\"15400\"},\"4002\":{\"version\":\"15421\"},\"4003\":{\"version\":\"15397\"},\"4004\":{\"version\":\"15396\"}}", new HashMap<String, Object>().getClass());
        }
        instance.rootDir = PatchPaths.getFilesRoot(WebappConfigHolder.getInstance().getHostApplication());
        return instance;
    }


    /**
     * Monitor for every read and write of installVersions; Java monitors are reentrant, so methods
     * already holding it can still call getInstallVersions and updateVersions, which take it
     * again.
     */
    private final byte[] lock = new byte[0];

    /**
     * When false and the previous code was non-zero, setBsPatchCode and setI7zCode write through
     * saveVersions; in every other case they go through persistVersions.
     */
    private boolean deferWrite = true;


    /**
     * Install info, loaded once from the preferences
     */
    private InstallVersions installVersions;

    /**
     * Loads the install info from the preferences, falling back to an empty one.
     */
    private InstallVersions getInstallVersions() {
        // Loads at most once: later calls return the cached object, so changes made to
        // "webapp_info" by other code after the first load are not seen here and are replaced by
        // the next save.
        synchronized (lock) {
        SystemClock.elapsedRealtime();
        if (installVersions == null) {
            String json = PrefsHelper.getPrefs().getString("webapp_info", "");
            if (!TextUtils.isEmpty(json)) {
                try {
                    // Unparsable JSON falls back to an empty record, which the next save writes
                    // over the stored text.
                    installVersions = JsonHelper.getInstance().fromJson(json, InstallVersions.class);
                } catch (Exception e) {
                    installVersions = new InstallVersions();
                }
            }
        }
        // Covers a missing or empty preference, where no parse is attempted.
        if (installVersions == null) {
            installVersions = new InstallVersions();
        }
        return installVersions;
        }
    }

    /**
     * Stores the versions; how the write is finished depends on checkApplyAble().
     */
    private void persistVersions(InstallVersions versions) {
        // A null record is ignored; the choice between commit() and apply() is left to the
        // record's checkApplyAble(). Its callers, setBsPatchCode and setI7zCode, hold lock.
        if (versions != null) {
            SharedPreferencesHelper prefs = PrefsHelper.getPrefs();
            prefs.putString("webapp_info", JsonHelper.getInstance().toJson(versions));
            if (versions.checkApplyAble())
                prefs.commit();
            else
                prefs.apply();
        }
    }


    /**
     * Serializes the whole record under "webapp_info" and always commits; it takes no lock itself,
     * and every caller in this class calls it while holding lock.
     */
    private void saveVersions(InstallVersions versions) {
        if (versions != null) {
            SharedPreferencesHelper prefs = PrefsHelper.getPrefs();
            prefs.putString("webapp_info", JsonHelper.getInstance().toJson(versions));
            prefs.commit();
        }
    }

    /**
     * Sets the installed and downloaded versions of one key under rootDir and saves; a null record
     * is replaced by a fresh one, which is saved while the cached installVersions field is left as
     * it was.
     */
    private void updateVersions(InstallVersions versions, String appVersion, String downVersion, String key) {
        synchronized (lock) {
            if (versions == null) {
                versions = new InstallVersions();
            }
            versions.setVersion(InstallVersions.INSTALL_TYPE._APP, rootDir, key, appVersion);
            versions.setVersion(InstallVersions.INSTALL_TYPE._DOWN, rootDir, key, downVersion);
            saveVersions(versions);
        }
    }

    /**
     * Packs the result into UnzipPackageInfo and posts it as message code 15, so it is handled on
     * the handler's own thread; an empty version is reported as "0".
     */
    private void sendUnzipMessage(Handler handler, String localVersion, String key, boolean isLocalUnZip, int localPackageSize) {
        if (TextUtils.isEmpty(localVersion)) {
            localVersion = "0";
        }
        UnzipPackageInfo unzipPackageInfo = new UnzipPackageInfo();
        unzipPackageInfo.isLocalUnZip = isLocalUnZip;
        unzipPackageInfo.modelName = key;
        unzipPackageInfo.localVersion = localVersion;
        unzipPackageInfo.localPackageSize = localPackageSize;
        Message msg = handler.obtainMessage(15, unzipPackageInfo);
        handler.sendMessage(msg);
    }

    /**
     * Unzips the bundled package when its version differs from the installed one
     * and reports the result to the handler.
     */
    public void checkLocalVersion(final Handler handler, final String key) {
        // The whole check runs on executor, so this method returns at once and the result arrives
        // only through handler.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                LogUtils.debug("wrn checkLocalWebappVersion", "start modelName=" + key);
                long start = SystemClock.elapsedRealtime();
                // Round-trips the map entry through JSON to get a LocalPackageInfo; when this
                // yields null, the final else branch reports the stored downloaded version.
                LocalPackageInfo localPackageInfo = JsonHelper.getInstance().fromJson(JsonHelper.getInstance().toJson(packageInfoMap.get(key)), LocalPackageInfo.class);
                boolean isLocalUnZip = false;
                int size = 0;
                InstallVersions installVersions = getInstallVersions();
                Context context = WebappConfigHolder.getInstance().getHostApplication().getApplicationContext();
                String version = "";
                String downVersion = "";
                if (localPackageInfo != null) {
                // Installed and downloaded versions recorded for this key under the current files
                // root.
                String appVersion = installVersions.getVersion(InstallVersions.INSTALL_TYPE._APP, PatchPaths.getFilesRoot(context), key);
                downVersion = installVersions.getVersion(InstallVersions.INSTALL_TYPE._DOWN, PatchPaths.getFilesRoot(context), key);
                // a missing package folder counts as version "0"
                if (TextUtils.isEmpty(PatchPaths.getFilesRoot(context)) || new File(rootDir + "/" + "webapp" + "/" + key).exists()) {
                    version = appVersion;
                } else {
                    version = "0";
                }
                // Any difference, not only a newer bundled version, triggers an unzip. Example:
                // bundled "15400" against a recorded "15300", or against "0" because the folder is
                // gone, copies the asset; an equal version skips it.
                if (!localPackageInfo.version.equals(version)) {
                    try {
                        LogUtils.debug("wrn checkLocalWebappVersion",
                                "unzip modelName=" + key + " time1=" + (SystemClock.elapsedRealtime() - start));
                        // Copies webapp/<key>.zip from the assets for this key; the returned size
                        // is reported as localPackageSize. An exception skips the record update
                        // below, so the stored versions stay as they were.
                        size = PatchPaths.copyAssetTo(context, webappDirName + key + ".zip",
                                key);
                        version = localPackageInfo.version;
                        // Both installed and downloaded versions become the bundled one, so a
                        // later equal-version check reports the bundled version.
                        updateVersions(installVersions, localPackageInfo.version, localPackageInfo.version, key);
                        isLocalUnZip = true;
                        LogUtils.debug("wrn checkLocalWebappVersion",
                                "unzip modelName=" + key + " time2=" + (SystemClock.elapsedRealtime() - start));
                    } catch (Exception e) {
                        // After a failed copy the result falls back to the downloaded version and
                        // isLocalUnZip stays false.
                        version = downVersion;
                    }
                } else {
                    // Versions match: the downloaded version is reported, and if it is empty
                    // sendUnzipMessage turns it into "0".
                    version = downVersion;
                }

                } else {
                    // No bundled entry for this key: only the downloaded version, read under
                    // rootDir, is reported.
                    version = installVersions.getVersion(InstallVersions.INSTALL_TYPE._DOWN, rootDir, key);
                    isLocalUnZip = false;
                }
                LogUtils.debug("wrn checkLocalWebappVersion", "unzip finish, modelName=" + key + " time="
                        + (SystemClock.elapsedRealtime() - start));
                // The message is sent in every branch, including a failed copy.
                sendUnzipMessage(handler, version, key, isLocalUnZip, size);
                LogUtils.debug("wrn checkLocalWebappVersion", "finish modelName=" + key + " time=" + (SystemClock.elapsedRealtime() - start));
            }
        });
    }


    /**
     * Records the time of the server check if the package has a known version.
     */
    public void markServerChecked(String key) {
        // Stamps the check time only when the package has an installed or downloaded version, so
        // for a package with neither this method stores no time for isServerCheckRecent to find.
        synchronized (lock) {
            InstallVersions installVersions = getInstallVersions();
            String appVersion = installVersions.getVersion(InstallVersions.INSTALL_TYPE._APP, PatchPaths.getFilesRoot(WebappConfigHolder.getInstance().getHostApplication().getApplicationContext()), key);
            String downVersion = installVersions.getVersion(InstallVersions.INSTALL_TYPE._DOWN, PatchPaths.getFilesRoot(WebappConfigHolder.getInstance().getHostApplication().getApplicationContext()), key);
            if (!TextUtils.isEmpty(appVersion) || !TextUtils.isEmpty(downVersion)) {
                installVersions.setCheckServerVersionTime(rootDir, key, DateProvider.getInstance().getCurrentTime());
                saveVersions(installVersions);
            }
        }
    }

    /**
     * Stores a downloaded version together with the time of the server check.
     */
    public void saveDownVersion(String key, String version) {
        // Stores the version and the check time in one save, so an isServerCheckRecent call for
        // this key within five minutes returns true.
        synchronized (lock) {
            InstallVersions installVersions = getInstallVersions();
            installVersions.setVersion(InstallVersions.INSTALL_TYPE._DOWN, rootDir, key, version);
            installVersions.setCheckServerVersionTime(rootDir, key, DateProvider.getInstance().getCurrentTime());
            saveVersions(installVersions);
        }
    }

    /**
     * Stores the result code of the bspatch step.
     *
     * @param erroType     error type, stored with code 2
     * @param errorMessage error message, stored with code 2
     * @param code         1 counts a success, 2 records the error
     */
    public void setBsPatchCode(String erroType, String errorMessage, int code) {
        synchronized (lock) {
            // tmpCode keeps the code from before this call; it only chooses the write path below.
            long start = SystemClock.elapsedRealtime();
            InstallVersions iVersions = getInstallVersions();
            int tmpCode = iVersions.getiBsPatchCode();
            iVersions.setiBsPatchCode(code);
            // Only code 1 adds to the success count that isI7zAble and isBsPatchAble report.
            if (code == 1) {
                iVersions.setiSucCount(iVersions.getiSucCount() + 1);
            }
            // Error text is kept only for code 2 with both strings non-empty; setI7zCode writes
            // into the same setBsPatchErr slot, so the later call's error replaces the earlier
            // one.
            if (!TextUtils.isEmpty(erroType) && !TextUtils.isEmpty(errorMessage) && code == 2) {
                iVersions.setBsPatchErr(erroType, errorMessage);
            }
            // With deferWrite false and a previous code other than 0, the record is committed
            // directly; otherwise persistVersions picks between commit() and apply().
            if (!deferWrite && tmpCode != 0) {
                saveVersions(iVersions);
            } else {
                persistVersions(iVersions);
            }
            LogUtils.debug("wrn newpatch", "setiBsPatchCode time=" + (SystemClock.elapsedRealtime() - start));
        }
    }

    /**
     * Stores the click list.
     *
     * @param list the click list to store
     */
    public void setClickList(String list) {
        synchronized (lock) {
            // Replaces the stored click list and commits the whole record.
            InstallVersions iVersions = getInstallVersions();
            iVersions.setClickList(list);
            saveVersions(iVersions);
        }
    }

    /**
     * Stores the result code of the 7z step.
     *
     * @param erroType     error type, stored with code 2
     * @param errorMessage error message, stored with code 2
     * @param i7zCode      2 records the error
     */
    public void setI7zCode(String erroType, String errorMessage, int i7zCode) {
        synchronized (lock) {
            // Same flow as setBsPatchCode, with the code read before the change choosing the write
            // path, but no success count is kept.
            long start = SystemClock.elapsedRealtime();
            InstallVersions iVersions = getInstallVersions();
            int tmpCode = iVersions.getI7zCode();
            iVersions.setI7zCode(i7zCode);
            if (!TextUtils.isEmpty(erroType) && !TextUtils.isEmpty(errorMessage) && i7zCode == 2) {
                iVersions.setBsPatchErr(erroType, errorMessage);
            }
            if (!deferWrite && tmpCode != 0) {
                saveVersions(iVersions);
            } else {
                persistVersions(iVersions);
            }
            LogUtils.debug("wrn newpatch", "setI7zCode time=" + (SystemClock.elapsedRealtime() - start));
        }
    }

    /**
     * Whether the server was checked for this package within the last five minutes.
     */
    public boolean isServerCheckRecent(String modelH5Dir) {
        boolean isCheck = false;
        synchronized (lock) {
            InstallVersions iVersions = getInstallVersions();
            long time = iVersions.getCheckServerVersionTime(rootDir, modelH5Dir);
            long delte = DateProvider.getInstance().getCurrentTime() - time;
            // True only for a difference strictly between 0 and 300000 ms. Example: checked at
            // 1000000 and now 1120000 gives 120000, so true; a stored time later than now gives a
            // negative difference, so false.
            if (delte > 0L && delte < 5 * 60 * 1000L) {
                isCheck = true;
            }
        }
        return isCheck;
    }

    /**
     * Code 3 is reported once and moved to 4; only codes 0 to 2 allow the 7z step.
     *
     * @param modeName    model name
     * @param downVersion downloaded version
     * @return whether the 7z step may be used
     */
    public boolean isI7zAble(String modeName, String downVersion) {
        synchronized (lock) {
            boolean isBsPatch = false;
            InstallVersions iVersions = getInstallVersions();
            int code = iVersions.getI7zCode();
            // Code 3 is reported with type "1" and the success count, then moved to 4 and saved,
            // so the report goes out only once.
            if (code == 3) {
                WebappTrendReporter.reportPatchError("1",
                        iVersions.getiSucCount() + "");
                iVersions.setI7zCode(4);
                saveVersions(iVersions);
            }
            // The local code still holds 3, so that call returns false, as do 4 and any value
            // outside 0 to 2. For codes 0 to 2, an empty model name or version gives true without
            // asking the record.
            if (code == 0 || code == 1 || code == 2) {
                isBsPatch = TextUtils.isEmpty(modeName) || TextUtils.isEmpty(downVersion) ? true : iVersions.isBsPatchAble(modeName, downVersion);
            }
            return isBsPatch;
        }
    }

    /**
     * Code 3 is reported once and moved to 4; only codes 0 to 2 allow patching.
     *
     * @param modeName    model name
     * @param downVersion downloaded version
     * @return whether bspatch may be used
     */
    public boolean isBsPatchAble(String modeName, String downVersion) {
        synchronized (lock) {
            boolean isBsPatch = false;
            InstallVersions iVersions = getInstallVersions();
            int code = iVersions.getiBsPatchCode();
            // Code 3 is reported with type "2", moved to 4 and saved; that call and all later ones
            // with code 4 return false.
            if (code == 3) {
                WebappTrendReporter.reportPatchError("2",
                        iVersions.getiSucCount() + "");
                iVersions.setiBsPatchCode(4);
                saveVersions(iVersions);
            }
            if (code == 0 || code == 1 || code == 2) {
                isBsPatch = TextUtils.isEmpty(modeName) || TextUtils.isEmpty(downVersion) ? true : iVersions.isBsPatchAble(modeName, downVersion);
            }
            return isBsPatch;
        }
    }
}
