/*
 * Plain data holder for one photo's coordinates, local and server paths and Base64 data.
 */
package com.lanvedor.service.module.webapp.entity.utils.cbdata;

public class PhotoInfoObject {
    public String latitude;
    public String longitude;
    public String imageLocalPath;
    public String imageBase64;
    public String imageServerPath;
}
