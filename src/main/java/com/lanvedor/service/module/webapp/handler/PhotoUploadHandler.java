/*
 * Handles a web page's request to pick or upload photos. startPhotoUpload reads the call
 * parameters and launches the photo activity with a result listener. The listener turns the
 * returned intent into a result for the page. With uploadType "2", handlePickedPhotos replies to
 * the original call with local paths and base64 data. With any other type, sendUploadedUrls
 * replies with server URLs, using the call parameters stored in callParams.
 */
package com.lanvedor.service.module.webapp.handler;

import android.content.Intent;
import android.text.TextUtils;

import com.lanvedor.service.module.photoup.ImageUtils;
import com.lanvedor.service.module.webapp.WeishequPhotoUploadActivity;
import com.lanvedor.service.module.webapp.core.entity.base.H5CallContent;
import com.lanvedor.service.module.webapp.core.entity.base.H5CallTObject;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappResultListener;
import com.lanvedor.service.module.webapp.entity.utils.cbdata.PhotoInfoObject;
import com.lanvedor.service.module.webapp.entity.utils.cbdata.UploadPhotoResObject;
import com.lanvedor.service.module.webapp.entity.utils.params.UploadPhotoParamsObject;
import com.qualerel.lib.core.encode.json.JsonHelper;

import java.util.ArrayList;

/**
 * PhotoUploadHandler 图片上传功能
 */
public class PhotoUploadHandler {
    /**
     * Supplies the hosting activity and the callback handler for replies to the page.
     */
    private WebappContext webappHandler;
    /**
     * Parameters of the latest startPhotoUpload call; each new call overwrites them, so a URL
     * reply goes to the most recent request.
     */
    private H5CallTObject<UploadPhotoParamsObject> callParams;
    private H5CallTObject<UploadPhotoParamsObject> pendingParams;
    private String pendingResult;

    public PhotoUploadHandler(WebappContext webappHandler) {
        this.webappHandler = webappHandler;
    }

    /**
     * 发送上传完图片的地址
     */
    private void sendUploadedUrls(Intent intent) {
        // A reply is built even when there are no URLs; in that case imageList keeps the default
        // of UploadPhotoResObject.
        UploadPhotoResObject resObject = new UploadPhotoResObject();
        String jsonStr = null;
        String tagname = null;
        // Any exception while reading the extras is swallowed, and the finally block still
        // serializes and sends what was built.
        try {
            ArrayList<String> successImgs = intent.getStringArrayListExtra(
                    "successImgUrl");

            if (successImgs != null && successImgs.size() > 0) {
                ArrayList<PhotoInfoObject> resImags = new ArrayList<PhotoInfoObject>();
                for (int i = 0; i < successImgs.size(); i++) {
                    PhotoInfoObject photo = new PhotoInfoObject();
                    // Each URL becomes one PhotoInfoObject in the same order, so two URLs yield a
                    // list of two entries.
                    photo.imageServerPath = successImgs.get(i);
                    resImags.add(photo);
                }
                resObject.imageList = resImags;
            }

        } catch (Exception e) {

        } finally {
            jsonStr = JsonHelper.getInstance().toJson(resObject);

            // When no current parameters are held, the pending ones are used instead and then
            // cleared, so they serve only one reply.
            if (callParams == null && pendingParams != null) {
                callParams = pendingParams;
                pendingParams = null;
            }

            if (callParams != null && callParams.param != null) {
                // tagname stays null when the stored call has no param object.
                tagname = callParams.param.tagname;
            }

            if (callParams != null) {
                webappHandler.getWebappCallbackHandler().callBackToH5(callParams.CBPluginName, callParams.CBTagName,
                        tagname, jsonStr);
                pendingResult = null;
            } else {
                // With no call parameters, the JSON is kept in pendingResult instead of being
                // sent.
                pendingResult = jsonStr;
            }
        }
    }

    /**
     * h5请求从相册中获取图片
     */
    public void handlePickedPhotos(Intent intent, final H5CallContent content) {
        UploadPhotoResObject resObject = new UploadPhotoResObject();

        //回传String类型集合
        ArrayList<String> selectedPicList = intent.getStringArrayListExtra(
                "selectPicList");
        ArrayList<PhotoInfoObject> resImags = new ArrayList<PhotoInfoObject>();
        // The intent must carry the selectPicList extra; if it is missing, the list is null and
        // this loop throws.
        for (int i = 0; i < selectedPicList.size(); i++) {
            PhotoInfoObject photo = new PhotoInfoObject();
            photo.imageLocalPath = selectedPicList.get(i);
            // Each picked path is compressed to base64, and the local path is kept beside it.
            photo.imageBase64 = ImageUtils.compressToBase64(
                    selectedPicList.get(i));

            resImags.add(photo);
        }

        resObject.imageList = resImags;
        // Replies to the content passed in, not to callParams, so this answer reaches the call
        // that opened the picker.
        webappHandler.getWebappCallbackHandler().callBack(content, resObject);
    }

    /**
     * webapp请求启动上传图片功能
     */
    public void startPhotoUpload(final H5CallContent content) {
        // Default limit; imgCount "9" gives 9, while an empty or unparseable value such as "abc"
        // keeps 5.
        int maxUpLoadCount = 5;
        String projectTag = null;

        // Overwrites any earlier parameters, which is what sendUploadedUrls later reads.
        callParams = content.getH5CallContentObject(UploadPhotoParamsObject.class);
        if (callParams != null && callParams.param != null
                && !TextUtils.isEmpty(callParams.param.imgCount)) {
            try {
                maxUpLoadCount = Integer.parseInt(callParams.param.imgCount);
            } catch (Exception e) {
                // 解析失败时使用默认数量
            }
            // projectTag is read only in this branch, so it stays null whenever imgCount is empty.
            projectTag = callParams.param.projectTag;
        }

        // uploadType "2" returns base64 data of the picked photos; "3" returns server URLs.
        if (callParams != null && callParams.param != null
                && "2".equals(callParams.param.uploadType)) {//直接返回base64
            //从相册中获取
            WeishequPhotoUploadActivity.runActivityForResult(webappHandler.getWebappActivity(),
                    maxUpLoadCount,
                    projectTag, webappHandler.getWebappCallbackHandler().registerResultListener(
                        new WebappResultListener() {

                            @Override
                            public void onWebappResult(int requestCode, int resultCode, Intent intent) {
                                // A null intent sends no reply to the page.
                                if (intent != null) {
                                    handlePickedPhotos(intent, content);
                                }
                            }
                        }), null, callParams.param.uploadType,
                    callParams.param.upToServer,null);
        } else if (callParams != null && callParams.param != null
                && "3".equals(callParams.param.uploadType)) {//直接返回url
            //从相册中获取
            WeishequPhotoUploadActivity.runActivityForResult(webappHandler.getWebappActivity(),
                    maxUpLoadCount,
                    projectTag, webappHandler.getWebappCallbackHandler().registerResultListener(
                        new WebappResultListener() {

                            @Override
                            public void onWebappResult(int requestCode, int resultCode, Intent intent) {
                                if (intent != null) {
                                    sendUploadedUrls(intent);
                                }
                            }
                        }), null, callParams.param.uploadType,
                    callParams.param.upToServer,null);
        }else{//上传服务器
            // Covers every other uploadType and missing parameters; an empty params object makes
            // uploadType and upToServer pass as null.
            UploadPhotoParamsObject uploadParam = (callParams != null && callParams.param != null)
                    ? callParams.param : new UploadPhotoParamsObject();
            WeishequPhotoUploadActivity.runActivityForResult(webappHandler.getWebappActivity(),
                    maxUpLoadCount,
                    projectTag, webappHandler.getWebappCallbackHandler().registerResultListener(
                        new WebappResultListener() {

                            @Override
                            public void onWebappResult(int requestCode, int resultCode, Intent intent) {
                                // Uses the same URL reply path as type "3".
                                if (intent != null) {
                                    sendUploadedUrls(intent);
                                }
                            }
                        }), null, uploadParam.uploadType,
                    uploadParam.upToServer,null);
        }
    }
}
