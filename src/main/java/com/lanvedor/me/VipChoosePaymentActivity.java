/*
 * Runs checkout for an order whose header info and serial number arrive in the launching intent.
 * onCreate must call initDataFromBundle first, because building the PaymentReq and the platform
 * view both read payHeaderInfo; the same request-building method runs again from the error
 * layout's retry taps. onPaymentOver handles the outcome: code 0 caches success details as JSON,
 * shows a blocking progress dialog and after 1.5 seconds routes home, then to the success URL, and
 * closes; code 2 and other codes show a tip dialog. onConfirmBack opens the order detail when the
 * back was not direct and a detail URL exists.
 */
package com.lanvedor.me;

import android.os.Bundle;
import android.text.TextUtils;

import com.lanvedor.R;
import com.lanvedor.dialog.ProgressDialog;
import com.lanvedor.entity.resbody.PaySuccessInfo;
import com.lanvedor.me.entity.resbody.MailGetPayHeaderInfoResBody;
import com.lanvedor.service.component.widget.LoadErrLayout;
import com.lanvedor.service.module.pay.BasePaymentActivity;
import com.lanvedor.service.module.pay.entity.reqbody.PaymentReq;
import com.lanvedor.service.module.pay.model.PayErrorInfo;
import com.lanvedor.service.module.prefs.AccountPrefs;
import com.lanvedor.service.module.webapp.core.utils.JsonUtils;
import com.lanvedor.service.module.webapp.core.utils.WebappCacheManager;
import com.lanvedor.util.TrackHelper;
import com.lanvedor.widget.PlatformView.PayDetailInfo;
import com.google.mytcjson.reflect.TypeToken;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.urlroute.Router;
import com.qualerel.widget.dialog.ConfirmDialog;

import java.util.HashMap;

public class VipChoosePaymentActivity extends BasePaymentActivity {

    private LoadErrLayout errLayout;
    /**
     * Serial number from the intent, used as both order ids of the payment request.
     */
    private String packSerialNo;

    @Override
    protected String getTrackName() {
        return "";
    }

    protected void initDataFromBundle() {
        payHeaderInfo = (MailGetPayHeaderInfoResBody) getIntent().getSerializableExtra("payHeaderInfo");
        packSerialNo = getIntent().getStringExtra("packSerialNo");
        // Adds the payment fragment right away, so payment starts as soon as the data is read.
        showExitConfirmDialog();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        initDataFromBundle();
        initPayPlatform();
        // Must run in onCreate, because onPaymentOver posts its delayed navigation through
        // errLayout, which is assigned here.
        dismissDialog();
    }

    private void dismissDialog() {
        errLayout = getLoadErrLayout();
        // Both retry taps hide the error and add a fresh payment fragment from the same header
        // data.
        errLayout.setRetryEnabled(true);
        errLayout.setErrorClickListener(new LoadErrLayout.ErrorClickListener() {
            @Override
            public void onErrorClick() {
                errLayout.hideError();
                showExitConfirmDialog();
            }

            @Override
            public void onNoResultClick() {
                errLayout.hideError();
                showExitConfirmDialog();
            }
        });

    }

    private void showExitConfirmDialog() {
        PaymentReq paymentReq = new PaymentReq();
        paymentReq.totalAmount = payHeaderInfo.totalAmount;
        paymentReq.projectTag = payHeaderInfo.projectTag;
        paymentReq.tcbMemberId = AccountPrefs.getInstance(VipChoosePaymentActivity.this).getMemberId();
        // Both member id fields carry the id stored in the account preferences.
        paymentReq.memberId = paymentReq.tcbMemberId;
        paymentReq.goodsName = payHeaderInfo.goodsName;
        paymentReq.goodsDesc = payHeaderInfo.goodsDesc;
        // TextUtils.isEmpty covers null and "", so the request never carries an empty payInfo,
        // only a single space.
        paymentReq.payInfo = TextUtils.isEmpty(payHeaderInfo.payInfo) ? " " : payHeaderInfo.payInfo;
        paymentReq.orderId = packSerialNo;
        paymentReq.orderSerialId = packSerialNo;
        addPaymentFragment(paymentReq);
    }

    @Override
    public void onConfirmBack() {
        if (!isDirectBack && !TextUtils.isEmpty(payHeaderInfo.orderDetailUrl)) {
            gotoOrderDetail();
        }
    }

    private void initPayPlatform() {
        MailGetPayHeaderInfoResBody payOrderInfo = (MailGetPayHeaderInfoResBody) payHeaderInfo;
        // The platform view is set up with the goods description and with the total amount placed
        // in the detail's time field, and the same amount is shown as the amount to pay.
        payPlatformView.setModel(3);
        payPlatformView.initView();
        PayDetailInfo mPayDetailInfo = new PayDetailInfo();
        mPayDetailInfo.key1 = payOrderInfo.goodsDesc;
        mPayDetailInfo.time = payOrderInfo.totalAmount;
        payPlatformView.setPayDetailInfo(mPayDetailInfo, null);
        setPayMoney(payOrderInfo.totalAmount);
        showContent();
    }

    // 支付完成，处理页面上的提示信息的逻辑
    @Override
    public void onPaymentOver(PayErrorInfo errorInfo) {
        switch (errorInfo.errorCode) {
            case 0:

                PaySuccessInfo paySuccessInfo = new PaySuccessInfo();
                paySuccessInfo.orderDetailUrl = payHeaderInfo.orderDetailUrl;
                // The anonymous TypeToken subclass keeps the generic HashMap<String, Object> type
                // at runtime so the JSON string parses into a map.
                java.lang.reflect.Type type = new TypeToken<HashMap<String, Object>>() {
                }.getType();
                paySuccessInfo.extendForSuccess = (HashMap<String, Object>)
                        JsonUtils.getInstance().fromJson(payHeaderInfo.extendForSuccess, type);
                // Success info is stored as JSON under a fixed cache group and key before
                // navigating, so it is in place when the success page is reached.
                WebappCacheManager.getInstance().putCachedValue("chailv",
                        "paySuccessInfo", JsonHelper.getInstance().toJson(paySuccessInfo));
                // Not cancelable by back or outside taps, so the user cannot leave during the 1500
                // ms wait.
                final ProgressDialog dialog = new ProgressDialog(VipChoosePaymentActivity.this);
                dialog.setMessage(getString(R.string.loading_public_default));
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show();

                errLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        // Home is routed first and the success URL second, then this activity
                        // finishes.
                        Router.build("tcbiz://home/gotoHome?popAnimated=0").go(mActivity);
                        Router.build(payHeaderInfo.paySuccessUrl).go(mActivity);
                        VipChoosePaymentActivity.this.finish();
                    }
                }, 1500);
                // Logged immediately, not after the delay, with the order serial number and the
                // success URL.
                TrackHelper.trackEvent(VipChoosePaymentActivity.this, "cashierdesk", "跳转支付成功"
                        , new String[]{payHeaderInfo.orderSerialNo, payHeaderInfo.paySuccessUrl});

                break;
            case 2:
                ConfirmDialog dialog2 = ConfirmDialog.createTip(this, "","");
                dialog2.show();
                break;
            default:
                // Any code other than 0 and 2 shows the error's hint as the tip text.
                ConfirmDialog dialog3 = ConfirmDialog.createTip(this, errorInfo.hint, "");
                dialog3.show();
        }
    }
}
