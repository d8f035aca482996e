/*
 * Privilege route locations under the host "privilege": vipRoom and freeMail, each returning its
 * own path string.
 */
package com.lanvedor.service.config.route;

import com.qualerel.urlroute.RouteLocation;

public enum PrivilegeRoute implements RouteLocation {
    VIP_PRIVILEGE("vipRoom"),
    PRIVILEGE_FREE_MAIL("freeMail");

    private final String path;

    PrivilegeRoute(String path) {
        this.path = path;
    }

    @Override
    public String host() {
        return "privilege";
    }

    @Override
    public String path() {
        return path;
    }

}
