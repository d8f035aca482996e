/*
 * Receives a view state change for a target string, with a view-attaching callback.
 */
package com.lanvedor.service.module.webapp.core.controller.state;

public interface StateListener {
    void onStateChange(String target, ViewState viewState, ViewCallback viewCallback);
}
