/*
 * Drives how a packaged H5 webapp is found, version-checked, downloaded and loaded, and forwards
 * activity-result, intent, lifecycle and back-key events to listeners held by the host's
 * WebappCallbackHandler. Work flows through the Handler from createHandler: message 16 starts
 * loading a WebViewBundle, and message 15 carries an UnzipPackageInfo that decides whether to ask
 * the server for a newer version. Messages 61 and 66 are delayed timeouts for the version check
 * and the download connection. Most outcomes end in onPackageChecked, which loads the local file
 * URL once the project folder exists or shows an error view. updateInfo collects timings and
 * results across these steps.
 */
package com.lanvedor.service.module.webapp.core.utils;

import com.lanvedor.service.config.AppConfig;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.lanvedor.service.module.webapp.core.bundle.WebViewBundle;
import com.lanvedor.service.module.webapp.core.config.WebappConfigHolder;
import com.lanvedor.service.module.webapp.core.controller.state.ViewCallback;
import com.lanvedor.service.module.webapp.core.controller.state.ViewState;
import com.lanvedor.service.module.webapp.core.entity.http.resbody.GetWebappVersionIncrementPackageResBody;
import com.lanvedor.service.module.webapp.core.entity.pkgobject.PackageUpdateInfo;
import com.lanvedor.service.module.webapp.core.entity.pkgobject.UnzipPackageInfo;
import com.lanvedor.service.module.webapp.core.request.WebappRequestManager;
import com.lanvedor.service.module.webapp.core.utils.interfaces.ActivityHook;
import com.lanvedor.service.module.webapp.core.utils.interfaces.BackPressListener;
import com.lanvedor.service.module.webapp.core.utils.interfaces.DestroyListener;
import com.lanvedor.service.module.webapp.core.utils.interfaces.NewIntentListener;
import com.lanvedor.service.module.webapp.core.utils.interfaces.PackageUpdateListener;
import com.lanvedor.service.module.webapp.core.utils.interfaces.PauseResumeListener;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappDataProvider;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappMarker;
import com.lanvedor.service.module.webapp.core.utils.cbhandler.WebappCallbackHandler;
import com.lanvedor.service.module.webapp.core.utils.getdata.GetDataHandler;
import com.lanvedor.service.module.webapp.core.utils.download.DownloadTracker;
import com.lanvedor.service.module.webapp.core.utils.download.PackageUpdater;
import com.lanvedor.service.module.webapp.core.utils.download.PatchPaths;
import com.lanvedor.service.module.webapp.core.utils.download.PreloadManager;
import com.lanvedor.service.module.webapp.core.utils.download.WebappVersionManager;
import com.lanvedor.service.module.webapp.core.WebappConstants;
import com.qualerel.netframe.NetRequest;
import com.qualerel.netframe.ResponseListener;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.utils.LogUtils;
import com.qualerel.utils.NetworkUtils;
import com.qualerel.utils.date.DateProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class WebappHandler implements ActivityHook, PackageUpdateListener, WebappDataProvider, DestroyListener {
    /**
     * One value serves as the delay for both the version-check timeout (61) and the
     * download-connection timeout (66).
     */
    private final int timeoutMillis = 9000;// 检查超时、下载连接超时、检查下载错误连接超时时间

    private WebappContext host;// webapp上下文环境
    private Handler handler;// 消息处理器

    private WebViewBundle webViewBundle;// 特征值
    private PackageUpdateInfo updateInfo = new PackageUpdateInfo();// 更新信息
    private PackageUpdater packageDownloader;// h5包下载器
    private WebappRequestManager downloadManager;// 请求管理器
    private WebappMarker pendingRequest = null;

    /**
     * Set by tryMarkCallbackDone only when a local version exists, so that whichever comes first,
     * the server response or the 61 timeout, is the only one that acts.
     */
    private boolean checkFinished;// 检查版本时防止超时和返回同存在且只执行一个
    /**
     * Set by isDownloadTimedOut once the download has been cancelled because of a timeout.
     */
    private boolean downloadFinished;// 防止下载超时和下载错误有且只有一个执行

    /**
     * Once true, onPackageChecked only logs, so each handler loads the page at most once.
     */
    private boolean preloaded = false;// 标遇h5是否完成首次加载

    private boolean cancelled = false;
    /**
     * Starts at -1, so the first onStop or onRestart always dispatches its tag_isStop value.
     */
    private int pageState = -1;// 判断webapp的状态，1 前台，0 后台；防止出现多次重复前后台切换

    public WebappHandler(WebappContext webappContext){
        setHost(webappContext);
    }

    private void setHost(WebappContext webappContext){
        host = webappContext;
        // The no-argument Handler constructor binds to the Looper of the current thread, so this
        // object must be created on a thread that has one.
        handler = createHandler();
    }

    /**
     * webapp消息接收
     * */
    private Handler createHandler(){
        return new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // Messages that arrive after the host is gone, finishing or destroyed are dropped,
                // so late timeouts or unzip results never reach a torn-down UI.
                if (host == null || host.getWebappActivity().isFinishing() || host.getIWebappInfo().isDestroy())
                    return;
                switch (msg.what) {
                    case 16:// 从解压包开始加载
                        handleLoadingMessage(msg);
                        break;
                    case 15:// 开始解压缩，解压完成
                        handleUnzipMessage(msg);
                        break;
                    case 61:
                        // Acts only when a local version exists and the server has not answered
                        // yet; tryMarkCallbackDone also closes the check so that a later response
                        // is ignored, and the local package is then loaded.
                        if (hasLocalVersion() && !tryMarkCallbackDone()) {// 如果超时时间内没有返回则退还错误类型
                            LogUtils.info("wrn ", "check time out");
                            updateCheckResult(null, PackageUpdateInfo.EUpdateType._checkTimeOut);
                            onPackageChecked(PackageUpdater.ErrorType._None);
                        }
                        break;
                    case 66:// 下载连接超时
                        // Acts only when there is a local package to fall back on;
                        // isDownloadTimedOut cancels the running download before the local version
                        // is loaded.
                        if (hasLocalVersion() && isDownloadTimedOut()) {
                            LogUtils.info("wrn ", "download timeout");
                            updateCheckResult(null, PackageUpdateInfo.EUpdateType._downConnectTimeout);
                            onPackageChecked(PackageUpdater.ErrorType._None);
                        }
                        break;
                    default:
                        LogUtils.debug("wrn webapp", "unhandler id=" + msg.what);
                        break;
                }
            }
        };
    }

    /**
     * 检查是否有版本
     * @return 有版本返回true， 没有版本返回false
     * */
    private boolean hasLocalVersion(){
        // Empty and "0" both mean no usable local package; the timeout handlers and
        // tryMarkCallbackDone do nothing in that case.
        return updateInfo != null && !TextUtils.isEmpty(updateInfo.version) && !"0".equals(updateInfo.version);
    }

    /**
     * 发送检查消息
     * */
    private void scheduleCheckTimeout() {
        handler.sendEmptyMessageDelayed(61, timeoutMillis);
    }

    /**
     * 检查并设置检查完成并返回结果
     * @return 原来的检查状态 false:设置后为true,原来为检查状态为false; true : 原来的检查状态为true;
     * */
    private synchronized boolean tryMarkCallbackDone(){
        // Returns the earlier flag and sets it only when a local version exists. With version "3",
        // the 61 timeout calls first, gets false and sets true, and the later response gets true
        // and returns early. With no local version every caller gets false.
        boolean wasFinished = checkFinished;
        if(hasLocalVersion()){
            checkFinished = true;
        }
        return wasFinished;
    }

    /**
     * 记录下载超时，从而中断下载操作
     * */
    private synchronized boolean isDownloadTimedOut(){
        // Cancels only when a local version exists and the downloader still reports that it can
        // download, then drops the downloader so the next prepareDownload creates a new one;
        // returns true if the download was cancelled now or earlier.
        if(hasLocalVersion() && packageDownloader.canDownload()){// 有本地版本时直接结束下载
            packageDownloader.cancelDownload();
            packageDownloader = null;
            downloadFinished = true;
        }
        return downloadFinished;
    }

    /**
     * 检查是否需要记录更新信息
     * */
    private void saveUpdateInfo(){
        // bSave limits this to one run per updateInfo, and the skip paths that clear modelName
        // keep it from running at all.
        if(updateInfo != null && webViewBundle != null && !updateInfo.bSave && !TextUtils.isEmpty(updateInfo.modelName)){
            updateInfo.bSave = true;
            updateInfo.toString();
        }
    }

    /**
     * 解压包有效信息回掉
     * */
    @Override
    public void onPackageName(String title){
        host.getWebappUIManager().getStatusLayout().setState(title, ViewState.Loading, null);
    }

    /**
     * 释放资源
     * */
    private void releaseDownloadManager(){
        if (downloadManager != null) {
            downloadManager.cancelAll();
            downloadManager = null;
        }
    }

    /**
     * 重置缓存
     * */
    private void resetCache(){
        String id = "";
        if (webViewBundle != null) {
            id = webViewBundle.projectId;
        }
        // Resets the shared layout indices in WebappConstants and flushes WebUrlUtils, which
        // reports the buffered resource URLs before clearing them.
        WebappConstants.layoutTypeIndex = 0;
        WebappConstants.previousLayoutIndex = 0;
        WebappConstants.currentLayout = null;
        WebUrlUtils.clearUrlCache();
    }

    /**
     *下载包状态回掉
     * */
    @Override
    public void onUpdateType(PackageUpdateInfo.EUpdateType eUpdateType){
        if (eUpdateType != null) {
            // _downFinish records the download time and returns without saving. _unzipFinish
            // records its time but keeps the earlier type. Both error types and all other types
            // store the type. Every type except _downFinish then calls saveUpdateInfo.
            if (eUpdateType == (PackageUpdateInfo.EUpdateType._downFinish)) {
                updateInfo.downTime = updateInfo.getTime();
            } else {
                if (eUpdateType == (PackageUpdateInfo.EUpdateType._downErr)) {
                    updateInfo.eUpdateType = eUpdateType;
                    updateInfo.downTime = updateInfo.getTime();
                } else if (eUpdateType == (PackageUpdateInfo.EUpdateType._unzipFinish)) {
                    updateInfo.downUnzipTime = updateInfo.getTime();
                } else if (eUpdateType == (PackageUpdateInfo.EUpdateType._unzipErr)) {
                    updateInfo.eUpdateType = eUpdateType;
                    updateInfo.downUnzipTime = updateInfo.getTime();
                } else {
                    updateInfo.eUpdateType = eUpdateType;
                }
                saveUpdateInfo();
            }
        }
    }

    /**
     * 整包下载回调
     * */
    @Override
    public void onPackageChecked(PackageUpdater.ErrorType errType){
        if (webViewBundle == null)
            return;
        // Once the page has loaded, errType is only logged; before that, the result depends only
        // on whether the project folder exists on disk.
        if(preloaded){
            LogUtils.info("wrn wv", "errType:" + errType.toString());
        }else{
            File dir = new File(PatchPaths.getWebappDir(host.getWebappActivity()) + "/" + webViewBundle.projectId);
            if(dir.exists()){
                preloaded = true;
                String url = "file://" + PatchPaths.getWebappDir(host.getWebappActivity()) + "/" + webViewBundle.path;
                host.getWebappUIManager().getPreloadHandler().onPreLoadUrl(host, url);
                host.getWebappUIManager().getStatusLayout().setState(null, ViewState.Gone, null);
                WebappConfigHolder.getInstance().loadUrl(host.getWebappActivity(), url, host);
            }else{
                host.getWebappUIManager().getStatusLayout().setState(null, ViewState.Error, new ViewCallback() {
                    @Override
                    public void attachView(View view) {
                        // The retry message carries no bundle, so handleLoadingMessage keeps the
                        // current webViewBundle and starts over from it.
                        getMsgHandler().sendEmptyMessage(16);
                    }
                });
            }
        }
    }

    /*
    * 下载h5包
    * */
    private void prepareDownload(GetWebappVersionIncrementPackageResBody res) {
        if (res != null) {
            // Created on first use and reused; isDownloadTimedOut sets it back to null after
            // cancelling.
            if (packageDownloader == null) {
                packageDownloader = new PackageUpdater(host.getWebappMsgHandler(), this);
            }
            // Only packages marked as updates arm the 66 timeout; the direct-download path sets
            // _isUpdate to false, so it has no connection timeout.
            if (res._isUpdate) {// 更新包时开始下载连接超时计时
                handler.sendEmptyMessageDelayed(66, timeoutMillis);
            }
            updateInfo.zipSize = packageDownloader.prepareDownload(res);
            updateInfo.uzType = res._uzType;
        }
    }

    //--------- for version up check --------------
    /**
     * 获取最新的版本号，有新版本，直接下载增量包，无新版本，本地已加载，继续加载；本地无加载，加载错误页
     * @param modelName  包名
     * @param localVersion 客户端加载包的版本
     * */
    private void checkVersion(String modelName, final String localVersion) {
        // The timeout is armed before the request is sent, so the 9000 ms covers the whole round
        // trip.
        scheduleCheckTimeout();
        NetRequest request = GetDataHandler.buildVersionCheckRequest(modelName, localVersion);
        sendRequest(request, new ResponseListener() {
            @Override
            public void onBizError(JsonResponse json, RequestInfo requesetInfo) {
                if (tryMarkCallbackDone())
                    return;
                // rspType "0" with rspCode "0001" is treated as already being the latest version
                // and is recorded for the project; any other business error counts as a failed
                // check, and both cases go on to load what is on disk.
                if (json.getRspType().equals("0") && json.getRspCode().equals("0001")) {
                    // 已经是最新版本
                    WebappVersionManager.getInstance().markServerChecked(webViewBundle.projectId);
                    updateCheckResult(null, PackageUpdateInfo.EUpdateType._hasntUpdate);
                } else {
                    updateCheckResult(null, PackageUpdateInfo.EUpdateType._getUpdateErr);
                }
                onPackageChecked(PackageUpdater.ErrorType._checkVersionFail);
            }

            @Override
            public void onCanceled(CancelInfo cancelInfo) {

            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requesetInfo) {
                if (tryMarkCallbackDone())
                    return;
                updateCheckResult(null, PackageUpdateInfo.EUpdateType._getUpdateErr);
                onPackageChecked(PackageUpdater.ErrorType._checkVersionFail);
            }

            @Override
            public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                // A response that arrives after the timeout has already acted is dropped here.
                if (tryMarkCallbackDone())
                    return;
                if (response != null) {
                    GetWebappVersionIncrementPackageResBody resBody = response.getResponseBody(GetWebappVersionIncrementPackageResBody.class);
                    if (resBody != null) {
                        String version = resBody.dataVersion;
                        // 设置检查包完毕
                        updateCheckResult(version, (PackageUpdateInfo.EUpdateType) null);
                        // Marked as an update so that prepareDownload arms the 66
                        // download-connection timeout for this package.
                        resBody._isUpdate = true;
                        resBody._modelName = webViewBundle.projectId;
                        resBody._localVersion = localVersion;
                        prepareDownload(resBody);
                    }
                }
            }
        });
    }

    /**
     * 更新检查结果
     * @param version 最新版本
     * @param eUpdateType  更新类型
     * */
    private void updateCheckResult(String version, PackageUpdateInfo.EUpdateType eUpdateType) {
        updateInfo.checkTime = updateInfo.getTime();
        // checkTime is stamped in both cases; with a version only serviceVersion changes, and
        // without one the given type is stored and the record saved.
        if (!TextUtils.isEmpty(version)) {
            updateInfo.serviceVersion = version;
        } else {
            updateInfo.eUpdateType = eUpdateType;
            saveUpdateInfo();
        }
    }

    /**
     * 执行url加载，打开对应的网页
     * @param msg 带有webViewBundle信息的message
     * */
    private void handleLoadingMessage(Message msg) {
        host.getWebappUIManager().getStatusLayout().setState(null, ViewState.Loading, null);// 从刷新按钮进入时展示
        // A bundle in the message replaces the current one only when it has a projectId; an empty
        // message, such as the error-view retry, reuses the current bundle.
        WebViewBundle webViewBundle2 = (WebViewBundle) msg.getData().getSerializable("webViewBundle");
        if (webViewBundle2 != null && !TextUtils.isEmpty(webViewBundle2.projectId))
            webViewBundle = webViewBundle2;
        if (webViewBundle == null || TextUtils.isEmpty(webViewBundle.projectId))
            return;
        // The "file" and "file2" modes use the locally managed package; any other mode downloads
        // the whole zip.
        if ("file".equals(webViewBundle.mode) || "file2".equals(webViewBundle.mode)) {// file2保持兼容两种路径类型
            // When no local check is wanted, modelName is cleared so that saveUpdateInfo records
            // nothing, and the page loads from whatever is already on disk.
            if (PreloadManager.getInstance().shouldCheckLocal(webViewBundle.projectId)) {
                updateInfo.lastTime = SystemClock.elapsedRealtime();
                updateInfo.modelName = webViewBundle.projectId;
                WebappVersionManager.getInstance().checkLocalVersion(host.getWebappMsgHandler(), webViewBundle.projectId);
            } else {
                LogUtils.info("wrn no check", webViewBundle.projectId + " checking");
                updateInfo.modelName = null;
                onPackageChecked(PackageUpdater.ErrorType._None);
            }
        } else {// 直接下载压缩包
            String defaultPackageDomain = AppConfig.webappPackageDomain;
            String download_url = !TextUtils.isEmpty(webViewBundle.downloadUrlPre) ? webViewBundle.downloadUrlPre : defaultPackageDomain;
            download_url = download_url + webViewBundle.projectId + ".zip" + "?v=" + DateProvider.getInstance().getStamp();
            GetWebappVersionIncrementPackageResBody resBody = new GetWebappVersionIncrementPackageResBody();
            // The request carries an empty md5, dataVersion "0" and _isUpdate false, so
            // prepareDownload arms no download timeout for it.
            resBody.md5 = "";
            resBody.filePath = download_url;
            resBody.dataVersion = "0";
            resBody._isUpdate = false;
            resBody._modelName = webViewBundle.projectId;
            prepareDownload(resBody);
        }
    }

    //--------- for unzip --------------
    private void handleUnzipMessage(Message msg) {
        host.getWebappUIManager().getStatusLayout().setState(null, ViewState.Loading, null);// 从刷新按钮进入时展示
        // The loading state is already shown; messages without an UnzipPackageInfo stop here.
        if (msg.obj == null || !(msg.obj instanceof UnzipPackageInfo))
            return;
        UnzipPackageInfo unzipResult = (UnzipPackageInfo) msg.obj;
        String modelName = unzipResult.modelName;// modelName:h5包名称
        String localVersion = unzipResult.localVersion;// localVersion:解压出来的本地版本
        updateInfo.isLocalUnZip = unzipResult.isLocalUnZip;
        updateInfo.localPackageSize = unzipResult.localPackageSize;
        updateInfo.version = localVersion;
        updateInfo.unzipTime = updateInfo.getTime();
        String networkType = NetworkUtils.getNetworkType(host.getWebappActivity());

        // The four skip rules are tried in order and the first match wins. Rules 2 and 4 apply
        // only when the unzipped version is non-empty and not "0", so with no local package only
        // rules 1 and 3 can skip the server check. Rule 1 also clears modelName, so nothing is
        // saved for it.
        if (WebappVersionManager.getInstance().isServerCheckRecent(modelName)) {// 1.最近已检查过则不进行检查
            updateInfo.modelName = null;
            onPackageChecked(PackageUpdater.ErrorType._None);
        } else if (!TextUtils.isEmpty(localVersion)// 2.解压成功，网络为2G，忽略检查
                && !"0".equals(localVersion)
                && "2G".equalsIgnoreCase(networkType)) {
            onUpdateType(PackageUpdateInfo.EUpdateType._2GIgnoreCheke);
            onPackageChecked(PackageUpdater.ErrorType._None);
        } else if (!PreloadManager.getInstance().needsRecheck(modelName, localVersion)) {// 3.判断是否需要检查版本
            LogUtils.info("wrn no check", modelName + " needn't check version");
            onUpdateType(PackageUpdateInfo.EUpdateType._perCheckFinish);
            onPackageChecked(PackageUpdater.ErrorType._None);
        } else if (!TextUtils.isEmpty(localVersion)// 4.增量包下载错误频繁时忽略检查
                && !"0".equals(localVersion)
                && DownloadTracker.isTooManyErrors()) {
            onUpdateType(PackageUpdateInfo.EUpdateType._downTimeoutIgnoreCheck);
            onPackageChecked(PackageUpdater.ErrorType._None);
        } else {// 执行检查
            checkVersion(modelName, localVersion);
        }
    }

    /**
     * 获取网络请求管理器
     * @return 网络请求管理器
     * */
    private synchronized WebappRequestManager getDownloadManager() {
        // Created lazily under the object lock; releaseDownloadManager sets it back to null so the
        // next request builds a fresh manager.
        if (downloadManager == null) {
            downloadManager = new WebappRequestManager(host.getWebappActivity());
        }
        return downloadManager;
    }

    @Override
    public WebViewBundle getWebViewBundle() {
        return webViewBundle;
    }

    @Override
    public WebViewBundle getBundle() {
        return getWebViewBundle();
    }

    @Override
    public void showLoadingText(String text) {
        host.getWebappUIManager().getStatusLayout().setState(text, ViewState.Loading, null);
    }

    @Override
    public void hideLoading() {
        host.getWebappUIManager().getStatusLayout().setState(null, ViewState.Gone, null);
    }

    @Override
    public void clearWebappData() {
        resetCache();
    }

    /**
     * 发送请求
     * */
    @Override
    public String sendRequest(NetRequest req, ResponseListener listener) {
        // All requests, the version check included, go through this shared manager, so
        // releaseDownloadManager cancels them together.
        return getDownloadManager().sendRequest(req, null, listener);
    }

    @Override
    public Handler getMsgHandler() {
        return handler;
    }

    @Override
    public void setCurrentUrl(String url) {
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive after the activity is finishing or destroyed are dropped.
        if (host.getWebappActivity().isFinishing() || host.getIWebappInfo().isDestroy())
            return;
        WebappCallbackHandler handler = host.getWebappCallbackHandler();
        handler.dispatchActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void handleNewIntent(Intent intent) {
        // Every registered listener receives the intent; none of them can stop the others.
        WebappCallbackHandler fragmentHandler = host.getWebappCallbackHandler();
        ArrayList<NewIntentListener> arrayList = fragmentHandler.getNewIntentListeners();
        Iterator<NewIntentListener> iterator = arrayList.iterator();
        while (iterator.hasNext()) {
            NewIntentListener listener = iterator.next();
            listener.onNewIntent(intent);
        }
    }

    @Override
    public void onStart() {
        onDestroy();
    }

    @Override
    public void onStop() {
        // The pageState check sends tag_isStop only when the state changes, so repeated calls in
        // the same state do not send it again.
        if (pageState != 1) {
            pageState = 1;
            host.getWebappCallbackHandler().dispatchValue("_tc_web_bar", "tag_isStop", null, null, "false");
        }

        ArrayList<PauseResumeListener> arrayList = host.getWebappCallbackHandler().getPauseResumeListeners();
        Iterator<PauseResumeListener> iterator = arrayList.iterator();
        synchronized (arrayList) {
            while (iterator.hasNext()) {
                PauseResumeListener listener = iterator.next();
                listener.onResume();
            }
        }
    }

    @Override
    public void onRestart() {
        if (pageState != 0) {
            pageState = 0;
            host.getWebappCallbackHandler().dispatchValue("_tc_web_bar", "tag_isStop", null, null, "true");
        }
        WebappCallbackHandler fragmentHandler = host.getWebappCallbackHandler();
        ArrayList<PauseResumeListener> arrayList = fragmentHandler.getPauseResumeListeners();
        Iterator<PauseResumeListener> iterator = arrayList.iterator();
        while (iterator.hasNext()) {
            PauseResumeListener listener = iterator.next();
            listener.onPause();
        }
        resetCache();
    }

    /**
     * 处理返回操作
     * */
    @Override
    public boolean handleBackPressed() {
        // Listeners are asked in order and the first one that consumes the key stops the rest;
        // next the web view steps back in its history, and false leaves the key to the activity.
        WebappCallbackHandler h = host.getWebappCallbackHandler();
        ArrayList<BackPressListener> listeners = h.getBackPressListeners();

        for (BackPressListener listener : listeners) {
            boolean isConsume = listener.consumeBackPress();
            if (isConsume) {
                return true;
            }
        }

        if (host.getIWebViewProvider().canGoBack()) {// H5可以回退时进行回退
            host.getIWebViewProvider().goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Teardown releases the web view and cancels the download, then removes pending 61 and 66
        // messages so that neither timeout fires afterwards; after that it cancels requests, saves
        // the record, flushes caches and releases the callbacks.
        pendingRequest = null;
        host.getIWebViewProvider().release();
        if (packageDownloader != null) {
            packageDownloader.cancelDownload();
            packageDownloader.recordCancel();
        }
        handler.removeMessages(61);
        handler.removeMessages(66);
        releaseDownloadManager();
        // Replaces whatever outcome was recorded; saveUpdateInfo writes it only if nothing has
        // been saved yet and modelName is set.
        updateInfo.eUpdateType = PackageUpdateInfo.EUpdateType._updateCancel;
        saveUpdateInfo();
        resetCache();
        host.getWebappCallbackHandler().release();
        LogUtils.info("wrn webapp", "webapp onDestroy");
    }
}
