/*
 * Supplies the view group that hosts the web content and the resource id it uses.
 */
package com.lanvedor.service.module.webapp.core.config;

import android.view.ViewGroup;

/**
 * for webapp layout container
 */
public interface WebappContainerProvider {

    ViewGroup getContainer();

    int getContainerId();
}
