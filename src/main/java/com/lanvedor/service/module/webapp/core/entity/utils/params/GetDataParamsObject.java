/*
 * Parameters for a data request made from a web page, plus the code that turns them into a gateway
 * request. getWebIService first normalises requrl through getRealUrl, then hands it with
 * servicename, a cache option chosen from iscache and the stored headers to SimpleGatewayRequest.
 */
package com.lanvedor.service.module.webapp.core.entity.utils.params;

import android.text.TextUtils;

import com.lanvedor.service.config.AppConfig;
import com.lanvedor.service.module.webapp.core.config.WebappConfigHolder;
import com.lanvedor.service.module.webapp.core.entity.base.BaseParamsObject;
import com.lanvedor.service.module.webapp.core.utils.prefs.PrefsHelper;
import com.qualerel.net.RealHeaders;
import com.qualerel.netframe.RequestSpec;
import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.serv.gateway.SimpleGatewayRequest;

import java.net.URLDecoder;
import java.util.HashMap;

public class GetDataParamsObject extends BaseParamsObject{
	/** 请求的url*/
	public String requrl;
	/** 请求的serviceName*/
	public String servicename;
	/** 当前页面url*/
	public String _pageUrl;
	/** 请求数据的协议，默认为post，使用"get"时可以获取缓存*/
	public String reqbody;
	/** 是否使用缓存，默认使用缓存，为空时为不使用*/
	public String iscache;
	/** 请求体,在requrl加入规定格式时可以直接从requrl获取*/
	public HashMap<String, Object> reqBodyObj;
	
	/** 数据签名*/
	public String signData;
	
	/** 签名类型*/
	public String signType;
	
	/** 签名参数*/
	public String signParam;
	
	/**
	 * Headers passed to the request; transient keeps them out of default Java serialization, and
	 * nothing in this class sets them beyond null.
	 */
	private transient RealHeaders _headers = null;
	
	private String getRealUrl() {
		String tmpUrl = requrl;
		if (!TextUtils.isEmpty(requrl)) {
			try {
				// If decoding throws, tmpUrl stays the raw requrl.
				tmpUrl = URLDecoder.decode(requrl, "UTF-8");
			} catch (Exception e) {
			}
			if (!WebappConfigHolder.getInstance().isDebug() && PrefsHelper.getPrefs().getBoolean("webapp_use_na_url", true)) {
				tmpUrl = tmpUrl.replaceFirst("http(|s)://.*?/", AppConfig.baseUrl + (AppConfig.baseUrl.endsWith("/") ? "" : "/"));
			}
		}
		return tmpUrl;
	}
	
	public RequestSpec getWebIService() {
		// Only an empty iscache selects CacheOptions.of(32); null or any other value gives of(16).
		return new SimpleGatewayRequest(getRealUrl(), servicename, "".equals(iscache) ? CacheOptions.of(32) :  CacheOptions.of(16), _headers);
	}
}
