/*
 * Request fields sent when asking for app version update information.
 */
package com.lanvedor.service.module.update.entity.reqbody;

public class UpdateVersionReqBody {
	public String systemCode;
	public String versionNumber;
    public String outVersionNumber;
    public String VersionCode;
    public String versionType;
}
