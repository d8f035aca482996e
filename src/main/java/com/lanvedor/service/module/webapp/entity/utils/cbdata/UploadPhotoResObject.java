/*
 * Plain data holder pairing a list of photo records with a raw upload response string.
 */
package com.lanvedor.service.module.webapp.entity.utils.cbdata;

import java.util.ArrayList;

public class UploadPhotoResObject {
    public ArrayList<PhotoInfoObject> imageList;
    public String uploadRspString;
}
