/*
 * Lets a listener claim a back press by returning true.
 */
package com.lanvedor.service.module.webapp.core.utils.interfaces;

public interface BackPressListener {
	/**
	 *
	 * @return 如果true时，则为消耗这次回退按钮，否则默认
	 */
	boolean consumeBackPress();

}
