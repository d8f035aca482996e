/*
 * Order route locations under the fixed host "order": the order list, invoice list, mail tracking,
 * invoice header and invoice header list. Each reports its own path string.
 */
package com.lanvedor.service.config.route;

import com.qualerel.urlroute.RouteLocation;

public enum OrderRoute implements RouteLocation {
    LIST("list"),
    INVOICE_LIST("invoiceList"),
    MAIL_TRACK("mailTrack"),
    INVOICE_HEADER("invoiceHeader"),
    INVOICE_HEADER_LIST("invoiceHeaderList");
    private final String path;

    OrderRoute(String path) {
        this.path = path;
    }

    @Override
    public String host() {
        return "order";
    }

    @Override
    public String path() {
        return path;
    }

}
