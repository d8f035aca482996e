/*
 * Get-data parameters extended with a list of image upload records, carried inside
 * UploadPhotoParamsObject as getDataParams.
 */
package com.lanvedor.service.module.webapp.entity.utils.params;

import com.lanvedor.service.module.webapp.core.entity.utils.params.GetDataParamsObject;
import com.lanvedor.service.module.webapp.entity.http.resbody.UploadImageInfo;

import java.util.ArrayList;

public class UploadPhotoTypeThreeParamsObject extends GetDataParamsObject {
    public ArrayList<UploadImageInfo> picUploadList;
}
