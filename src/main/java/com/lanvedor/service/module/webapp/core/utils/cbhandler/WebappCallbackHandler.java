/*
 * Keeps per-page callback state for a webapp screen. It holds activity-result listeners keyed by
 * generated request codes, and lists of pause/resume, destroy, back-press and new-intent listeners
 * that the host reads through the getters. Results go back to the page by serializing a CBObject
 * to JSON and running a ntvCB bridge call in the WebView; the dispatch and callback aliases all
 * funnel into sendCallbackToWeb. A code from registerResultListener must reach
 * handleActivityResult to fire its listener once, and releaseAll runs the destroy listeners and
 * then drops every registration.
 */
package com.lanvedor.service.module.webapp.core.utils.cbhandler;

import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.lanvedor.service.module.webapp.core.WebappObjectStore;
import com.lanvedor.service.module.webapp.core.config.WebappConfigHolder;
import com.lanvedor.service.module.webapp.core.controller.web.ResultCallback;
import com.lanvedor.service.module.webapp.core.entity.base.BaseParamsObject;
import com.lanvedor.service.module.webapp.core.entity.base.H5CallContent;
import com.lanvedor.service.module.webapp.core.entity.base.H5CallTObject;
import com.lanvedor.service.module.webapp.core.entity.base.cbdata.CBObject;
import com.lanvedor.service.module.webapp.core.entity.base.cbdata.CBParamsObject;
import com.lanvedor.service.module.webapp.core.plugin.base.BaseWebappPlugin;
import com.lanvedor.service.module.webapp.core.utils.interfaces.BackPressListener;
import com.lanvedor.service.module.webapp.core.utils.interfaces.DestroyListener;
import com.lanvedor.service.module.webapp.core.utils.interfaces.NewIntentListener;
import com.lanvedor.service.module.webapp.core.utils.interfaces.PauseResumeListener;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappResultListener;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.urlroute.callback.RouteCallback;
import com.qualerel.utils.LogUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WebappCallbackHandler extends BaseWebappPlugin {


	/**
	 * Pending one-shot result listeners, keyed by request code with the page index in the bits
	 * above the low 8; an entry leaves on delivery or on releaseAll.
	 */
	private HashMap<Integer, WebappResultListener> callbacks = new HashMap<Integer, WebappResultListener>();
	/**
	 * Rolling counter, 0 to 126, that feeds the low byte of each request code.
	 */
	private int reqCodeSeed = 0;
	private ArrayList<PauseResumeListener> lifecycleListeners = new ArrayList<PauseResumeListener>();
	private ArrayList<DestroyListener> destroyListeners = new ArrayList<DestroyListener>();
	private ArrayList<BackPressListener> backListeners = new ArrayList<BackPressListener>();
	private ArrayList<NewIntentListener> newIntentListeners = new ArrayList<NewIntentListener>();
	public WebappCallbackHandler(WebappContext iWebapp) {
		super(iWebapp);
	}

	/**
	 * Returns the internal list itself, so the caller iterates and may change the registrations
	 * directly.
	 */
	public ArrayList<NewIntentListener> getNewIntentListeners() {
		return newIntentListeners;
	}

	/**
	 * Hands out a request code for startActivityForResult and, when listener is non-null, stores
	 * the listener under that code for handleActivityResult.
	 */
	public int registerResultListener(WebappResultListener listener) {
		// The seed runs 1, 2, ... 126, 0, so the base code stays within 128..254 and repeats after
		// 127 calls.
		reqCodeSeed = (++reqCodeSeed) % 127;
		int reqCode = 128 + reqCodeSeed;
		if (callbacks.containsKey(reqCode)) {
			LogUtils.warn("wrn webapp", "err reqCode" + reqCode);
		}
		if (listener != null) {
			// Worked example: seed 1 gives 129, and on page index 2 that becomes 129 + (2 << 8) =
			// 641, whose low byte is still 129. With a null listener the code is returned without
			// the page bits and nothing is stored.
			reqCode = reqCode + (iWebapp.getIWebappInfo().getIndex() << 8);// 低8位为请求序号，高位为页面索引
			callbacks.put(reqCode, listener);
		}
		return reqCode;
	}


	public ArrayList<PauseResumeListener> getLifecycleListeners() {
		return lifecycleListeners;
	}

	/**
	 * Parses the page's call with BaseParamsObject as the params type and forwards it; a null
	 * content sends nothing.
	 */
	public void dispatchContent(H5CallContent h5CallContent, Object data) {
		if (h5CallContent != null) {
			H5CallTObject tObject = h5CallContent.getH5CallContentObject(BaseParamsObject.class);
			dispatchObject(tObject, data);
		}
	}

	/**
	 * @param object 调用时候的接口对象H5CallContentObject
	 * @param data   返回的数据data
	 */
	public void dispatchObject(H5CallTObject object, Object data) {
		if (object != null) {
			String tagname = null;
			if (object.param != null) {
				tagname = object.param.tagname;
			}
			// A null data sends no CBData; otherwise the page gets data as its JSON text.
			String cbData = null;
			if (data != null) {
				cbData = JsonHelper.getInstance().toJson(data);
			}
			// bridgeInfo travels as sendCallbackToWeb's data argument, so this call is cached only
			// when bridgeInfo is a Map whose callBackCache is "true".
			sendCallbackToWeb(object.CBPluginName, object.CBTagName, tagname, cbData, null, object.bridgeInfo);
		}

	}


	public void addBackListener(BackPressListener listener){
		if(listener != null){
			backListeners.add(listener);
		}
	}

	public ArrayList<BackPressListener> getBackListeners() {
		return backListeners;
	}

	/**
	 * 添加摧毁监听器，在releaseAll时统一回调并清空
	 *
	 * @param listener
	 */
	public void addDestroyListener(DestroyListener listener) {
		// Like addLifecycleListener, this keeps each listener once; addBackListener and
		// addNewIntentListener do not check for duplicates.
		if (listener != null && !destroyListeners.contains(listener)) {
			destroyListeners.add(listener);
		}
	}

	public void addLifecycleListener(PauseResumeListener listener) {
		if (listener != null && !lifecycleListeners.contains(listener)) {
			lifecycleListeners.add(listener);
		}
	}
	public void addNewIntentListener(NewIntentListener listener){
		if (listener != null) {
			newIntentListeners.add(listener);
		}
	}

	public void dispatchCallback(String pluginname, String tagname, String tagname1, String cbData) {
		dispatchCallbackStop(pluginname, tagname, tagname1, cbData, null);
	}

	/**
	 * Passes no data, so this path and dispatchCallback never use the callback cache.
	 */
	public void dispatchCallbackStop(String pluginname, String tagname, String tagname1, String cbData, String isStop) {
		sendCallbackToWeb(pluginname, tagname, tagname1, cbData, isStop, null);
	}

	/**
	 * pluginname and tagname name the page-side callback, while tagname1 and cbData go into param.
	 */
	public void sendCallbackToWeb(String pluginname, String tagname, String tagname1, String cbData, String isStop, Object data) {
		CBObject object = new CBObject();
		object.pluginname = pluginname;
		object.tagname = tagname;
		// param stays null when cbData, tagname1 and isStop are all empty, so the JSON then
		// carries only the two names.
		if (!TextUtils.isEmpty(cbData) || !TextUtils.isEmpty(tagname1)) {
			if (object.param == null) {
				object.param = new CBParamsObject();
			}
			object.param.CBData = cbData;
			object.param.tagname = tagname1;
		}
		if (!TextUtils.isEmpty(isStop)) {
			if (object.param == null) {
				object.param = new CBParamsObject();
			}
			object.param.isStop = isStop;
		}

		//解析data，获取callBackCache字段
		String tagCacheKey = null;
		if (data != null && data instanceof Map) {
			tagCacheKey = (String)((Map)data).get("callBackCache");
		}

		//如果有callBackCache，则使用Webapp级别的缓存,其中的key为 tagname+操作系统开机到当前的时间
		String key = null;
		// The key is the callback tag plus milliseconds since boot; for example, tagname "pay" at
		// 123456 gives "pay123456".
		if ("true".equals(tagCacheKey)) {
			if (object.param != null) {
				key = object.tagname + SystemClock.elapsedRealtime();
			}
		}

		// This full JSON, payload included, is what gets stored in the session store under key.
		String cbString = JsonHelper.getInstance().toJson(object);
		//放入缓存中
		if ("true".equals(tagCacheKey) && !TextUtils.isEmpty(key) && object.param != null
				&& !iWebapp.getWebappActivity().isFinishing() && WebappObjectStore.putSessionObject(key, cbString)) {
			// The payload is swapped for the key only after the store accepts the entry, and the
			// object is serialized again so the page gets cacheKey without CBData; if the store
			// fails, the full payload is sent.
			object.cacheKey = key;
			object.param.CBData = null;
			cbString = JsonHelper.getInstance().toJson(object);
		}

		// Nothing reaches the page once the activity is finishing, so callbacks sent after that
		// are dropped.
		if (!iWebapp.getWebappActivity().isFinishing()) {
			// 其他webview不支持evaluateJavascript的方式解决方案
			try {
				// evaluateJavascript is used from KITKAT on, and loadUrl with a javascript: URL
				// before it; the script calls ntvCB only if the bridge object and function both
				// exist.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					// URL-encoding keeps quotes and backslashes in the JSON from breaking the
					// double-quoted string. A literal '+' is encoded as %2B, so any '+' left
					// stands for a space and becomes %20.
					iWebapp.getIWebViewProvider().evaluateJavascript("javascript:window._tc_bridge_public && window._tc_bridge_public.ntvCB && window._tc_bridge_public.ntvCB(\"" + URLEncoder.encode(cbString, "UTF-8").replaceAll("\\+", "%20") + "\")", (ResultCallback)null);
				} else {
					iWebapp.getIWebViewProvider().loadUrl("javascript:window._tc_bridge_public && window._tc_bridge_public.ntvCB && window._tc_bridge_public.ntvCB(\"" + URLEncoder.encode(cbString, "UTF-8").replaceAll("\\+", "%20") + "\")");
				}
			} catch (Exception e) {
				// Encoding or WebView errors are logged and swallowed, so the caller does not
				// learn that the callback was lost.
				LogUtils.info( "wrn ntvCB", "ntvCB err" );
			}
		}

	}

	/**
	 * Returns true only when requestCode, page bits included, matches a registered listener; the
	 * listener is removed before it runs, so each fires at most once.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		WebappResultListener listener = callbacks.get(requestCode);
		boolean done = false;
		if (listener != null) {
			callbacks.remove(requestCode);
			if (!WebappConfigHolder.getInstance().isDebug()) {
				LogUtils.warn( "wrn callback", "all=" + callbacks.values() );
			}
			listener.onWebappResult(requestCode, resultCode, data);
			done = true;
		}
		return done;
	}
	public void removeLifecycleListener(PauseResumeListener listener) {
		if (listener != null) {
			lifecycleListeners.remove(listener);
		}
	}
	/**
	 * callbacks are cleared first; the destroy listeners then run in registration order before
	 * every list is emptied.
	 */
	public void releaseAll() {
		callbacks.clear();
		//摧毁类，执行摧毁
		for (DestroyListener item : destroyListeners) {
			item.onDestroy();
		}
		destroyListeners.clear();
		lifecycleListeners.clear();
		backListeners.clear();
		newIntentListeners.clear();
	}

	/** Same as dispatchContent. */
	public void callback(H5CallContent h5CallContent, Object data) {
		dispatchContent(h5CallContent, data);
	}

	/** Same as dispatchObject. */
	public void callback(H5CallTObject object, Object data) {
		dispatchObject(object, data);
	}

	/** Same as dispatchContent. */
	public void callBack(H5CallContent h5CallContent, Object data) {
		dispatchContent(h5CallContent, data);
	}

	/** Same as dispatchContent. */
	public void callbackContent(H5CallContent h5CallContent, Object data) {
		dispatchContent(h5CallContent, data);
	}

	/** Same as dispatchContent. */
	public void sendContentCallback(H5CallContent h5CallContent, Object data) {
		dispatchContent(h5CallContent, data);
	}

	/** Same as dispatchContent. */
	public void sendCallback(H5CallContent h5CallContent, Object data) {
		dispatchContent(h5CallContent, data);
	}

	/** Same as dispatchObject. */
	public void sendCallback(H5CallTObject object, Object data) {
		dispatchObject(object, data);
	}

	/** Same as dispatchCallback. */
	public void callBackToH5(String pluginname, String tagname, String tagname1, String cbData) {
		dispatchCallback(pluginname, tagname, tagname1, cbData);
	}

	/** Same as dispatchCallback. */
	public void callbackByPlugin(String pluginname, String tagname, String tagname1, String cbData) {
		dispatchCallback(pluginname, tagname, tagname1, cbData);
	}

	/** Same as dispatchCallback. */
	public void dispatch(String pluginname, String tagname, String tagname1, String cbData) {
		dispatchCallback(pluginname, tagname, tagname1, cbData);
	}

	/** Same as dispatchCallbackStop. */
	public void dispatchValue(String pluginname, String tagname, String tagname1, String cbData, String isStop) {
		dispatchCallbackStop(pluginname, tagname, tagname1, cbData, isStop);
	}

	/** Same as sendCallbackToWeb. */
	public void invokeCallback(String pluginname, String tagname, String tagname1, String cbData, String isStop, Object data) {
		sendCallbackToWeb(pluginname, tagname, tagname1, cbData, isStop, data);
	}

	/** Same as registerResultListener. */
	public int addResultListener(WebappResultListener listener) {
		return registerResultListener(listener);
	}

	/**
	 * A route callback that hands a failed route to the listener, with the route's error code as
	 * result code, no request code and no data.
	 */
	public RouteCallback createErrorListener(final WebappResultListener listener) {
		return new RouteCallback() {
			@Override
			public void onError(int code, String msg) {
				// No result is delivered once the activity is finishing.
				if (listener != null && !iWebapp.getWebappActivity().isFinishing()) {
					listener.onWebappResult(0, code, null);
				}
			}

			@Override
			public void onSuccess(Object result) {
			}
		};
	}

	/** Same as handleActivityResult. */
	public boolean dispatchActivityResult(int requestCode, int resultCode, Intent data) {
		return handleActivityResult(requestCode, resultCode, data);
	}

	/** Same as addLifecycleListener. */
	public void addPauseResumeListener(PauseResumeListener listener) {
		addLifecycleListener(listener);
	}

	/** Same as removeLifecycleListener. */
	public void removePauseResumeListener(PauseResumeListener listener) {
		removeLifecycleListener(listener);
	}

	/** Same as getLifecycleListeners. */
	public ArrayList<PauseResumeListener> getPauseResumeListeners() {
		return getLifecycleListeners();
	}

	/** Same as getBackListeners. */
	public ArrayList<BackPressListener> getBackPressListeners() {
		return getBackListeners();
	}

	/** Same as releaseAll. */
	public void release() {
		releaseAll();
	}

}
