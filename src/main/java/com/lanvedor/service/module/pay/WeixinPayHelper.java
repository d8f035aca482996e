/*
 * Starts an in-app WeChat payment for a PayBaseActivity. It first checks that WeChat is installed
 * and recent enough, then asks the gateway's WEIXINPAY service for signed prepay data. From that
 * data it builds a PayReq and sends it to WeChat through the SDK. The constructor's activity
 * serves as the SDK context, as the host whose sendRequestBindDialog sends the gateway request,
 * and as the context for toasts. Business errors from the gateway are passed on as a
 * PayErrorEvent, while transport errors only show a toast.
 */
package com.lanvedor.service.module.pay;

import com.lanvedor.service.module.pay.api.PayServiceType;
import com.lanvedor.service.module.pay.entity.reqbody.PaymentReq;
import com.lanvedor.service.module.pay.entity.resbody.WeixinPayResponse;
import com.lanvedor.service.module.pay.model.PayErrorEvent;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.qualerel.netframe.GatewayRequest;
import com.qualerel.netframe.NetRequest;
import com.qualerel.netframe.RequestFactory;
import com.qualerel.netframe.ResponseListener;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.utils.ui.ToastUtils;

public class WeixinPayHelper {

	public WeixinPayHelper(PayBaseActivity activity) {
		this.activity = activity;
	}

	private PayBaseActivity activity;

	/**
	 * 调用微信支付
	 *
	 * @param params
	 */
	public void startWeixinPay(PaymentReq params) {
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		IWXAPI msgApi = WXAPIFactory.createWXAPI(activity, "");
		//检测手机是否安装了微信
		if (!msgApi.isWXAppInstalled()) {
			ToastUtils.showToast("", activity);
			return;
		}
		// The installed app's supported API level must reach this fixed minimum; below it the user
		// is told to upgrade and no gateway request is sent.
		boolean support = msgApi.getWXAppSupportAPI() >= 0x22000001;
		if (!support) {
			ToastUtils.showToast("您的微信版本不支持支付，请升级至最新版本", activity);
			return;
		}

		// Passing WeixinPayResponse.class lets the framework pre-parse the body, which onSuccess
		// reads back with getPreParseResponseBody and casts.
		NetRequest request = RequestFactory.create(new GatewayRequest(PayServiceType.WEIXINPAY), params, WeixinPayResponse.class);

		activity.sendRequestBindDialog(request, new ResponseListener() {
			@Override
			public void onSuccess(JsonResponse response, RequestInfo info) {
				WeixinPayResponse weixinPay = (WeixinPayResponse) response.getPreParseResponseBody();
				if (weixinPay == null) {
					ToastUtils.showToast("没有拿到支付信息", activity);
					return;
				}
				String appId = weixinPay.appId;

				String partnerId = weixinPay.partnerId;
				String prepayId = weixinPay.prepayId;
				String nonceStr = weixinPay.nonceStr;
				String sign = weixinPay.sign;
				String time = weixinPay.timeStamp;
				String walkageId = weixinPay.packageValue;

				// A second API instance is created and registered with the appId returned by the
				// server, so the PayReq is sent under that app rather than the one used for the
				// install checks.
				IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
				api.registerApp(appId);

				PayReq payReq = new PayReq();
				payReq.appId = appId;
				payReq.partnerId = partnerId;
				payReq.prepayId = prepayId;
				payReq.nonceStr = nonceStr;
				payReq.timeStamp = time;
				payReq.packageValue = walkageId;
				payReq.sign = sign;

				api.sendReq(payReq);
			}

			@Override
			public void onBizError(JsonResponse response, RequestInfo info) {
				//由微信支付产生的错误
				b.a.b.c_2.a().c(new PayErrorEvent(response.getRspCode(), response.getRspDesc(), ""));
			}

			@Override
			public void onError(ErrorInfo errorInfo, RequestInfo info) {
				//调用平台支付前就发生的错误
				ToastUtils.showToast(errorInfo.getDesc(), activity);
			}

			@Override
			public void onCanceled(CancelInfo cancelInfo) {

			}
		});
	}
}
