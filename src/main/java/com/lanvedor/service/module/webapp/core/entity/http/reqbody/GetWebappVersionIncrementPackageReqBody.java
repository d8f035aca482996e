/*
 * Request body with data version, project, member and city identifiers, all as strings, and no
 * logic of its own.
 */
package com.lanvedor.service.module.webapp.core.entity.http.reqbody;

public class GetWebappVersionIncrementPackageReqBody {
	public String dataVersion;
	public String projectId;
	public String memberId;
	public String isInterReq;
	public String cityId;
	public String selectedCityId;
}
