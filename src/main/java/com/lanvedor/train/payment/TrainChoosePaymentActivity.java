/*
 * Shows the train cashier screen and starts payment. onCreate first reads the pay header and the
 * package serial number from the launching intent and sends a payment request. It then arms retry
 * handling on the load error layout and finally renders the trip header with a countdown. That
 * order matters, because both the request and the header read payHeaderInfo, which is set only in
 * the first step. Payment results arrive in onPaymentOver. The timeout dialog and the back
 * confirmation both finish or open the order detail, depending on hasPaidOrder and orderDetailUrl.
 */
package com.lanvedor.train.payment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lanvedor.entity.resbody.PaySuccessInfo;
import com.lanvedor.service.component.widget.LoadErrLayout;
import com.lanvedor.service.module.pay.BasePaymentActivity;
import com.lanvedor.service.module.pay.entity.reqbody.PaymentReq;
import com.lanvedor.service.module.pay.model.PayErrorInfo;
import com.lanvedor.service.module.prefs.AccountPrefs;
import com.lanvedor.service.module.webapp.core.utils.JsonUtils;
import com.lanvedor.service.module.webapp.core.utils.WebappCacheManager;
import com.lanvedor.train.entity.resbody.TrainGetPayHeaderInfoResBody;
import com.lanvedor.util.TrackHelper;
import com.lanvedor.widget.PlatformView.BPayPlatformView;
import com.google.mytcjson.reflect.TypeToken;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.urlroute.Router;
import com.qualerel.utils.date.DateUtils;
import com.qualerel.utils.string.StringParser;
import com.qualerel.widget.dialog.ConfirmDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

/**
 * 火车-选择支付方式
 */
public class TrainChoosePaymentActivity extends BasePaymentActivity {
	/**
	 * This intent extra fills both orderId and orderSerialId of the payment request.
	 */
	private String packSerialNo;
	/**
	 * This flag is checked before leaving on timeout or back. When it is true, the order detail
	 * page is skipped.
	 */
	private boolean hasPaidOrder;
	private LoadErrLayout loadErrLayout;

	/**
	 * Sets both retry and reload to hide the error layout and send the payment request again, so
	 * each tap rebuilds the request from the current payHeaderInfo.
	 */
	private void dismissDialog() {
		loadErrLayout = getLoadErrLayout();
		loadErrLayout.setRetryEnabled(true);
		loadErrLayout.setErrorClickListener(new LoadErrLayout.ErrorClickListener() {
			@Override
			public void onRetry() {
				loadErrLayout.hide();
				startPayment();
			}

			@Override
			public void onReload() {
				loadErrLayout.hide();
				startPayment();
			}
		});
	}

	/**
	 * Reads the intent extras and sends the first payment request. The cast throws if the extra
	 * holds another type. payHeaderInfo must be set here before startPayment or showPayHeader
	 * reads it.
	 */
	private void showExitConfirmDialog() {
		payHeaderInfo = (TrainGetPayHeaderInfoResBody) getIntent()
				.getSerializableExtra("payHeaderInfo");
		packSerialNo = getIntent().getStringExtra("packSerialNo");

		startPayment();
	}

	/**
	 * Builds the request from the pay header and the logged-in member id, which fills both
	 * tcbMemberId and memberId. It then hands the request to the base activity's payment fragment.
	 */
	private void startPayment() {
		PaymentReq paymentReq = new PaymentReq();
		paymentReq.totalAmount = payHeaderInfo.totalAmount;
		paymentReq.projectTag = payHeaderInfo.projectTag;
		paymentReq.tcbMemberId = AccountPrefs.getInstance(this).getMemberId();
		paymentReq.memberId = paymentReq.tcbMemberId;
		paymentReq.goodsName = payHeaderInfo.goodsName;
		paymentReq.goodsDesc = payHeaderInfo.goodsDesc;
		// TextUtils.isEmpty is true for both null and "", so either one becomes a single space
		// instead of being sent empty.
		paymentReq.payInfo = TextUtils.isEmpty(payHeaderInfo.payInfo) ? " " : payHeaderInfo.payInfo;
		paymentReq.orderId = packSerialNo;
		paymentReq.orderSerialId = packSerialNo;
		addPaymentFragment(paymentReq);
	}

	private void showPayHeader() {
		// The cast relies on payHeaderInfo having been filled from the intent in the earlier step
		// of onCreate.
		final TrainGetPayHeaderInfoResBody trainPayHeaderInfoResBody = (TrainGetPayHeaderInfoResBody) payHeaderInfo;
		payPlatformView.setModel(1);
		String titleStr;
		try {
			// Parses departTime with DateUtils.dateFormat and keeps only the date in
			// year-month-day form. If parsing fails, the title is empty and the header shows a
			// space followed by the train number.
			titleStr = new SimpleDateFormat("yyyy年MM月dd日",
					Locale.getDefault()).format(DateUtils.dateFormat
					.parse(trainPayHeaderInfoResBody.departTime));
		} catch (ParseException ex) {
			ex.printStackTrace();
			titleStr = "";
		}
		// Shows the depart and arrive stations with their formatted times. If countDownSeconds is
		// missing or not a number, it parses to 0L.
		payPlatformView.setPlaneTrainInfo(
				false,
				titleStr + " " + trainPayHeaderInfoResBody.trafficNumber,
				trainPayHeaderInfoResBody.totalAmount,
				new BPayPlatformView.TrainSegmentInfo(trainPayHeaderInfoResBody.departStationName,
						DateUtils.formatTime(trainPayHeaderInfoResBody.departTime), ""),
				new BPayPlatformView.TrainSegmentInfo(trainPayHeaderInfoResBody.arriveStationName,
						DateUtils.formatTime(trainPayHeaderInfoResBody.arriveTime), ""),
				StringParser.parseLong(trainPayHeaderInfoResBody.countDownSeconds, 0L),
				new BPayPlatformView.OnCountdownFinishListener() {

					@Override
					public void onCountdownFinished() {
						// When the countdown ends, the timeout dialog opens and a timeout event is
						// tracked with the order serial number.
						showTimeoutDialog();
						TrackHelper.trackBusinessEvent(mActivity, "cashierdesk", "支付超时",
								new String[]{trainPayHeaderInfoResBody.orderSerialNo});
					}
				});

		setPayMoney(trainPayHeaderInfoResBody.totalAmount);
		showContent();
	}

	private void showTimeoutDialog() {
		ConfirmDialog.create(mActivity, "支付已超时,订单将被取消", "确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Follows the same rule as onConfirmBack: it finishes when the order is paid or no
				// detail url exists, and otherwise opens the order detail.
				if (hasPaidOrder || TextUtils.isEmpty(payHeaderInfo.orderDetailUrl)) {
					mActivity.finish();
				} else{
					gotoOrderDetail();
				}
			}
		}).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showExitConfirmDialog();
		dismissDialog();
		showPayHeader();
	}

	@Override
	protected String getTrackName() {
		return "chl_hcpsyt";
	}

	@Override
	public void onConfirmBack() {
		// Only an unpaid order that has a detail url leads to the detail page here; every other
		// case returns without further action.
		if (hasPaidOrder || TextUtils.isEmpty(payHeaderInfo.orderDetailUrl)) {
			return;
		} else {
			gotoOrderDetail();
		}
	}



	@Override
	public void onPaymentOver(PayErrorInfo payErrorInfo) {
		// errorCode 2 shows a cancellation prompt, 0 handles success, and any other code shows the
		// hint carried in the error info.
		switch (payErrorInfo.errorCode){
			case 2:
				ConfirmDialog.create(this, "支付取消,请您重新支付！", "确认").show();
				break;
			case 0:
				PaySuccessInfo paySuccessInfo = new PaySuccessInfo();
				paySuccessInfo.orderDetailUrl = payHeaderInfo.orderDetailUrl;
				// extendForSuccess arrives as a JSON string and is turned into a map of string
				// keys to objects. The whole success info is then serialized again.
				paySuccessInfo.extendForSuccess = (HashMap) JsonUtils.getInstance()
						.fromJson(payHeaderInfo.extendForSuccess,
								new TypeToken<HashMap<String, Object>>() {
								}.getType());
				// The success info is cached under the chailv / paySuccessInfo key before either
				// route opens.
				WebappCacheManager.getInstance().putCachedValue("chailv", "paySuccessInfo",
						JsonHelper.getInstance().toJson(paySuccessInfo));
				// Opens the home route first, then the pay success url, then tracks the jump and
				// finishes this screen.
				Router.fromUrl("tcbiz://home/gotoHome?popAnimated=0").open(mActivity);
				Router.fromUrl(payHeaderInfo.paySuccessUrl).open(TrainChoosePaymentActivity.this);
				TrackHelper.trackBusinessEvent(TrainChoosePaymentActivity.this, "cashierdesk",
						"跳转支付成功", new String[]{payHeaderInfo.orderSerialNo, payHeaderInfo.paySuccessUrl});
				finish();
				break;
			default:
				ConfirmDialog.create(this, payErrorInfo.hint, "确认").show();
				break;
		}

	}
}
