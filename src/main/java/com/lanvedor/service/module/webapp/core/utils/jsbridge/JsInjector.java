/*
 * Before a URL loads, registers a set of native objects as JavaScript interfaces on the page's
 * WebView, then may start a one-time reachability check of a fixed host list. Injection happens at
 * most once per instance, and only for http or file URLs that WebappUrlUtils allows. Each object
 * is built with the page context and its JsInterfaceType, and is added under a fixed bridge name
 * that page scripts use to reach it.
 */
package com.lanvedor.service.module.webapp.core.utils.jsbridge;

import android.text.TextUtils;

import com.lanvedor.service.module.webapp.core.preload.BaseJsPreloader;
import com.lanvedor.service.module.webapp.core.jsinterface.WebViewJavaScript;
import com.lanvedor.service.module.webapp.core.jsinterface.WebappDateTime;
import com.lanvedor.service.module.webapp.core.jsinterface.WebappMap;
import com.lanvedor.service.module.webapp.core.jsinterface.WebappNavBar;
import com.lanvedor.service.module.webapp.core.jsinterface.WebappProject;
import com.lanvedor.service.module.webapp.core.jsinterface.WebappTest;
import com.lanvedor.service.module.webapp.core.jsinterface.WebappUser;
import com.lanvedor.service.module.webapp.core.jsinterface.WebappUtils;
import com.lanvedor.service.module.webapp.core.jsinterface.WebappWeb;
import com.lanvedor.service.module.webapp.core.utils.UrlCheckTask;
import com.lanvedor.service.module.webapp.core.utils.WebappUrlUtils;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;
import com.qualerel.utils.LogUtils;

public class JsInjector extends BaseJsPreloader {

	private boolean injected = false;// 是不是注入了js，没有就注入，已经注入了，就不要重复注入了

	protected WebappContext host;
	/**
	 * Static, so it is shared by every instance in the process; pingHosts starts the check only
	 * while it is false.
	 */
	private static boolean hostsChecked = true;
	private WebappProject projectApi;
	private WebappUtils utilsApi;
	private WebappDateTime dateTimeApi;
	private WebappMap mapApi;
	private WebappWeb webApi;
	private WebappNavBar navBar;
	private WebappTest testApi;
	private WebappUser userApi;
	private WebViewJavaScript androidApi;

	public JsInjector(WebappContext host) {
		this.host = host;
	}

	/**
	 * Sets the flag before starting the task, so a failure does not lead to a retry; exceptions
	 * from starting it are ignored.
	 */
	private void pingHosts() {
		if (!hostsChecked) {
			try {
				hostsChecked = true;
				UrlCheckTask task = new UrlCheckTask();
				task.execute("https://m.travel.example/iis.aspx", "https://app.travel.example/iis.aspx", "https://appnew.travel.example/iis.aspx", "https://www.travel.example/iis.aspx");
			} catch (Exception e) {
				// 忽略
			}
		}
	}

	private void injectJs(WebappContext iWebapp, String url) {
		// startsWith("http") also admits https. Other schemes, such as about: or javascript:,
		// return without marking injection done, so a later allowed URL still injects.
		if ( TextUtils.isEmpty( url ) ||  !(url.startsWith( "http" ) || url.startsWith("file"))) {
			return;
		}
		if (injected) {
			return;
		}
		if (!WebappUrlUtils.isUrlAllowed( url )) {
			return;
		}
		// Reached only for an allowed URL, so a missing WebView at this point throws instead of
		// skipping.
		if ( iWebapp == null || iWebapp.getIWebViewProvider() == null) {
			throw new RuntimeException( "iWebapp or WebView is null!" );
		}
		// Set only after every check has passed, just before the interfaces are added.
		injected = true;
		LogUtils.info( "wrn inject js", "true" );

		navBar = new WebappNavBar( iWebapp,JsInterfaceType._js_bar);
		utilsApi = new WebappUtils(iWebapp,JsInterfaceType._js_util);
		mapApi =new WebappMap( iWebapp,JsInterfaceType._js_map);
		userApi = new WebappUser(iWebapp,JsInterfaceType._js_user);
		webApi =new WebappWeb( iWebapp,JsInterfaceType._js_web);
		dateTimeApi = new WebappDateTime( iWebapp,JsInterfaceType._js_datetime);
		projectApi = new WebappProject(iWebapp,JsInterfaceType._js_project);
		testApi = new WebappTest(iWebapp,JsInterfaceType._js_test);
		androidApi = new WebViewJavaScript( iWebapp, JsInterfaceType._js_android );

		// These string names, not the JsInterfaceType values, are the globals that page script
		// sees.
		iWebapp.getIWebViewProvider().addJavascriptInterface(navBar ,"_tc_ntv_bar" );
		iWebapp.getIWebViewProvider().addJavascriptInterface(utilsApi, "_tc_ntv_util" );
		iWebapp.getIWebViewProvider().addJavascriptInterface(mapApi ,"_tc_ntv_map" );
		iWebapp.getIWebViewProvider().addJavascriptInterface(userApi ,"_tc_ntv_user");
		iWebapp.getIWebViewProvider().addJavascriptInterface(webApi ,"_tc_ntv_web" );
		iWebapp.getIWebViewProvider().addJavascriptInterface(dateTimeApi, "_tc_ntv_datetime" );
		iWebapp.getIWebViewProvider().addJavascriptInterface(projectApi, "_tc_ntv_project" );
		iWebapp.getIWebViewProvider().addJavascriptInterface(androidApi, "Android" );
		iWebapp.getIWebViewProvider().addJavascriptInterface(testApi, "_tc_ntv_test" );
	}

	@Override
	public void onPreLoadUrl(WebappContext ihost, String target) {
		// The base preloader runs first, then injection for target, then the host check.
		super.onPreLoadUrl(ihost, target);
		injectJs(ihost, target);
		pingHosts();
	}
}
