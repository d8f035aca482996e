/*
 * Handles an H5 photo upload call by passing the call content to a PhotoUploadHandler. The handler
 * is created lazily on first use and reused for every later call from this plugin instance.
 */
package com.lanvedor.service.module.webapp.plugin.utils;

import com.lanvedor.service.module.webapp.core.entity.base.H5CallContent;
import com.lanvedor.service.module.webapp.core.plugin.base.BaseWebappPlugin;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;
import com.lanvedor.service.module.webapp.handler.PhotoUploadHandler;

/**
 * 上传图片Plugin
 *
 */
public class UploadPhotoPlugin extends BaseWebappPlugin {

    private PhotoUploadHandler photoHelper;

    public UploadPhotoPlugin(WebappContext iWebapp) {
        super(iWebapp);
    }

    /**
     * synchronized so that two concurrent first calls cannot create two handlers; once created,
     * the handler lives as long as the plugin.
     */
    private synchronized PhotoUploadHandler getPhotoHelper() {
        if (photoHelper == null) {
            photoHelper = new PhotoUploadHandler(iWebapp);
        }
        return photoHelper;
    }

    private void uploadPhoto(H5CallContent h5CallContent) {
        getPhotoHelper().startPhotoUpload(h5CallContent);
    }

    @Override
    public void subHandler(H5CallContent h5CallContent) {
        super.subHandler(h5CallContent);
        uploadPhoto(h5CallContent);
    }
}
