/*
 * Serves page requests for business data. handleGetData reads the call's parameters, builds a
 * NetRequest from them, and sends it through the bridge's data provider. Success, business-error
 * and network-error outcomes all come back through respond, which logs a trace event and hands the
 * body to the page's callback unless the webapp is destroyed. Cancellation sends nothing back. A
 * static builder also creates the version-check request used for incremental updates.
 */
package com.lanvedor.service.module.webapp.core.utils.getdata;

import android.app.Activity;
import android.text.TextUtils;

import com.lanvedor.service.module.webapp.core.config.WebappConfigHolder;
import com.lanvedor.service.module.webapp.core.trace.WebappEventTracker;
import com.lanvedor.service.module.webapp.core.trace.TraceEvent;
import com.lanvedor.service.module.webapp.core.entity.base.H5CallContent;
import com.lanvedor.service.module.webapp.core.entity.base.H5CallTObject;
import com.lanvedor.service.module.webapp.core.entity.http.reqbody.GetWebappVersionIncrementPackageReqBody;
import com.lanvedor.service.module.webapp.core.entity.utils.params.GetDataParamsObject;
import com.lanvedor.service.module.webapp.core.entity.webservice.CustomService;
import com.lanvedor.service.module.webapp.core.entity.webservice.WebappParameter;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;
import com.lanvedor.service.module.webapp.core.utils.JsonUtils;
import com.google.mytcjson.reflect.TypeToken;
import com.qualerel.lib.biz.openssl.Crypto;
import com.qualerel.lib.core.encode.base64.Base64Encoder;
import com.qualerel.netframe.NetRequest;
import com.qualerel.netframe.RequestFactory;
import com.qualerel.netframe.ResponseCallback;
import com.qualerel.netframe.exception.ErrorUtils;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.netframe.entity.ResponseContent.Header;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.HashMap;

/**
 * 获取业务数据
 * 
 */
public class GetDataHandler {

	private WebappContext bridge;

	public GetDataHandler(WebappContext bridge) {
		this.bridge = bridge;
	}

	/**
	 * Builds the JSON body as bare members and wraps it in braces at the end. For example, reqbody
	 * "\"a\":\"1\"" with signData becomes {"a":"1","hySignedData":"<encrypted>"}. A HashMap in
	 * reqBodyObj takes the place of that string entirely.
	 */
	public static NetRequest buildGetDataRequest(GetDataParamsObject param,Activity activity) {
		String body;
		String reqBody = param.reqbody;
		if (TextUtils.isEmpty(reqBody)) {
			reqBody = "";
		}
		// A body starting with a quote is treated as plain JSON; otherwise it is assumed to be
		// URL-encoded and decoded first.
		if (!TextUtils.isEmpty(reqBody) && !reqBody.startsWith("\"")) {
			try {
				body = URLDecoder.decode(reqBody, "UTF-8");
			} catch (Exception e) {
				// The one-argument decode uses the platform default charset.
				body = URLDecoder.decode(reqBody);
			}
		} else {
			body = reqBody;
		}
		if (!TextUtils.isEmpty(param.signData)) {
			String signedData = encryptSignData(param.signData,
					param.signType);
			String append = TextUtils.isEmpty(body) ? ""
					: ",";
			String signParam = TextUtils
					.isEmpty(param.signParam) ? "hySignedData"
					: param.signParam;
			// The signed value is appended after a comma only when the body already has members,
			// so the wrapped result stays valid JSON.
			body += append + "\"" + signParam + "\":\"" + signedData
					+ "\"";
		}
		HashMap<String, Object> map = null;
		if (param.reqBodyObj != null
				&& param.reqBodyObj instanceof HashMap) {
			map = (HashMap<String, Object>) param.reqBodyObj;
			if (!TextUtils.isEmpty(param.signData)) {
				String signedData = encryptSignData(param.signData,
						param.signType);
				map.put(TextUtils.isEmpty(param.signParam) ? "hySignedData"
						: param.signParam, signedData);
			}
		}
		if (map == null) {
			reqBody = "{" + body + "}";
			Type type = new TypeToken<HashMap<String, Object>>() {
			}.getType();
			// The assembled string is parsed into the map that RequestFactory sends.
			map = (HashMap<String, Object>) JsonUtils.getInstance().fromJson(reqBody, type);
		}
		return RequestFactory.create(param.getWebIService(), map);
	}
	
	
	public static NetRequest buildVersionCheckRequest(String projectTag, String dataVersionCode) {
		GetWebappVersionIncrementPackageReqBody req = new GetWebappVersionIncrementPackageReqBody();
		req.projectId = projectTag;
		req.dataVersion = dataVersionCode;
		// isInterReq is "1" outside debug builds and "0" in debug.
		if(!WebappConfigHolder.getInstance().isDebug()){
			req.isInterReq="1";//与旧的版本兼容
		}else{
			req.isInterReq="0";//测试环境
		}
		CustomService cs = new CustomService(WebappParameter.WEBAPP_VERSIONCHECK_V750);
		cs.setHost("api.service.example");
		NetRequest request = RequestFactory.create(cs, req);
		return request;
	}

	/**
	 * Passes back bridgeInfo and the caller's tag names so the page can match this response to its
	 * call.
	 */
	private void respond(H5CallTObject<GetDataParamsObject> h5CallContentObj, String respBody) {
		if (h5CallContentObj != null) {
			Object bridgeInfo = h5CallContentObj.bridgeInfo;
			String tagName = h5CallContentObj.param != null ? h5CallContentObj.param.tagname : null;
			// 事件追踪
			WebappEventTracker.getInstance().track(bridge,new TraceEvent(WebappEventTracker.TraceType._h5_get_data,h5CallContentObj.param.servicename + "(res)",respBody, null));
			// The trace event is still recorded when the page is destroyed; only the callback is
			// skipped.
			if (!bridge.getIWebappInfo().isDestroy()) {
				bridge.getWebappCallbackHandler().invokeCallback(h5CallContentObj.CBPluginName,h5CallContentObj.CBTagName,tagName,respBody, null, bridgeInfo);
			}
		}
	}

	/**
	 * Encrypts with the train variant only when the type is exactly "train", then Base64-encodes
	 * the bytes and returns them as text. If the UTF-8 conversion throws, data still holds the
	 * input and that is returned.
	 */
	private static String encryptSignData(String data, String encryptType) {
		byte[] encryData;
		if ("train".equals(encryptType)) {
			encryData = Crypto.encryptTrainHy(data);
		} else {
			encryData = Crypto.encrypt(data);
		}
		encryData = Base64Encoder.encode(encryData);
		try {
			data = new String(encryData, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			ErrorUtils.logError(e);
		}
		return data;
	}

	public void handleGetData(final H5CallContent h5CallContentObj) {
		final H5CallTObject<GetDataParamsObject> h5CallContentObject = h5CallContentObj.getH5CallContentObject(GetDataParamsObject.class);
		
		if (h5CallContentObject.param != null) {
			// The current page URL is attached before the request is built.
			h5CallContentObject.param._pageUrl = bridge.getIWebappInfo().getUrl();
			
			NetRequest requestItem = GetDataHandler.buildGetDataRequest(h5CallContentObject.param,bridge.getWebappActivity());
			bridge.getIWebappDataProvider().sendRequest(requestItem, new ResponseCallback() {

				@Override
				public void onBizError(JsonResponse response, RequestInfo requestInfo) {
					respond(h5CallContentObject, response.getResponseContent());
				}

				@Override
				public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
					Header errorHeader = ErrorHeaders.toErrorHeader(errorInfo);
					if (errorHeader.getRspCode() == "77") {
						errorHeader.setRspType("77");
					}
					// The error header is wrapped in the same response/header shape as a server
					// reply, so the page can parse both the same way.
					String result = "{\"response\":{\"header\":" + errorHeader.toString() + "}}";
					respond(h5CallContentObject, result);
				}

				@Override
				public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
					String respBody;
					// A null response is passed on as a null body.
					if (response != null) {
						respBody = response.getResponseContent();
					} else {
						respBody = null;
					}
					respond(h5CallContentObject, respBody);
				}

				@Override
				public void onCanceled(CancelInfo cancelInfo) {
				}
			});
		}
	}
	

}
