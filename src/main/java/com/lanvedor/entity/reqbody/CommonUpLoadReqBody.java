/*
 * Request payload carrying a file name and that file's content encoded as base64 text.
 */
package com.lanvedor.entity.reqbody;

import java.io.Serializable;

public class CommonUpLoadReqBody implements Serializable {
    //文件名称
    public String fileName;

    //文件内容(base64)
    public String base64Code;
}
