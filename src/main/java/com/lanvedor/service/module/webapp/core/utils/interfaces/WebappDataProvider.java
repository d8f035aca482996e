package com.lanvedor.service.module.webapp.core.utils.interfaces;

import android.os.Handler;

import com.lanvedor.service.module.webapp.core.bundle.WebViewBundle;
import com.qualerel.netframe.NetRequest;
import com.qualerel.netframe.ResponseListener;

/**
 * 描述：H5数据提供接口
 */
public interface WebappDataProvider {
	/**
	 * Sends a network request to its response listener, and returns the request's key.
	 */
	String sendRequest(NetRequest req, ResponseListener responseListener);


	WebViewBundle getWebViewBundle();	// 数据袋

	WebViewBundle getBundle();	// same as getWebViewBundle

	Handler getMsgHandler();	// 消息handler，以便外部发送消息

	void setCurrentUrl(String currentUrl);

	void clearWebappData();

	/**
	 * Shows the loading page with the given text, until hideLoading.
	 */
	void showLoadingText(String text);

	void hideLoading();
}
