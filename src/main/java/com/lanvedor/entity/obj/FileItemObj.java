/*
 * Serializable record of one attached file, with voice length and description kept as strings.
 */
package com.lanvedor.entity.obj;

import java.io.Serializable;

public class FileItemObj implements Serializable {

    public String fileType;
    public String fileUrl;
    public String voiceSecond;
    public String fileSerialNo;
    public String voiceDesc;
    public String compressFileUrl;
}
