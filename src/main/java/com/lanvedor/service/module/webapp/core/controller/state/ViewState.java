/*
 * The four display states a view can take: gone, loading, visible, error.
 */
package com.lanvedor.service.module.webapp.core.controller.state;

public enum ViewState {
    Gone,
    Loading,
    Visible,
    Error;
}
