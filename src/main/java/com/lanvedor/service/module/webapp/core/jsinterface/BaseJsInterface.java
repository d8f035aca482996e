/*
 * Turns JavaScript bridge calls into plugin invocations. Each subclass's exposed method passes the
 * raw parameter string and a plugin class or class name to handler. handler registers the plugin
 * with the context's plugin manager to get an index, wraps the call in an H5CallContent and posts
 * it to the activity's UI thread. There the call is traced as an _h5_call event and dispatched,
 * while commonApiHandler instead reads the real API name from the parameters. Exceptions raised on
 * the UI thread are logged and not rethrown.
 */
package com.lanvedor.service.module.webapp.core.jsinterface;

import android.text.TextUtils;

import com.lanvedor.service.module.webapp.core.trace.WebappEventTracker;
import com.lanvedor.service.module.webapp.core.trace.TraceEvent;
import com.lanvedor.service.module.webapp.core.entity.base.BaseParamsObject;
import com.lanvedor.service.module.webapp.core.entity.base.H5CallContent;
import com.lanvedor.service.module.webapp.core.entity.base.H5CallTObject;
import com.lanvedor.service.module.webapp.core.plugin.base.IWebappPlugin;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;
import com.lanvedor.service.module.webapp.core.utils.jsbridge.JsInterfaceType;
import com.qualerel.utils.LogUtils;

public abstract class BaseJsInterface {

	protected WebappContext iWebapp;

	protected JsInterfaceType jsInterfaceApi;

	public BaseJsInterface(WebappContext iWebapp, JsInterfaceType jsInterfaceApi) {
		this.iWebapp = iWebapp;
		this.jsInterfaceApi = jsInterfaceApi;
	}

	/**
	 * Builds the call content on the calling bridge thread, but tracing and dispatch run later on
	 * the UI thread, so this returns before the plugin has run.
	 */
	private void subHandler(final String jsApiName, final String formatString, final int pluginIndex) {
		final H5CallContent h5CallContent = H5CallContent.createH5CallContent(jsInterfaceApi, jsApiName, formatString)
				.setPluginIndex(pluginIndex);
		iWebapp.getWebappActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String name = null;
				try {
					WebappEventTracker.getInstance().track(iWebapp,
							new TraceEvent(WebappEventTracker.TraceType._h5_call, h5CallContent.jsApiName, h5CallContent.formatString, null));
					// Set only after tracking succeeds, so an exception thrown by track is logged
					// as jsApiName=null.
					name = h5CallContent.jsApiName;
					iWebapp.getIWebappPluginManager().subHandler(iWebapp, h5CallContent);
				} catch (Exception e) {
					// Catching here keeps a plugin exception from escaping the posted Runnable; a
					// null or empty message is logged as empty e.
					LogUtils.error("wrn error h5 call content", "jsApiName=" + name + " "
							+ (e == null || TextUtils.isEmpty(e.getMessage()) ? "empty e" : e.getMessage()));
				}
			}
		});
	}

	/**
	 * Entry for calls whose API name travels inside the parameters: the content starts out named
	 * common_api and, unlike subHandler, gets no plugin index.
	 */
	protected void commonApiHandler(final String formatString) {
		final H5CallContent h5CallContent = H5CallContent.createH5CallContent(jsInterfaceApi, "common_api",
				formatString);
		iWebapp.getWebappActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String name = null;
				try {
					WebappEventTracker.getInstance().track(iWebapp,
							new TraceEvent(WebappEventTracker.TraceType._h5_call, h5CallContent.jsApiName, h5CallContent.formatString, null));
					// Captured before the rename below, so an error after tracking is logged as
					// common_api rather than the parsed name.
					name = h5CallContent.jsApiName;
					// Parses formatString as a BaseParamsObject call, and its apiName replaces
					// jsApiName, so a test_common_api call carrying apiName show_toast reaches the
					// plugin manager as show_toast.
					H5CallTObject h5CallTObject = h5CallContent.getH5CallContentObject(BaseParamsObject.class);
					h5CallContent.jsApiName = h5CallTObject.apiName;
					iWebapp.getIWebappPluginManager().callWebappPluginImpl(iWebapp, h5CallContent);
				} catch (Exception e) {
					LogUtils.error("wrn error h5 call content", "jsApiName=" + name + " "
							+ (e == null || TextUtils.isEmpty(e.getMessage()) ? "empty e" : e.getMessage()));
				}
			}
		});
	}

	protected void handler(String formatString, Class<? extends IWebappPlugin> webappPlugin) {
		// Index 3 is expected to be the frame of the exposed subclass method that called this
		// overload, so a call from pick_new_date yields the name pick_new_date. The exposed method
		// must call this directly, because any method in between shifts the frame and changes the
		// name.
		String jsApiName = Thread.currentThread().getStackTrace()[3].getMethodName();
		handler(jsApiName, formatString, webappPlugin);
	}

	protected void handler(String formatString, String webappPlugin) {
		String jsApiName = Thread.currentThread().getStackTrace()[3].getMethodName();
		handler(jsApiName, formatString, webappPlugin);
	}

	protected void handler(String jsApiName, String formatString, Class<? extends IWebappPlugin> webappPlugin) {
		// Registers the plugin class with the manager and forwards the returned index, which
		// subHandler stores on the content through setPluginIndex.
		int webappPluginInt = iWebapp.getIWebappPluginManager().setWebappPlugin(webappPlugin);
		subHandler(jsApiName, formatString, webappPluginInt);
	}

	/**
	 * Same as above, with the plugin given as a fully qualified class name string, so the caller
	 * needs no compile-time reference to the class.
	 */
	protected void handler(String jsApiName, String formatString, String webappPlugin) {
		int webappPluginInt = iWebapp.getIWebappPluginManager().setWebappPlugin(webappPlugin);
		subHandler(jsApiName, formatString, webappPluginInt);
	}

}
