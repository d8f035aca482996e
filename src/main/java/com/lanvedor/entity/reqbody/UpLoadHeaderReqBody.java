/*
 * Request payload carrying a member id plus a base64-encoded file and its file name.
 */
package com.lanvedor.entity.reqbody;

import java.io.Serializable;

public class UpLoadHeaderReqBody implements Serializable {

    //文件名称
    public String fileName;

    //成员id
    public String memberId;

    //文件内容(base64)
    public String base64Code;
}
