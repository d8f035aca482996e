/*
 * Request payload naming a new trip folder and the member who owns it.
 */
package com.lanvedor.entity.reqbody;

import java.io.Serializable;

public class AddTripFolderReqBody implements Serializable {
	//会员id
	public String memberId;
	//文件夹名称
	public String folderName;
}
