package com.lanvedor.me;

import android.os.Bundle;
import android.text.TextUtils;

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
import com.qualerel.utils.ui.ToastUtils;
import com.qualerel.widget.dialog.ConfirmDialog;

import java.util.HashMap;

/**
 * 邮寄报销支付界面
 */
public class MailChoosePaymentActivity extends BasePaymentActivity {

    private LoadErrLayout errLayout;
    private String packSerialNo;

    @Override
    protected String getTrackName() {
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDataFromBundle();
        // finishing: the header info is missing
        if (payHeaderInfo == null) {
            return;
        }
        initPayPlatform();
        initErrLayout();
    }

    private void initDataFromBundle() {
        payHeaderInfo = (MailGetPayHeaderInfoResBody) getIntent().getSerializableExtra("payHeaderInfo");
        packSerialNo = getIntent().getStringExtra("packSerialNo");
        if (payHeaderInfo == null) {
            ToastUtils.showToast("参数错误,请重试", mActivity);
            finish();
            return;
        }
        startPayment();
    }

    private void initErrLayout() {
        errLayout = getLoadErrLayout();
        errLayout.setRetryEnabled(true);
        errLayout.setErrorClickListener(new LoadErrLayout.ErrorClickListener() {
            @Override
            public void onErrorClick() {
                errLayout.hideError();
                startPayment();
            }

            @Override
            public void onNoResultClick() {
                errLayout.hideError();
                startPayment();
            }
        });
    }

    private void startPayment() {
        PaymentReq paymentReq = new PaymentReq();
        paymentReq.totalAmount = payHeaderInfo.totalAmount;
        paymentReq.projectTag = payHeaderInfo.projectTag;
        paymentReq.tcbMemberId = AccountPrefs.getInstance(this).getMemberId();
        paymentReq.memberId = paymentReq.tcbMemberId;
        paymentReq.goodsName = payHeaderInfo.goodsName;
        paymentReq.goodsDesc = payHeaderInfo.goodsDesc;
        paymentReq.payInfo = TextUtils.isEmpty(payHeaderInfo.payInfo) ? " " : payHeaderInfo.payInfo;
        paymentReq.orderId = packSerialNo;
        paymentReq.orderSerialId = packSerialNo;
        addPaymentFragment(paymentReq);
    }

    private void initPayPlatform() {
        MailGetPayHeaderInfoResBody payOrderInfo = (MailGetPayHeaderInfoResBody) payHeaderInfo;
        payPlatformView.setModel(3);
        PayDetailInfo detailInfo = new PayDetailInfo();
        detailInfo.key1 = payOrderInfo.goodsDesc;
        detailInfo.time = payOrderInfo.totalAmount;
        payPlatformView.setMailInfo(detailInfo, null);
        setPayMoney(payOrderInfo.totalAmount);
        showContent();
    }

    @Override
    public void onPaymentOver(PayErrorInfo errorInfo) {
        switch (errorInfo.errorCode) {
            case 0:
                PaySuccessInfo paySuccessInfo = new PaySuccessInfo();
                paySuccessInfo.orderDetailUrl = payHeaderInfo.orderDetailUrl;
                paySuccessInfo.extendForSuccess = (HashMap<String, Object>) JsonUtils.getInstance()
                        .fromJson(payHeaderInfo.extendForSuccess, new TypeToken<HashMap<String, Object>>() {}.getType());
                WebappCacheManager.getInstance().putCachedValue("chailv", "paySuccessInfo",
                        JsonHelper.getInstance().toJson(paySuccessInfo));
                Router.fromUrl("tcbiz://home/gotoHome?popAnimated=0").open(mActivity);
                Router.fromUrl(payHeaderInfo.paySuccessUrl).open(this);
                TrackHelper.trackBusinessEvent(this, "cashierdesk", "跳转支付成功", new String[]{payHeaderInfo.orderSerialNo, payHeaderInfo.paySuccessUrl});
                finish();
                break;
            case 2:
                ConfirmDialog.create(this, "支付取消,请您重新支付！", "确认").show();
                break;
            default:
                ConfirmDialog.create(this, errorInfo.hint, "确认").show();
        }
    }

    @Override
    public void onConfirmBack() {
        if (!isDirectBack && !TextUtils.isEmpty(payHeaderInfo.orderDetailUrl)) {
            gotoOrderDetail();
        }
    }
}
