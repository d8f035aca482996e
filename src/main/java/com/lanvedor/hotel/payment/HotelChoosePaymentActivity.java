package com.lanvedor.hotel.payment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lanvedor.entity.resbody.PaySuccessInfo;
import com.lanvedor.hotel.entity.resbody.HotelGetPayHeaderInfoResBody;
import com.lanvedor.service.component.widget.LoadErrLayout;
import com.lanvedor.service.module.pay.BasePaymentActivity;
import com.lanvedor.service.module.pay.entity.reqbody.PaymentReq;
import com.lanvedor.service.module.pay.model.PayErrorInfo;
import com.lanvedor.service.module.prefs.AccountPrefs;
import com.lanvedor.service.module.webapp.core.utils.JsonUtils;
import com.lanvedor.service.module.webapp.core.utils.WebappCacheManager;
import com.lanvedor.util.TrackHelper;
import com.lanvedor.widget.PlatformView.BPayPlatformView;
import com.google.mytcjson.reflect.TypeToken;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.urlroute.Router;
import com.qualerel.utils.string.StringParser;
import com.qualerel.utils.ui.ToastUtils;
import com.qualerel.widget.dialog.ConfirmDialog;

import java.util.HashMap;

/**
 * 酒店支付界面
 */
public class HotelChoosePaymentActivity extends BasePaymentActivity {

    private String packSerialNo;
    private LoadErrLayout loadErrLayout;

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
        initErrLayout();
        showPayHeaderInfo();
    }

    private void initDataFromBundle() {
        payHeaderInfo = (HotelGetPayHeaderInfoResBody) getIntent().getSerializableExtra("payHeaderInfo");
        packSerialNo = getIntent().getStringExtra("packSerialNo");
        if (payHeaderInfo == null) {
            ToastUtils.showToast("参数错误,请重试", mActivity);
            finish();
            return;
        }
        startPayment();
    }

    /**
     * Retry and reload both hide the error layout and build the payment request again.
     */
    private void initErrLayout() {
        loadErrLayout = getLoadErrLayout();
        loadErrLayout.setRetryEnabled(true);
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

    private void startPayment() {
        PaymentReq req = new PaymentReq();
        req.totalAmount = payHeaderInfo.totalAmount;
        req.projectTag = payHeaderInfo.projectTag;
        req.tcbMemberId = AccountPrefs.getInstance(this).getMemberId();
        req.memberId = req.tcbMemberId;
        req.goodsName = payHeaderInfo.goodsName;
        req.goodsDesc = payHeaderInfo.goodsDesc;
        req.payInfo = TextUtils.isEmpty(payHeaderInfo.payInfo) ? " " : payHeaderInfo.payInfo;
        req.orderId = packSerialNo;
        req.orderSerialId = packSerialNo;
        addPaymentFragment(req);
    }

    private void showPayHeaderInfo() {
        final HotelGetPayHeaderInfoResBody headerInfo = (HotelGetPayHeaderInfoResBody) payHeaderInfo;
        payPlatformView.setModel(2);
        payPlatformView.setHotelInfo(headerInfo.hotelName
                , headerInfo.totalAmount
                , headerInfo.gtmOccupancy
                , headerInfo.gtmLeave
                , headerInfo.countNight
                , headerInfo.countRoom
                , StringParser.parseLong(headerInfo.countDownSeconds, 0L)
                , new BPayPlatformView.OnCountdownFinishListener() {
                    @Override
                    public void onCountdownFinished() {
                        showTimeoutDialog();
                        TrackHelper.trackBusinessEvent(mActivity, "cashierdesk", "支付超时", new String[]{headerInfo.orderSerialNo});
                    }
                });
        setPayMoney(headerInfo.totalAmount);
        showContent();
    }

    private void showTimeoutDialog() {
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
        if (info.errorCode == 2) {
            ConfirmDialog.create(this, "支付取消,请您重新支付！", "确认").show();
        } else if (info.errorCode == 0) {
            PaySuccessInfo paySuccessInfo = new PaySuccessInfo();
            paySuccessInfo.orderDetailUrl = payHeaderInfo.orderDetailUrl;
            paySuccessInfo.extendForSuccess = (HashMap) JsonUtils.getInstance()
                    .fromJson(payHeaderInfo.extendForSuccess, new TypeToken<HashMap<String, Object>>() {}.getType());
            WebappCacheManager.getInstance().putCachedValue("chailv", "paySuccessInfo",
                    JsonHelper.getInstance().toJson(paySuccessInfo));
            Router.fromUrl("tcbiz://home/gotoHome?popAnimated=0").open(mActivity);
            Router.fromUrl(payHeaderInfo.paySuccessUrl).open(this);
            TrackHelper.trackBusinessEvent(this, "cashierdesk", "跳转支付成功", new String[]{payHeaderInfo.orderSerialNo, payHeaderInfo.paySuccessUrl});
            finish();
        } else {
            ConfirmDialog.create(this, info.hint, "确认").show();
        }
    }

    @Override
    public void onConfirmBack() {
        if (!isDirectBack && !TextUtils.isEmpty(payHeaderInfo.orderDetailUrl)) {
            gotoOrderDetail();
        }
    }
}
