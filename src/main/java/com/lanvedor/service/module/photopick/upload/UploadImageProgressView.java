/*
 * Shows the upload status for one upload key and offers a retry for failed images. While attached
 * it receives UploadProgressEvent and UploadFailureEvent on the main thread, keeps the uploaded,
 * failed and total counts, collects failed requests, and redraws the text through
 * updateProgressText. When a round ends with failures, tapping the text reposts those requests as
 * new UploadTask events with the same key. setUploadKey seeds the state from UploadImageManager
 * for a view that appears after uploads have begun.
 */
package com.lanvedor.service.module.photopick.upload;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvedor.R;
import com.qualerel.netframe.NetRequest;
import com.qualerel.utils.string.style.RegexHighlighter;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 图片上传进度条的UI组件
 */
public class UploadImageProgressView extends RelativeLayout {

    /**
     * Defaults to "-1", so events are ignored until setUploadKey supplies a real key.
     */
    private String uploadKey;

    private int totalCount;
    private int failedCount;
    private int uploadedCount;

    private TextView progressText;

    /**
     * Maps each failed request to its key; its size is failedCount, and retryUpload empties it.
     */
    private HashMap<NetRequest, String> failedFiles = new HashMap<>();

    private RetryListener retryListener;

    public UploadImageProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        uploadKey = "-1";
    }

    public UploadImageProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        uploadKey = "-1";
    }
    
    /**
     * 绑定布局文件
     */
    private void bindViews() {
        // Called from onFinishInflate, so progressText exists only once the layout has been
        // inflated.
        progressText = (TextView) findViewById(R.id.tv_progress);
    }

    /**
     * 更新被上传文件的计数
     * @return true表示本轮上传已全部结束
     */
    private boolean updateProgressText() {
        boolean isFinished = false;
        // There are three outcomes: still running, finished, or neither (total 0, or counts above
        // the total), in which case the text is left as it was. E.g. total 5, uploaded 3 and
        // failed 2 count as finished and show a clickable retry message.
        if (failedCount + uploadedCount < totalCount) {
            progressText.setText("\u6b63\u5728\u4e0a\u4f20\u56fe\u7247" + uploadedCount + "/" + totalCount + "...");
        } else if (failedCount + uploadedCount == totalCount && totalCount != 0) {
            isFinished = true;
            if (failedCount > 0) {
                String text = failedCount + "\u5f20\u4e0a\u4f20\u5931\u8d25\uff0c\u70b9\u51fb\u91cd\u65b0\u4e0a\u4f20";
                String target = "\u91cd\u65b0\u4e0a\u4f20";
                int color = getResources().getColor(R.color.main_orange);
                // The target substring is tinted in the main orange color.
                progressText.setText(RegexHighlighter.highlight(text, target, color));
                progressText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        retryUpload();
                    }
                });
            } else {
                progressText.setText("\u4e0a\u4f20\u6210\u529f\uff01");
                // Clearing the listener stops an earlier retry handler from firing after a full
                // success.
                progressText.setOnClickListener(null);
            }
            if (retryListener != null) {
                // Fires on every call that finds the round finished, with or without failures.
                retryListener.onRetryRequested();
            }
        }
        return isFinished;
    }

    /**
     * 当上传失败的时候，重新上传
     */
    public void retryUpload() {
        try {
            //判断是否还有需要重新上传的文件
            if (this.failedFiles == null || this.failedFiles.isEmpty()) {
                return;
            }
            // Counters restart with the failed requests as the new total; e.g. two failures make a
            // round of 2. clearKey first drops the manager's old counts and failed entries for
            // this key.
            uploadedCount = 0;
            failedCount = 0;
            totalCount = failedFiles.size();
            UploadImageManager.getInstance().clearKey(uploadKey);

            //生成文件上传的任务事件通知上传工作
            Iterator<NetRequest> iterator = failedFiles.keySet().iterator();
            while (iterator.hasNext()) {
                UploadTask uploadEvent = new UploadTask();
                NetRequest request = iterator.next();
                uploadEvent.uploadKey = failedFiles.get(request);
                uploadEvent.totalCount = totalCount;
                uploadEvent.request = request;
                EventBus.getDefault().post(uploadEvent);
                // Each request is removed once posted, leaving failedFiles empty after the loop.
                iterator.remove();
            }
        } catch (Exception | OutOfMemoryError e) {
        }
    }

    /**
     * 判断当前的上传事件是否已经结束
     * @return true上传事件结束
     */
    public boolean getUploadEventState() {
        // True only for a finished round with no failures.
        return failedCount == 0 && totalCount != 0 && uploadedCount + failedCount == totalCount;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Events are received only while attached; setUploadKey can resync state that was missed
        // while detached.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 文件进度上传监听
     * @param event 上传进度事件
     */
    public void onEventMainThread(UploadProgressEvent event) {
        if (event == null || !uploadKey.equals(event.uploadKey)) {
            return;
        }
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }
        progressText.setVisibility(View.VISIBLE);
        totalCount = event.totalCount;
        // failedCount is untouched here, so earlier failures still count toward the finish check.
        uploadedCount = event.uploadedCount;
        updateProgressText();
    }

    /**
     * 文件上传失败监听
     * @param event 上传失败事件
     */
    public void onEventMainThread(UploadFailureEvent event) {
        if (event == null || !uploadKey.equals(event.uploadKey)) {
            return;
        }
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }
        // A request already held is ignored, and failedCount comes from the map size, so repeated
        // failure events never double-count.
        if (event.request != null && !failedFiles.containsKey(event.request)) {
            failedFiles.put(event.request, event.uploadKey);
            totalCount = event.totalCount;
            failedCount = failedFiles.size();
            updateProgressText();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    /**
     * 设置上传结束的监听
     * @param aRetryListener 监听
     */
    public void setUploadImageListener(RetryListener aRetryListener) {
        this.retryListener = aRetryListener;
    }

    /**
     * 设置文件上传的唯一标记
     * @param aUploadKey 上传标记
     */
    public void setUploadKey(String aUploadKey) {
        //设置上传文件的唯一标记---用于区分页面或者任务
        if (!TextUtils.isEmpty(aUploadKey)) {
            uploadKey = aUploadKey;
        }
        // Empty keys keep the current one. The manager drops a key's uploaded count once it
        // reaches the total, so a fully successful round reads 0 and hides the view unless
        // failures remain.
        totalCount = UploadImageManager.getInstance().getTotalCount(uploadKey);
        int uploaded = UploadImageManager.getInstance().getUploadedCount(uploadKey);
        if (uploaded == 0) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            uploadedCount = uploaded;
        }
        HashMap<NetRequest, String> requests = UploadImageManager.getInstance().getFailedRequests(uploadKey);
        if (requests != null) {
            if (uploaded == 0 && requests.size() != 0) {
                setVisibility(View.VISIBLE);
            }
            // Merged with any requests already held; the map is keyed by request, so duplicates
            // collapse.
            failedFiles.putAll(requests);
            failedCount = failedFiles.size();
        }
        updateProgressText();
    }

    /**
     * 一轮上传全部结束时回调
     */
    public interface RetryListener {
        /**
         * Called by updateProgressText each time it sees a finished round.
         */
        void onRetryRequested();
    }
}
