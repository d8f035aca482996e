/*
 * Fetches upgrade information from the server and keeps the last successful response in a
 * memory-and-disk cache under one fixed key. A single, lazily created instance loads any cached
 * body when it is constructed. requestUpgradeInfo builds the request from the app's version
 * values, sends it through the calling activity and, on success, stores the parsed body before
 * passing the response on. Failures, business errors and cancellations are only forwarded, so in
 * those cases the cache keeps its previous value.
 */
package com.lanvedor.service.module.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lanvedor.application.LanveDorApplication;
import com.lanvedor.service.component.activity.BaseActivity;
import com.lanvedor.service.config.AppConfig;
import com.lanvedor.service.module.update.entity.reqbody.UpdateVersionReqBody;
import com.lanvedor.service.module.update.entity.resbody.GetUpInfoResBody;
import com.lanvedor.service.module.update.entity.webservice.UpdateParameter;
import com.lanvedor.service.module.webapp.core.entity.webservice.CustomService;
import com.google.mytcjson.reflect.TypeToken;
import com.qualerel.cache.CacheBuilder;
import com.qualerel.cache.CacheHandler;
import com.qualerel.netframe.NetRequest;
import com.qualerel.netframe.RequestFactory;
import com.qualerel.netframe.ResponseCallback;
import com.qualerel.netframe.ResponseListener;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.utils.AppUtils;

/**
 * 版本升级信息仓库,用于获取 是否升级 信息
 */
public class UpdateInfoRepository
{
	/**
	 * Cache key: the service name prefixed with pre_, fixed for the life of the process.
	 */
	private static final String cacheKey = "pre_" + UpdateParameter.GET_APP_UP_GINFO.serviceName();

	private CacheHandler cacheHandler;
	private GetUpInfoResBody cachedUpInfo;

	private static class RepositoryHolder
	{
		public static final UpdateInfoRepository instance = new UpdateInfoRepository();
	}

	public static UpdateInfoRepository getInstance()
	{
		return RepositoryHolder.instance;
	}

	private UpdateInfoRepository()
	{
		cacheHandler = CacheBuilder.create(LanveDorApplication.getApplication()).enableMemory().enableDisk().build("fejson");
		cachedUpInfo = loadCachedUpInfo();
	}
	
	// 获取versionCode
	public static String getVersionCode(final Context context)
	{
		// Reads versionCode from the package manager and returns it as text, so 42 becomes "42";
		// if the app's own package is not found, the result stays an empty string.
		PackageManager pm = context.getPackageManager();
		String versionCode = "";
		PackageInfo info = null;
		try
		{
			info = pm.getPackageInfo(context.getPackageName(), 0);
			versionCode = info.versionCode + "";

		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}

		return versionCode;
	} 

	private void updateCache(GetUpInfoResBody body)
	{
		// A null body leaves both the in-memory value and the stored cache entry untouched.
		if (body != null)
		{
			cachedUpInfo = body;
			saveToCache();
		}
	}

	private void saveToCache()
	{
		if (cachedUpInfo != null)
		cacheHandler.key(cacheKey).save(cachedUpInfo);
	}

	/**
	 * In this method,we do not handle the response error,just pass the response
	 * information to the work flow.Any update actions are not initialized in
	 * this method
	 * 
	 * @param context
	 * 
	 * @param callback
	 *            using to return response information to work flow
	 */
	public void requestUpgradeInfo(final Context context, final ResponseCallback callback)
	{
		// The context must be a BaseActivity, because the request is sent through it at the end;
		// any other type throws ClassCastException there.
		CustomService customService = new CustomService(UpdateParameter.GET_APP_UP_GINFO);
		UpdateVersionReqBody reqBody = new UpdateVersionReqBody();
		// Sends the configured version string and the package versionCode, along with the
		// out-version number.
		reqBody.versionNumber = AppConfig.version;
		reqBody.versionType = "android";
		reqBody.systemCode = "tcbiz";
		reqBody.VersionCode = getVersionCode(context);
		reqBody.outVersionNumber = AppUtils.getOutVersionNumber(context);
		NetRequest netRequest = RequestFactory.createRequest(customService, reqBody, GetUpInfoResBody.class);

		ResponseListener listener = new ResponseListener()
		{
			@Override
			public void onCanceled(CancelInfo info)
			{
				if (callback != null)
				{
					callback.onCanceled(info);
				}
			}

			@Override
			public void onError(ErrorInfo info, RequestInfo reqInfo)
			{
				if (callback != null)
				{
					callback.onError(info, reqInfo);
				}
			}

			@Override
			public void onBizError(JsonResponse rspInfo, RequestInfo reqInfo)
			{
				if (callback != null)
				{
					callback.onBizError(rspInfo, reqInfo);
				}
			}

			@Override
			public void onSuccess(JsonResponse rspInfo, RequestInfo reqInfo)
			{
				// The body was pre-parsed because the request was created with
				// GetUpInfoResBody.class. It is cached before the callback runs, so
				// loadCachedUpInfo already returns it inside onSuccess.
				GetUpInfoResBody body = (GetUpInfoResBody) rspInfo.getPreParseResponseBody();
				updateCache(body);
				if (callback != null)
				{
					callback.onSuccess(rspInfo, reqInfo);
				}
			}
		};

		((BaseActivity) context).sendRequest(netRequest, listener);
	}

	/**
	 * 从缓存中读取升级信息
	 * @return
	 */
	public GetUpInfoResBody loadCachedUpInfo()
	{
		// Returns the in-memory copy when there is one and reads the cache only while it is null;
		// the constructor already tried once, so the cache is read again only if that first load
		// found nothing.
		if (cachedUpInfo == null)
		cachedUpInfo = (GetUpInfoResBody) cacheHandler.key(cacheKey).load(new TypeToken<GetUpInfoResBody>() {}.getType());
		return cachedUpInfo;
	}
}
