/*
 * Request payload identifying a trip folder by serial number, together with its member id.
 */
package com.lanvedor.entity.reqbody;

import java.io.Serializable;

public class DeleteTripFolderReqBody implements Serializable {
	//会员id
	public String memberId;
	//行程分组编号
	public String folderSerialNo;
}
