/*
 * Base for the activities. onCreate gives each activity its own RequestClient, and sendRequest and
 * cancelRequest work only after that. Permission checks, requests and results all go through one
 * PermissionManager, so results from onRequestPermissionsResult reach the same helper that started
 * the request. Every onResume reports a page view to TrackAgent, using getTrackName and
 * getPageData. setWindowBackground and setEmptyBackground only take effect if they are called
 * before setContentView.
 */
package com.lanvedor.service.component.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.lanvedor.service.module.request.RequestClient;
import com.lanvedor.permission.PermissionCallback;
import com.lanvedor.permission.PermissionManager;
import com.qualerel.netframe.NetRequest;
import com.qualerel.netframe.ResponseListener;
import com.qualerel.track.TrackAgent;
import com.qualerel.track.entity.TrackPageInfo;

public abstract class BaseActivity extends AppCompatActivity {

    public Activity mActivity;

    private Drawable windowBackground;
    private boolean emptyBackground = false;
    private PermissionManager permissionHelper = new PermissionManager();

    /**
     * 发送请求的client类
     */
    private RequestClient requestManager;

    /**
     * Applies the stored windowBackground to the window; when it is null, the theme background is
     * kept.
     */
    private void initActionBar() {

        if (windowBackground != null) {

            getWindow().setBackgroundDrawable(windowBackground);
        }
    }

    public void cancelRequest(String tag) {

        requestManager.cancelRequests(tag);
    }

    public int[] checkPermissions(Activity act, String[] permissions) {

        return permissionHelper.checkPermissions(act, permissions);
    }

    /**
     * 页面统计数据
     */
    protected TrackPageInfo getPageData() {

        // Returns null unless a subclass overrides it to attach page data to each onResume
        // tracking call.
        return null;
    }

    /**
     * 数据统计埋点方法
     */
    protected String getTrackName() {

        // The tracked page name defaults to the runtime class's simple name, so each subclass is
        // reported under its own class name.
        return getClass().getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity = this;
        requestManager = new RequestClient();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The superclass runs first, then the result goes to permissionHelper, which holds the
        // callback given to requestPermissions.
        permissionHelper.handlePermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This runs on every resume, including a return from another screen, so a page is counted
        // once for each time it is resumed.
        TrackAgent.getInstance(getApplication()).trackPage(getTrackName(), getPageData());
    }

    public void requestPermissions(Activity act, String[] permissions, int requestCode, PermissionCallback callBack) {

        permissionHelper.requestPermissions(act, permissions, requestCode, callBack);
    }

    /**
     * 发送请求的方法
     */
    public String sendRequest(NetRequest netRequest, ResponseListener responseListener) {

        return requestManager.send(netRequest, responseListener);
    }

    @Override
    public void setContentView(int layoutResID) {

        // emptyBackground takes priority: when it is set, windowBackground is never applied.
        if (!emptyBackground) {

            initActionBar();
        }

        super.setContentView(layoutResID);

        // The background is cleared after the content is set, so it is removed even if the
        // superclass call set one up.
        if (emptyBackground) {

            getWindow().setBackgroundDrawable(null);
        }
    }

    @Override
    public void setContentView(View view) {

        if (!emptyBackground) {

            initActionBar();
        }

        super.setContentView(view);

        if (emptyBackground) {

            getWindow().setBackgroundDrawable(null);
        }
    }

    public void setEmptyBackground() {

        emptyBackground = true;
    }

    public void setWindowBackground(Drawable windowBackground) {

        this.windowBackground = windowBackground;
    }
}
