/*
 * Response holding a list of per-package upgrade entries and an upgrade type string.
 */
package com.lanvedor.service.module.webapp.core.entity.http.resbody;

import java.util.ArrayList;

public class GetProjectUpgradeSummaryResBody{
	public ArrayList<UpgradePackageInfoObject> upgradeSummary;
	public String upgradeType;
}
