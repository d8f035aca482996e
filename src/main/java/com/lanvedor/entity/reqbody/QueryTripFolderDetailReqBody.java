/*
 * Request payload holding only the serial number of one trip folder.
 */
package com.lanvedor.entity.reqbody;

import java.io.Serializable;

public class QueryTripFolderDetailReqBody implements Serializable {
	//行程分组编号
	public String folderSerialNo;
}
