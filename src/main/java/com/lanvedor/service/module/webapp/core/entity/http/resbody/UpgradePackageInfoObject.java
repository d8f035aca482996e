/*
 * One upgrade summary entry with bag id, priority and project id, all as strings.
 */
package com.lanvedor.service.module.webapp.core.entity.http.resbody;

public class UpgradePackageInfoObject {
	
    public String bagId;
    public String priority;
    public String projectId;
}
