/*
 * Runs queued image uploads one at a time and reports their outcome per upload key. UploadTask
 * objects posted on the EventBus arrive in onEvent, join pendingTasks and start the chain if it is
 * idle; each request's callback records the result and starts the next index, and the queue is
 * cleared once the index passes its end. Successes update per-key counts and post an
 * UploadProgressEvent, while failures are kept by request and post an UploadFailureEvent; progress
 * views read the counts back through the getters. register or init must run first so that tasks
 * are received and the network client exists.
 */
package com.lanvedor.service.module.photopick.upload;

import android.text.TextUtils;

import com.qualerel.netframe.GatewayFactory;
import com.qualerel.netframe.NetFrame;
import com.qualerel.netframe.NetRequest;
import com.qualerel.netframe.ResponseListener;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.utils.LogUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 图片上传管理者
 */
public class UploadImageManager {

    public static final String TAG = UploadImageManager.class.getSimpleName();

    private static UploadImageManager instance = null;
    private NetFrame netFrame;
    /**
     * Tasks are read by index, not removed; the whole list is cleared only when the chain runs
     * past the last one. Adding, reading and clearing happen under lock.
     */
    private ArrayList<UploadTask> pendingTasks = new ArrayList<>();
    /**
     * Per key, the totalCount of the most recently started task.
     */
    private HashMap<String, Integer> totalCounts = new HashMap<>();
    /**
     * Running success count per key; the entry is dropped once it reaches the total, so a finished
     * key reads as 0.
     */
    private HashMap<String, Integer> uploadedCounts = new HashMap<>();
    /**
     * Maps each failed request to its key; an entry is removed if that request later succeeds or
     * its key is cleared.
     */
    private HashMap<NetRequest, String> failedRequests = new HashMap<>();
    private Object lock = new Object();
    /**
     * The index of the next task, not the number of requests in flight. Zero means
     * idle.
     */
    private int nextTaskIndex = 0;

    private UploadImageManager() {
    }

    public static synchronized UploadImageManager getInstance() {
        if (instance == null) {
            instance = new UploadImageManager();
        }
        return instance;
    }

    /**
     * 开始上传任务队列中的图片
     * @param startIndex 任务队列中的下标
     */
    private void startUpload(final int startIndex) {

        // Advances before the bounds check, so the callbacks' startUpload(nextTaskIndex) moves one
        // task forward. With three tasks, indexes 0, 1 and 2 run, then startUpload(3) finds 3 >=
        // 3, clears the queue and resets to idle.
        nextTaskIndex++;
        UploadTask uploadEvent;
        synchronized (lock) {
            if (startIndex >= pendingTasks.size()) {
                pendingTasks.clear();
                nextTaskIndex = 0;
                return;
            }
            uploadEvent = pendingTasks.get(startIndex);
        }
        final NetRequest request = uploadEvent.request;
        final String key = uploadEvent.uploadKey;
        final int totalCount = uploadEvent.totalCount;
        final UploadProgressEvent event = new UploadProgressEvent();
        event.uploadKey = key;
        event.totalCount = totalCount;
        totalCounts.put(key, totalCount);

        // Every callback, success or not, starts the next task, so one failed request never halts
        // the queue.
        netFrame.sendRequest(request, new ResponseListener() {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                LogUtils.debug(TAG, "background image upload complete ===>>" + jsonResponse.getResponseContent());
                recordSuccess(key, event, request);
                startUpload(nextTaskIndex);
            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                LogUtils.debug(TAG, "background image upload exception");
                recordFailure(key, totalCount, request);
                startUpload(nextTaskIndex);
            }

            @Override
            public void onCanceled(CancelInfo cancelInfo) {
                LogUtils.debug(TAG, "background image upload exception");
                recordFailure(key, totalCount, request);
                startUpload(nextTaskIndex);
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                LogUtils.debug(TAG, "background image upload exception");
                recordFailure(key, totalCount, request);
                startUpload(nextTaskIndex);
            }
        });
    }

    /**
     * 记录上传失败的任务事件
     * @param uploadKey 上传标记
     * @param totalCount 上传总数
     * @param request 失败的请求
     */
    private void recordFailure(String uploadKey, int totalCount, NetRequest request) {
        // A request that fails again keeps its first key, but a failure event is posted each time.
        if (!failedRequests.containsKey(request)) {
            failedRequests.put(request, uploadKey);
        }

        UploadFailureEvent uploadFailureEvent = new UploadFailureEvent();
        uploadFailureEvent.request = request;
        uploadFailureEvent.uploadKey = uploadKey;
        uploadFailureEvent.totalCount = totalCount;
        EventBus.getDefault().post(uploadFailureEvent);
    }

    /**
     * 记录上传成功的任务事件
     * @param uploadKey 上传标记
     * @param uploadProgressEvent 上传进度事件
     * @param request 成功的请求
     */
    private void recordSuccess(String uploadKey, UploadProgressEvent uploadProgressEvent, NetRequest request) {
        int newUploadedCount;
        // Counting for a total of 3: successes store 1, then 2, and the third reaches 3 and
        // removes the entry; with a total of 1 nothing is stored. The event always carries the new
        // count.
        if (!uploadedCounts.containsKey(uploadKey)) {
            newUploadedCount = 1;
            if (newUploadedCount < uploadProgressEvent.totalCount) {
                uploadedCounts.put(uploadKey, newUploadedCount);
            }
            uploadProgressEvent.uploadedCount = newUploadedCount;
        } else {
            newUploadedCount = uploadedCounts.get(uploadKey) + 1;
            if (newUploadedCount < uploadProgressEvent.totalCount) {
                uploadedCounts.put(uploadKey, newUploadedCount);
            } else {
                uploadedCounts.remove(uploadKey);
            }
            uploadProgressEvent.uploadedCount = newUploadedCount;
        }
        // A retried request that now succeeds leaves the failed set.
        if (failedRequests.containsKey(request)) {
            failedRequests.remove(request);
        }
        EventBus.getDefault().post(uploadProgressEvent);
    }

    /**
     * 根据图片上传的key来清除图片上传的数量记录
     * @param uploadKey 上传标记
     */
    public void clearKey(String uploadKey) {
        // Empty keys are ignored; removal goes through the iterator so the map can change while it
        // is being walked.
        if (!TextUtils.isEmpty(uploadKey)) {
            totalCounts.remove(uploadKey);
            uploadedCounts.remove(uploadKey);
            if (failedRequests.containsValue(uploadKey)) {
                Iterator<Map.Entry<NetRequest, String>> it = failedRequests.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<NetRequest, String> item = it.next();
                    if (item.getValue().equals(uploadKey)) {
                        it.remove();
                    }
                }
            }
        }
    }

    /**
     * 获取上传事件的总数
     * @param uploadKey 上传标记
     * @return 上传总数
     */
    public int getTotalCount(String uploadKey) {
        // Unknown keys report 0 instead of unboxing a null Integer.
        return totalCounts.containsKey(uploadKey) ? totalCounts.get(uploadKey) : 0;
    }

    public void register() {
        EventBus.getDefault().register(this);
        if (netFrame == null) {
            // The network client is created once and reused across registrations.
            netFrame = GatewayFactory.create();
        }
    }

    /**
     * Called once at app start: listens for upload tasks.
     */
    public void init() {
        register();
    }

    /**
     * 获取上传的数量
     * @param uploadKey 上传标记
     * @return 已上传数量
     */
    public int getUploadedCount(String uploadKey) {
        return uploadedCounts.containsKey(uploadKey) ? uploadedCounts.get(uploadKey) : 0;
    }

    /**
     * 获取失败的请求
     * @param uploadKey 上传标记
     * @return 该标记下失败的请求
     */
    public HashMap<NetRequest, String> getFailedRequests(String uploadKey) {
        // Returns a new map holding only this key's failed requests, empty for an empty key, so
        // callers cannot change the manager's own map through it.
        HashMap<NetRequest, String> tempRequests = new HashMap<>();
        if (!TextUtils.isEmpty(uploadKey)) {
            Iterator<Map.Entry<NetRequest, String>> iterator = failedRequests.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<NetRequest, String> itemRequests = iterator.next();
                if (itemRequests.getValue().equals(uploadKey)) {
                    tempRequests.put(itemRequests.getKey(), uploadKey);
                }
            }
        }
        return tempRequests;
    }

    /**
     * 图片批量上传处理
     * @param uploadEvent 上传任务
     */
    public void onEvent(UploadTask uploadEvent) {
        // Tasks whose request is null are dropped.
        if (uploadEvent == null || uploadEvent.request != null) {
            synchronized (lock) {
                pendingTasks.add(uploadEvent);
            }
            LogUtils.debug(TAG, "upload image event ===>>" + uploadEvent);
            synchronized (lock) {
                // Only an idle manager starts the chain; a running chain reaches the new task
                // because it checks the queue size at each step.
                if (nextTaskIndex == 0) {
                    startUpload(nextTaskIndex);
                }
            }
        }
    }
}
