/*
 * Checks a queue of webapp projects one at a time and downloads newer packages through a single
 * PackageUpdater. checkNextProject takes the next unchecked id and asks WebappVersionManager for
 * its local version, which comes back to msgHandler as message 15. If it differs from versionMap,
 * the server is queried and the response goes to dispatchUpdate. The updater reports back through
 * onPackageChecked, which starts the next project. The chain stops when the queue is empty or the
 * network type code is below 4.
 */
package com.lanvedor.service.module.webapp.core.utils.download;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.lanvedor.service.module.webapp.core.config.WebappConfigHolder;
import com.lanvedor.service.module.webapp.core.entity.http.resbody.GetWebappVersionIncrementPackageResBody;
import com.lanvedor.service.module.webapp.core.entity.http.resbody.UpgradePackageInfoObject;
import com.lanvedor.service.module.webapp.core.entity.pkgobject.PackageUpdateInfo;
import com.lanvedor.service.module.webapp.core.entity.pkgobject.UnzipPackageInfo;
import com.lanvedor.service.module.webapp.core.utils.interfaces.PackageUpdateListener;
import com.lanvedor.service.module.webapp.core.utils.getdata.GetDataHandler;
import com.qualerel.netframe.GatewayFactory;
import com.qualerel.netframe.NetFrame;
import com.qualerel.netframe.NetRequest;
import com.qualerel.netframe.ResponseCallback;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.utils.LogUtils;
import com.qualerel.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;

public class PreloadManager implements PackageUpdateListener {
    private static PreloadManager instance = null;
    /**
     * When true in a non-debug build, needsRecheck and shouldCheckLocal both return true
     * regardless of their other checks.
     */
    public static boolean enabled = true;

    private long lastCheckTime = 0;
    private HashMap<String, String> versionMap = new HashMap<String, String>();
    /**
     * Consumed from the front; ids already present in checkedProjects are skipped. currentProject
     * is null when no project is in progress.
     */
    private ArrayList<String> pendingProjects = new ArrayList<String>();
    private String currentProject = null;
    private HashMap<String, String> checkedProjects = new HashMap<String, String>();
    private PackageUpdater updater;
    private NetFrame requestManager;

    private static Handler msgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 15 carries an UnzipPackageInfo with the local version, and message 62 just
            // moves on to the next project.
            switch (msg.what) {
                case 15:
                    UnzipPackageInfo info = (UnzipPackageInfo) msg.obj;
                    String pid = info.modelName;
                    String localVersion = info.localVersion;
                    String versionInApk = PreloadManager.getInstance().getLocalVersion(pid);
                    // Both versions must be non-empty and differ. For example, "12" against "10"
                    // queries the server, while a pid missing from versionMap gives null and moves
                    // on.
                    boolean isNewVersion = !TextUtils.isEmpty(localVersion) && !TextUtils.isEmpty(versionInApk) && !localVersion.equals(versionInApk);
                    if (isNewVersion) {
                        PreloadManager.getInstance().checkSingleProjectVersion(pid, localVersion);
                    } else {
                        PreloadManager.getInstance().checkNextProject();
                    }
                    break;
                case 62:
                    LogUtils.info("wrn package perload", "MSG_DELAY_CHECK_PROJECT");
                    PreloadManager.getInstance().checkNextProject();
                    break;
                default:
                    break;
            }
        }
    };

    public static synchronized PreloadManager getInstance() {
        if (instance == null) {
            instance = new PreloadManager();
        }
        return instance;
    }

    /**
     * The updater is created once with this as listener, so its results come back to
     * onPackageChecked. Below network code 4 currentProject is cleared and no further project is
     * started.
     */
    private void dispatchUpdate(GetWebappVersionIncrementPackageResBody body) {
        int netType = NetworkUtils.getNetworkTypeCode(WebappConfigHolder.getInstance().getHostApplication());
        if (netType >= 4) {
            if (updater == null)
                updater = new PackageUpdater(msgHandler, this);
            updater.prepareDownload(body);
        } else {
            currentProject = null;
        }
    }

    private NetFrame getRequestManager() {
        if (requestManager == null)
            requestManager = GatewayFactory.create();
        return requestManager;
    }

    private void checkSingleProjectVersion(final String modelName, final String localVersion) {
        LogUtils.debug("wrn package perload", "checkSingleProjectVersion start");
        final NetRequest request = GetDataHandler.buildVersionCheckRequest(modelName, localVersion);
        // Both error callbacks advance to the next project. A rsp type "0" with code "0001" also
        // marks the model as server-checked. A null response or body dispatches nothing.
        getRequestManager().sendRequest(request, new ResponseCallback() {
            @Override
            public void onBizError(JsonResponse response, RequestInfo info) {
                if (response.getRspType().equals("0") && response.getRspCode().equals("0001")) {
                    WebappVersionManager.getInstance().markServerChecked(modelName);
                }
                onPackageChecked(PackageUpdater.ErrorType._checkVersionFail);
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo info) {
                onPackageChecked(PackageUpdater.ErrorType._checkVersionFail);
            }

            @Override
            public void onSuccess(JsonResponse response, RequestInfo info) {
                if (response != null) {
                    GetWebappVersionIncrementPackageResBody body = response.getResponseBody(GetWebappVersionIncrementPackageResBody.class);
                    if (body != null) {
                        // _isUpdate makes UnzipThread take the incremental path.
                        body._isUpdate = true;
                        body._modelName = modelName;
                        body._localVersion = localVersion;

                        dispatchUpdate(body);
                    }
                }
            }
        });
    }

    /**
     * Pops ids until one not in checkedProjects is found, or returns null when the queue runs out.
     * For example, [a, b] with a checked removes both and returns b.
     */
    private String nextPendingProject() {
        String pid = null;
        if (pendingProjects.size() > 0) {
            do {
                if (pendingProjects.size() <= 0)
                    break;
                pid = pendingProjects.get(0);
                pendingProjects.remove(0);
                if (checkedProjects.get(pid) == null) {
                    break;
                } else {
                    pid = null;
                }
            } while (true);
        } else {
            pid = null;
        }
        return pid;
    }

    private void checkNextProject() {
        // Requires network type code 4 or higher. An empty or null next id ends the chain.
        boolean isWifi = NetworkUtils.getNetworkTypeCode(WebappConfigHolder.getInstance().getHostApplication()) >= 4;
        if (isWifi) {
            currentProject = nextPendingProject();
            LogUtils.debug("wrn package perload", "checkNextProject pid=" + currentProject);
            if (!TextUtils.isEmpty(currentProject)) {
                WebappVersionManager.getInstance().checkLocalVersion(msgHandler, currentProject);
            }
        } else {
            currentProject = null;
            LogUtils.debug("wrn package perload", "checkNextProject network isn't wifi");
        }
    }

    @Override
    public void onUpdateType(PackageUpdateInfo.EUpdateType updateType) {
    }

    /**
     * Called after every unzip attempt or MD5 failure, and after version-check errors, so the
     * queue advances regardless of the error type.
     */
    @Override
    public void onPackageChecked(PackageUpdater.ErrorType errType) {
        checkNextProject();
    }

    @Override
    public void onPackageName(String name) {
    }

    /**
     * True when versionInApk is empty, when at least 5 minutes have passed since lastCheckTime, or
     * when it differs from versionMap's entry, and forced true as described for enabled.
     */
    public boolean needsRecheck(String pid, String versionInApk) {
        boolean needsRecheck = TextUtils.isEmpty(versionInApk) || SystemClock.elapsedRealtime() - lastCheckTime >= 5 * 60 * 1000 || !versionInApk.equals(getLocalVersion(pid));
        if ((!WebappConfigHolder.getInstance().isDebug()) && enabled) {
            needsRecheck = true;
            LogUtils.info("wrn package perload", "re check server");
        }
        return needsRecheck;
    }

    public String getLocalVersion(String pid) {
        return !TextUtils.isEmpty(pid) ? (String) versionMap.get(pid) : null;
    }

    /**
     * Marks pid as checked so the queue skips it and registers it with the version manager.
     * Returns true unless pid is the project currently in progress.
     */
    public boolean shouldCheckLocal(String pid) {
        checkedProjects.put(pid, "1");
        WebappVersionManager.getInstance().setClickList(pid);
        boolean check = TextUtils.isEmpty(pid) || !pid.equals(currentProject);
        if ((!WebappConfigHolder.getInstance().isDebug()) && enabled) {
            check = true;
            LogUtils.info("wrn package perload", "re check local");
        }
        return check;
    }

    /**
     * Sorts higher numeric priority first, so "5" against "2" gives -1 and "5" comes first. Null
     * objects or empty or non-numeric priorities compare as equal.
     */
    Comparator<UpgradePackageInfoObject> priorityComparator = new Comparator<UpgradePackageInfoObject>() {
        @Override
        public int compare(UpgradePackageInfoObject paramT1, UpgradePackageInfoObject paramT2) {
            if (paramT1 == null || paramT2 == null || TextUtils.isEmpty(paramT1.priority) || TextUtils.isEmpty(paramT2.priority))
                return 0;
            int p1 = 0;
            try {
                p1 = Integer.valueOf(paramT1.priority).intValue();
                int p2 = Integer.valueOf(paramT2.priority).intValue();
                if (p1 > p2)
                    return -1;
                if (p2 > p1)
                    return 1;
            } catch (Exception ex) {
            } catch (Throwable e) {
            }
            return 0;
        }
    };
}
