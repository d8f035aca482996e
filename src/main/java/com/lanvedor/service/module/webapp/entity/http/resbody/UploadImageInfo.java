/*
 * Describes one image to upload: its data as a string, its name, extension and description. It is
 * serializable so it can be stored or passed as Java serialized data.
 */
package com.lanvedor.service.module.webapp.entity.http.resbody;

import java.io.Serializable;

/**
 * ClassName : UploadImageInfo.
 * Description : 图片上传请求信息.
 */

public class UploadImageInfo implements Serializable {
    public String imgStream;
    public String imgName;
    public String imgExt;
    public String imgDesc;
}
