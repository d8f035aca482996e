/*
 * Starts the configured webapp activity class with a WebViewBundle under the "webViewBundle"
 * extra, either for a result or as a marked page. buildBundle copies the URL and JSON text into a
 * new bundle and lifts the openParams, reqTagName and tcwvshare entries from an optional map.
 * asWebappContext casts an object to WebappContext when it implements that interface.
 */
package com.lanvedor.service.module.webapp.core.utils.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lanvedor.service.module.webapp.core.bundle.WebViewBundle;
import com.lanvedor.service.module.webapp.core.config.WebappConfigHolder;
import com.lanvedor.service.module.webapp.core.entity.web.params.WebViewMarkParamsObject;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;

import java.util.HashMap;

/**
 * 描述：WebView启动帮助类
 */
public class WebViewLauncher {

	/**
	 * pageData and pageTag are always null; map entries that are missing or empty leave those
	 * bundle fields untouched.
	 */
	private static WebViewBundle buildBundle(Context activity, String url, String jsonString , HashMap<String, String> extralsMap) {
		WebViewBundle extrals = new WebViewBundle();
		extrals.url = url;
		extrals.jsonString = jsonString;
		extrals.pageData = null;
		extrals.pageTag = null;
		if (extralsMap != null && extralsMap.size() > 0) {
			String openParamsStr = extralsMap.get("openParams");
			if (!TextUtils.isEmpty(openParamsStr)) {
				extrals.openParams = openParamsStr;
			}

			String reqTagName = extralsMap.get("reqTagName");
			if(!TextUtils.isEmpty(reqTagName)) {
				extrals.reqTagName = reqTagName;
			}

			String tcwvshare = extralsMap.get("tcwvshare");
			if (!TextUtils.isEmpty(tcwvshare)) {
				extrals.tcwvshare = tcwvshare;
			}
		}
		return extrals;
	}

	/**
	 * Returns null for null or for any object that is not a WebappContext, so callers must check
	 * the result.
	 */
	public static WebappContext asWebappContext(Object obj) {
		if (obj instanceof WebappContext) {
			return (WebappContext) obj;
		} else {
			return null;
		}
	}

	/**
	 * handleActivityResult matches the result to a listener only if requestCode came from
	 * WebappCallbackHandler.registerResultListener.
	 */
	public static void startWebViewForResult(Activity activity, WebViewBundle extrals, int requestCode) {
		Intent intent = new Intent(activity, WebappConfigHolder.getInstance().getWebClass());
		intent.putExtra("webViewBundle", extrals);
		activity.startActivityForResult(intent, requestCode);
	}

	public static void startMarkedWebView(Activity activity , WebViewMarkParamsObject webViewMarkParamsObject){
		// A null params object starts nothing.
		if( webViewMarkParamsObject != null ){
			String jumpUrl = webViewMarkParamsObject.jumpUrl;
			String jsonString = null;
			HashMap<String , String> extralsMap =  new HashMap<String , String>();
			// The map is empty, so the bundle carries only jumpUrl.
			WebViewBundle bundle = WebViewLauncher.buildBundle(activity, jumpUrl, jsonString, extralsMap);
			Intent intent = new Intent(activity, WebappConfigHolder.getInstance().getWebClass());
			// CLEAR_TOP with SINGLE_TOP reuses an existing webapp activity in the task, finishing
			// those above it, and delivers this intent to it as a new intent instead of recreating
			// it.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("webViewBundle",bundle);
			// The marker and the params object travel beside the bundle, so the receiving activity
			// can tell that this is a marked launch.
			intent.putExtra( "call_webview_mark" , "true" );
			intent.putExtra( "call_webview_obj" , webViewMarkParamsObject );
			activity.startActivity(intent);
			// The calling activity finishes only when the config allows it for this activity, and
			// only after the new page has been requested.
			boolean useActivities = WebappConfigHolder.getInstance().isActivityAllowed( activity );
			if(useActivities) {
				activity.finish();
			}
		}
	}

}
