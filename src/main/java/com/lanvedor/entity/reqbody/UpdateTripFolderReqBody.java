/*
 * Request payload renaming a trip folder, given its serial number and the member id.
 */
package com.lanvedor.entity.reqbody;

import java.io.Serializable;

public class UpdateTripFolderReqBody implements Serializable {
	//会员id
	public String memberId;
	//行程分组编号
	public String folderSerialNo;
	//名称
	public String folderName;
}
