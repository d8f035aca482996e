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
	 * Takes a network request and its response listener, and returns the URL string for the web
	 * view.
	 */
	String buildWebViewUrl(NetRequest req, ResponseListener responseListener);


	WebViewBundle getWebViewBundle();	// 数据袋

	Handler getMsgHandler();	// 消息handler，以便外部发送消息

	void setCurrentUrl(String currentUrl);

	void clearWebappData();
}
