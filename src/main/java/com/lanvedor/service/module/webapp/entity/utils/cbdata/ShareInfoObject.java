/*
 * Plain data holder carrying a share result's status and type as strings.
 */
package com.lanvedor.service.module.webapp.entity.utils.cbdata;

public class ShareInfoObject {
    public String status;
    public String type;
}
