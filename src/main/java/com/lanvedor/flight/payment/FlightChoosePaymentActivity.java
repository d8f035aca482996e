/*
 * Flight checkout screen built on BasePaymentActivity. onCreate reads the pay header and the pack
 * serial number from the launching intent; if the header is missing, it shows a toast and
 * finishes. Otherwise it adds a payment fragment, wires the error layout to retry that same step,
 * and fills the platform view with the flight segment and a countdown. payHeaderInfo, inherited
 * from the base class, is read by every later step. onPaymentOver branches on the error code into
 * cancel, success routing or the returned hint.
 */
package com.lanvedor.flight.payment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lanvedor.entity.resbody.PaySuccessInfo;
import com.lanvedor.flight.entity.resbody.FlightGetPayHeaderInfoResBody;
import com.lanvedor.service.component.widget.LoadErrLayout;
import com.lanvedor.service.module.pay.BasePaymentActivity;
import com.lanvedor.service.module.pay.model.PayErrorInfo;
import com.lanvedor.service.module.pay.entity.reqbody.PaymentReq;
import com.lanvedor.service.module.prefs.AccountPrefs;
import com.lanvedor.util.TrackHelper;
import com.lanvedor.widget.PlatformView.BPayPlatformView;
import com.google.mytcjson.reflect.TypeToken;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.urlroute.Router;
import com.qualerel.utils.date.DateTools;
import com.qualerel.utils.ui.ToastUtils;
import com.qualerel.utils.string.StringParser;
import com.qualerel.widget.dialog.ConfirmDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

/**
 * 机票支付界面
 */
public class FlightChoosePaymentActivity extends BasePaymentActivity {

    /**
     * Taken from the packSerialNo intent extra and used as both orderId and orderSerialId in each
     * payment request.
     */
    private String packSerialNo;
    private LoadErrLayout loadErrLayout;

    /**
     * Despite its name, this enables the error state on the base layout and makes both error and
     * no-result clicks hide the error and call startPayment again, so a failed load can be
     * retried. It runs only once payHeaderInfo is known to be non-null, since startPayment reads
     * it.
     */
    private void dismissDialog() {
        loadErrLayout = getLoadErrLayout();
        loadErrLayout.setErrorEnabled(true);
        loadErrLayout.setErrorClickListener(new LoadErrLayout.ErrorClickListener() {
            @Override
            public void onErrorClick() {
                loadErrLayout.hideError();
                startPayment();
            }

            @Override
            public void onNoResultClick() {
                loadErrLayout.hideError();
                startPayment();
            }
        });
    }

    @Override
    protected String getTrackName() {
        // Returned to the base class as this screen's tracking name.
        return "chl_jpsyt";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Despite its name, this loads the intent extras and either finishes or starts the first
        // payment; it must run before the null check below, which reads the field it sets.
        showExitConfirmDialog();
        // the activity is already finishing without header info
        if (payHeaderInfo == null) {
            return;
        }
        dismissDialog();
        showPayHeaderInfo();
    }

    private void showExitConfirmDialog() {
        // A missing extra gives null, which is handled below; an extra of another type would throw
        // ClassCastException on this cast.
        payHeaderInfo = (FlightGetPayHeaderInfoResBody) getIntent().getSerializableExtra("payHeaderInfo");
        packSerialNo = getIntent().getStringExtra("packSerialNo");
        if (payHeaderInfo == null) {
            ToastUtils.showToast("参数错误,请重试", mActivity);
            // finish() does not stop execution, so the explicit return keeps startPayment from
            // reading a null header.
            finish();
            return;
        }
        startPayment();
    }

    private void startPayment() {
        // Builds a fresh request on each call, so a retry from the error layout sends the same
        // header values again.
        PaymentReq req = new PaymentReq();
        req.totalAmount = payHeaderInfo.totalAmount;
        req.projectTag = payHeaderInfo.projectTag;
        // The logged-in member id fills both member fields.
        req.tcbMemberId = AccountPrefs.getInstance(this).getMemberId();
        req.memberId = req.tcbMemberId;
        req.goodsName = payHeaderInfo.goodsName;
        req.goodsDesc = payHeaderInfo.goodsDesc;
        // TextUtils.isEmpty treats null and "" alike, and either is replaced by a single space, so
        // payInfo is never empty here.
        req.payInfo = TextUtils.isEmpty(payHeaderInfo.payInfo) ? " " : payHeaderInfo.payInfo;
        // Both order fields take the pack serial number rather than any id from the header.
        req.orderId = packSerialNo;
        req.orderSerialId = packSerialNo;
        addPaymentFragment(req);
    }

    private void showPayHeaderInfo() {
        final FlightGetPayHeaderInfoResBody headerInfo = (FlightGetPayHeaderInfoResBody) payHeaderInfo;
        payPlatformView.setModel(1);
        String month_day = "";
        // Reformats departTime from DateTools.FULL_FORMAT into a year-month-day label; if parsing
        // fails, month_day stays empty and the title below becomes a space followed by the traffic
        // number.
        try {
            month_day = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault())
				.format(DateTools.FULL_FORMAT.parse(headerInfo.departTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // countDownSeconds is parsed as a long with a default of 0 when it cannot be parsed; each
        // endpoint shows its station name joined directly to its terminal.
        payPlatformView.setPlaneTrainInfo(true
                , month_day + " " + headerInfo.trafficNumber
                , headerInfo.totalAmount
                , new BPayPlatformView.TrainSegmentInfo(headerInfo.departCityName
                        , DateTools.formatTime(headerInfo.departTime)
                        , headerInfo.departStationName + headerInfo.takeoffTerminal)
                , new BPayPlatformView.TrainSegmentInfo(headerInfo.arriveCityName
                        , DateTools.formatTime(headerInfo.arriveTime)
                        , headerInfo.arriveStationName + headerInfo.arriveTerminal)
                , StringParser.parseLong(headerInfo.countDownSeconds, 0L)
                , new BPayPlatformView.OnCountdownFinishListener() {
                    @Override
                    public void onCountdownFinished() {
                        // When the countdown ends, the timeout dialog is shown and a tracking
                        // event records the order serial number.
                        showTimeoutDialog();
                        TrackHelper.trackBusinessEvent(mActivity, "cashierdesk", "支付超时", new String[]{headerInfo.orderSerialNo});
                    }
                });
        setPayMoney(headerInfo.totalAmount);
        showContent();
    }

    private void showTimeoutDialog() {
        // The single button closes this screen when isDirectBack is set or there is no order
        // detail URL; otherwise it opens the order detail page.
        ConfirmDialog.create(mActivity, "支付已超时,订单将被取消", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDirectBack || TextUtils.isEmpty(payHeaderInfo.orderDetailUrl)) {
                    mActivity.finish();
                } else {
                    gotoOrderDetail();
                }
            }
        }).show();
    }

    @Override
    public void onPaymentOver(PayErrorInfo info) {
        // Code 2 only shows a retry prompt; this method does not finish the screen in that case.
        if (info.errorCode == 2) {
            ConfirmDialog.create(this, "支付取消,请您重新支付！", "确认").show();
        } else if (info.errorCode == 0) {
            // On success, extendForSuccess is parsed from JSON into a map, and the whole success
            // info is stored as JSON in the webapp cache under chailv and paySuccessInfo before
            // any routing.
            PaySuccessInfo paySuccessInfo = new PaySuccessInfo();
            paySuccessInfo.orderDetailUrl = payHeaderInfo.orderDetailUrl;
            paySuccessInfo.extendForSuccess = (HashMap) com.lanvedor.service.module.webapp.core.utils.JsonUtils.getInstance()
                    .fromJson(payHeaderInfo.extendForSuccess, new TypeToken<HashMap<String, Object>>() {}.getType());
            com.lanvedor.service.module.webapp.core.utils.WebappCacheManager.getInstance().putCachedValue("chailv", "paySuccessInfo",
                    JsonHelper.getInstance().toJson(paySuccessInfo));
            // Routes home first, then to the success URL, records the jump with the serial number
            // and URL, and finishes this screen.
            Router.fromUrl("tcbiz://home/gotoHome?popAnimated=0").route(mActivity);
            Router.fromUrl(payHeaderInfo.paySuccessUrl).route(this);
            TrackHelper.trackBusinessEvent(this, "cashierdesk", "跳转支付成功", new String[]{payHeaderInfo.orderSerialNo, payHeaderInfo.paySuccessUrl});
            finish();
        } else {
            // Any other code shows the hint carried by the error info.
            ConfirmDialog.create(this, info.hint, "确认").show();
        }
    }

    @Override
    public void onConfirmBack() {
        // Opens the order detail page only when this is not a direct back and a detail URL exists;
        // otherwise this override takes no action.
        if (!isDirectBack && !TextUtils.isEmpty(payHeaderInfo.orderDetailUrl)) {
            gotoOrderDetail();
        }
    }
}
