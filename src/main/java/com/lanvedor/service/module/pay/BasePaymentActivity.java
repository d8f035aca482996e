/*
 * Base cashier screen shared by every payType. onCreate inflates the common layout, reads
 * isDirectBack and payType from the Intent, binds views, and registers a battery receiver and the
 * default EventBus; onDestroy releases both. A subclass loads the order, assigns payHeaderInfo and
 * calls addPaymentFragment, which builds a PaymentPlatformLayout from the PaymentReq and shows the
 * content. Payment outcomes arrive as EventBus events that record tracking, show dialogs or call
 * the onPaymentOver hook. The pay button starts disabled and hidden; onPaymentActived,
 * onPaymentUnActived and limitOrderPay switch it together with the layout, and back navigation
 * always goes through a confirmation dialog.
 */
package com.lanvedor.service.module.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvedor.R;
import com.lanvedor.service.component.widget.LoadErrLayout;
import com.lanvedor.service.module.pay.model.PayErrorEvent;
import com.lanvedor.service.module.pay.model.PayErrorInfo;
import com.lanvedor.service.module.pay.model.PayTextHolder;
import com.lanvedor.service.module.pay.entity.reqbody.PaymentReq;
import com.lanvedor.service.module.pay.entity.resbody.GetPayHeaderInfoResBody;
import com.lanvedor.service.module.pay.util.BatteryInfo;
import com.lanvedor.service.module.pay.util.DeviceInfoUtil;
import com.lanvedor.service.module.pay.util.PaymentTrackUtil;
import com.lanvedor.service.module.pay.util.ReturnDialog;
import com.lanvedor.util.TrackHelper;
import com.lanvedor.widget.PlatformView.BPayPlatformView;
import com.qualerel.urlroute.Router;
import com.qualerel.utils.ui.DensityUtils;
import com.qualerel.widget.dialog.ConfirmDialog;
import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BasePaymentActivity extends PayBaseActivity implements PayCountDownView.OnTimeOverListener {

    // 去支付支付宝
    public static final String ALI_CLIENT_PAY = "alisecure";
    // 去支付微信
    public static final String WX_PAY = "";
    // 金服
    public static final String JIN_FU_CARD = "jfcard";
    // 去支付
    public static final String TO_PAY = "";
    // 返回
    public static final String TO_BACK = "";

    /**
     * 支付平台选择item布局
     */
    protected BPayPlatformView payPlatformView;
    /**
     * 获取支付信息失败的错误布局
     */
    private LoadErrLayout errorLayout;
    /**
     * 加载进度显示布局
     */
    private RelativeLayout progressLayout;
    /**
     * 支付的所有基本信息展示布局
     */
    private RelativeLayout contentLayout;
    /**
     * 支付总金额
     */
    private TextView priceText;
    /**
     * "前往支付"的布局
     */
    private RelativeLayout payButton;
    /**
     * One-way latch. Only limitOrderPay sets it to false and nothing here sets it back to true, so
     * after that call onPaymentActived no longer enables the button.
     */
    private boolean payButtonAllowed = true;
    /**
     * 通用支付框架
     */
    private PaymentPlatformLayout paymentFragment;
    /**
     * Set by addPaymentFragment; null before the first call.
     */
    private PaymentReq paymentReq;
    /**
     * Never assigned in this class. onEvent, onPayInfoGetErr and gotoOrderDetail read it, so a
     * subclass must set it before any of them run.
     */
    protected GetPayHeaderInfoResBody payHeaderInfo;
    protected boolean isDirectBack;
    private String payType;


    /**
     * ACTION_BATTERY_CHANGED is a sticky broadcast, so the current level arrives as soon as
     * onCreate registers. The raw level extra is stored without dividing by the scale extra, and
     * -1 is stored when the extra is missing.
     */
    BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int level = intent.getIntExtra("level", -1);
            BatteryInfo.getInstance().level = level;
        }

    };

    /**
     * Must run after setContentView; before that, every findViewById here returns null.
     */
    private void bindViews() {
        errorLayout = (LoadErrLayout) findViewById(R.id.error_layout);
        progressLayout = (RelativeLayout) findViewById(R.id.layout_progress_base);
        contentLayout = (RelativeLayout) findViewById(R.id.pay_content_base);
        payPlatformView = (BPayPlatformView) findViewById(R.id.pay_header);
        setTitle("");
    }

    protected void initBundle() {
        // True only for the exact string "1"; a missing extra gives false.
        isDirectBack = TextUtils.equals(getIntent().getStringExtra("isDirectBack"), "1");
        payType = getIntent().getStringExtra("payType");
    }

    /**
     * 初始化底部底部视图，支付信息
     */
    public void initCommonBottomView() {
        // Needs bindViews first, because the pre-draw callback reads the height of contentLayout.
        priceText = (TextView) findViewById(R.id.tv_order_price);
        payButton = (RelativeLayout) findViewById(R.id.btn_pay);
        // Runs at the first draw, once both heights are known, and places the button 10dp above
        // the bottom of the content area. Example: content 1200px, button 150px and density 3 give
        // 10dp = 30px, so topMargin = 1200 - 150 - 30 = 1020px.
        payButton.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first so the margin is set once, not on every frame.
                payButton.getViewTreeObserver().removeOnPreDrawListener(this);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) payButton.getLayoutParams();
                params.topMargin = contentLayout.getHeight() - payButton.getHeight() - DensityUtils.dp2px(mActivity, 10.0F);
                payButton.setLayoutParams(params);
                // Returning false cancels this draw, so the frame is drawn again with the new
                // margin instead of showing the old position.
                return false;
            }
        });
        // Starts disabled and invisible; onPaymentActived and showButton bring it back. INVISIBLE,
        // unlike GONE, keeps the button's measured height, which the margin above needs.
        payButton.setEnabled(false);
        hideButton();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationIcon(R.drawable.arrow_common_backwhite_rest);
        // Order matters: the layout must be set before bindViews, and initCommonBottomView runs
        // last because it uses the views bound there.
        setContentView(R.layout.payment_base);
        initBundle();
        bindViews();
        // Paired with unregisterReceiver in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(batteryReceiver, new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED));
        // After registration the onEvent methods below receive posts; this EventBus matches them
        // by method name and parameter type.
        EventBus.getDefault().register(this);
        initCommonBottomView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(batteryReceiver);
        EventBus.getDefault().unregister(this);
        TrackHelper.trackBusinessEvent(this, "cashierdesk", "", new String[0]);
    }

    /**
     * 设置通用支付相关埋点
     *
     * @param remarks 相关埋点信息
     */
    public void setPayTrack(String remarks) {
        // Only payType "1", "2", "3", "6" and "7" record a page view; any other value falls
        // through and records nothing.
        switch (payType) {
            case "1":
                TrackHelper.trackPageView(mActivity, "", remarks);
                break;
            case "6":
                TrackHelper.trackPageView(mActivity, "", remarks);
                break;
            case "2":
                TrackHelper.trackPageView(mActivity, "", remarks);
                break;
            case "7":
                TrackHelper.trackPageView(mActivity, "", remarks);
                break;
            case "3":
                TrackHelper.trackPageView(mActivity, "", remarks);
                break;
        }
    }

    /**
     * The toolbar back icon goes through the same confirmation as the hardware back key.
     */
    @Override
    protected void onNavigationClick() {
        onBackPressed();
    }

    /**
     * 用户点击虚拟返回键时弹出"返回"弹窗
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back never closes the page by itself; only the
        // dialog's confirm button does.
        showExitConfirmDialog();
        setPayTrack("");
    }

    /**
     * 确认返回的操作
     */
    public abstract void onConfirmBack();

    private void showExitConfirmDialog() {
        ReturnDialog returnDialog = new ReturnDialog(mActivity);
        String title = "\u786e\u5b9a\u8981\u79bb\u5f00\u6536\u94f6\u53f0\uff1f";
        String content = "\u8d85\u8fc7\u652f\u4ed8\u65f6\u95f4\u540e\uff0c\u884c\u7a0b\u5c06\u81ea\u52a8\u53d6\u6d88\uff0c\u8bf7\u5c3d\u5feb\u5b8c\u6210\u652f\u4ed8\u3002";
        String leftButton = "";
        String rightButton = "";
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != paymentReq) {
                }
                // The subclass hook runs before finish, while the activity is still alive.
                onConfirmBack();
                finish();
            }
        };
        View.OnClickListener cancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != paymentReq) {
                }
            }
        };
        returnDialog.setContent(title, content, leftButton, rightButton, listener, cancelListener);
        returnDialog.show();

    }

    /**
     * Each call builds a new PaymentPlatformLayout, passes the request to it under "payment_req"
     * and adds it to the payment_fragment container; paymentFragment then points at the newest
     * one. The other methods that use paymentFragment need this call first.
     */
    public void addPaymentFragment(PaymentReq paymentReq) {
        hideLoading();
        showContent();
        this.paymentReq = paymentReq;
        // Shown before the layout is created, taken straight from totalAmount with no formatting.
        setPayMoney(paymentReq.totalAmount);
        Bundle bundle = new Bundle();
        bundle.putSerializable("payment_req", paymentReq);
        paymentFragment = new PaymentPlatformLayout(this);
        paymentFragment.setArguments(bundle);


        if (paymentReq.payInfo != null) {
            try {
                JSONObject orderObj = new JSONObject(paymentReq.payInfo);
                JSONObject orderDetail = orderObj.optJSONObject("nativeOrderDetail");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ((ViewGroup) findViewById(R.id.payment_fragment)).addView(paymentFragment);
    }

    /**
     * 统一处理支付信息
     *
     * @param errorInfo 支付信息
     */
    public void onEvent(PayErrorInfo errorInfo) {
        // The message starts as the hint, or as the fixed fallback when the hint is empty; codes 2
        // and 0 then replace it.
        String message = "";
        if (TextUtils.isEmpty(errorInfo.hint)) {
            message = "";
        } else {
            message = errorInfo.hint;
        }
        if (2 == errorInfo.errorCode) {
            message = "";
        }
        // Code 3 is the failure path: it is tracked with the layout's request and shown in a
        // dialog instead of reaching onPaymentOver.
        if (3 == errorInfo.errorCode) {
            PaymentTrackUtil.trackPaymentError(mActivity, errorInfo.errorMessage,
                    paymentFragment.getPaymentReq(), errorInfo.detail, errorInfo.hint);

        }
        // For code 0 the errorMessage value is saved through DeviceInfoUtil.savePayWay and tracked
        // as a click.
        if (0 == errorInfo.errorCode) {
            DeviceInfoUtil.savePayWay(BasePaymentActivity.this, errorInfo.errorMessage);
            PaymentTrackUtil.trackClick(mActivity, errorInfo.errorMessage,
                    paymentFragment.getPaymentReq());
            message = "";
        }
        // Every code except 3 reaches onPaymentOver; for example, code 2 with hint "x" gets the
        // replaced message and still calls the hook.
        if (3 != errorInfo.errorCode) {
            onPaymentOver(errorInfo);
        } else {
            String showMsg;
            if (TextUtils.isEmpty(errorInfo.hint)) {
                showMsg = "";
            } else {
                showMsg = errorInfo.hint;
            }

            DeviceInfoUtil.showConfirmDialog(mActivity, showMsg);

        }
        // Runs for every code and dereferences payHeaderInfo, so no event may arrive before a
        // subclass sets it.
        TrackHelper.trackBusinessEvent(this, "cashierdesk", "", payHeaderInfo.orderSerialNo, errorInfo.errorMessage, message);
    }

    /**
     * Ignored until addPaymentFragment has created a layout.
     */
    public void onEvent(PayTextHolder textHolder) {
        if (null != paymentFragment) {
            paymentFragment.unbindCard(textHolder.text);
        }
    }

    public void onEvent(PayErrorEvent errorEvent) {

        // Unlike the PayTextHolder handler, this one does not check paymentFragment, so
        // addPaymentFragment must have run.
        PaymentTrackUtil.trackPaymentError(mActivity, errorEvent.errorMessage, paymentFragment.getPaymentReq(), errorEvent.detail, errorEvent.hint);
        onPayInfoGetErr(errorEvent);
        TrackHelper.trackBusinessEvent(this, "cashierdesk", "\u652f\u4ed8\u524d\u6821\u9a8c\u5931\u8d25", payHeaderInfo.orderSerialNo, TextUtils.isEmpty(errorEvent.hint) ? "" : errorEvent.hint);
    }

    /**
     * 支付结束（失败除外）的回调，由子类处理具体业务逻辑
     *
     * @param errorInfo 支付情况信息
     */
    public void onPaymentOver(PayErrorInfo errorInfo) {

    }

    /**
     * 统一处理，payment获取支付数据失败事件
     *
     * @param errorEvent 支付错误信息
     */
    public void onPayInfoGetErr(PayErrorEvent errorEvent) {
        // The dialog button closes the page when isDirectBack is set or there is no order detail
        // URL. Otherwise it opens home, then, for payType "7", an extra list page, then the detail
        // URL: the same route chain as gotoOrderDetail.
        ConfirmDialog.create(mActivity, errorEvent.hint, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDirectBack || TextUtils.isEmpty(payHeaderInfo.orderDetailUrl)) {
                    mActivity.finish();
                } else {
                    Router.fromUrl("tcbiz://home/gotoHome?popAnimated=0").open(mActivity);
                    if (TextUtils.equals(payType, "7")) {
                        Router.fromUrl("tcbiz://web/hy?id=4004&route=index.html%3ftcwvclogin%2f%23!%2forderList").open(mActivity);
                    }
                    Router.fromUrl(payHeaderInfo.orderDetailUrl).open(mActivity);
                }

            }
        }).show();
    }

    /**
     * Payment starts before tracking. The local payType hides the field and holds the selected pay
     * way's payMark, falling back to a fixed value when no way or mark is selected.
     */
    public void onPayBtnClicked(View view) {
        paymentFragment.pay();
        setPayTrack("");
        String payType = "";
        if (null != paymentFragment.selectedPayWay && null != paymentFragment.selectedPayWay.getPayWayInfo() && !TextUtils.isEmpty(paymentFragment.selectedPayWay.getPayWayInfo().payMark)) {
            payType = paymentFragment.selectedPayWay.getPayWayInfo().payMark;
        }
        TrackHelper.trackBusinessEvent(this, "cashierdesk", "", payType);
    }

    /**
     * Empty, so a countdown reaching zero changes nothing here unless a subclass overrides it.
     */
    @Override
    public void onTimeOver() {

    }

    /**
     * 展示订单总金额
     */
    public void setPayMoney(String nPrice) {
        if (null != priceText) {
            // Puts the currency label resource in front of the price, so "128.00" shows as the
            // label followed by 128.00. Does nothing before initCommonBottomView binds priceText.
            priceText.setText(getResources().getString(R.string.label_rmb) + nPrice);
        }
        if (null != paymentFragment) {
        }
    }

    public void upDataPrice(String nPrice) {
        // Updates only the payment layout, not priceText, and needs addPaymentFragment to have
        // run.
        paymentFragment.setNPrice(nPrice);
    }

    /**
     * 显示加载框
     */
    public void showLoading() {
        // The null checks make this and the three helpers below do nothing when called before
        // bindViews.
        if (null != progressLayout) {
            progressLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏加载框
     */
    public void hideLoading() {
        if (null != progressLayout) {
            progressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏主内容
     */
    public void hideContent() {
        if (null != contentLayout) {
            contentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示主内容
     */
    public void showContent() {
        if (null != contentLayout) {
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    public void onOrderInfoClose() {
        // Expanding and collapsing the order info both just re-evaluate which buttons the layout
        // shows.
        paymentFragment.updateButtonVisibility();
    }

    public void onOrderInfoExpand() {
        paymentFragment.updateButtonVisibility();
    }

    public LoadErrLayout getLoadErrLayout() {
        return errorLayout;
    }

    /**
     * 显示支付按钮
     */
    public void showButton() {
        // No null check here: initCommonBottomView must have run first.
        payButton.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏支付按钮
     */
    public void hideButton() {
        payButton.setVisibility(View.INVISIBLE);
    }

    public void onPaymentActived() {
        // The latch blocks only the button; the layout below is enabled either way.
        if (payButtonAllowed) {
            payButton.setEnabled(true);
        }

        if (null != paymentFragment) {
            paymentFragment.enablePay();
        }
    }

    public void onPaymentUnActived() {
        // Disables without touching payButtonAllowed, so a later onPaymentActived can enable
        // again.
        payButton.setEnabled(false);

        if (null != paymentFragment) {
            paymentFragment.disablePay();
        }
    }

    /**
     * 回到首页后打开订单详情
     */
    protected void gotoOrderDetail() {
        // Opens the routes in order: home without animation, then, for payType "7", an extra page,
        // then payHeaderInfo.orderDetailUrl; the URL is then tracked.
        Router.fromUrl("tcbiz://home/gotoHome?popAnimated=0").open(mActivity);
        if (TextUtils.equals(payType, "7")) {
            Router.fromUrl("tcbiz://web/hy?id=4004&route=index.html%3ftcwvclogin%2f%23!%2forderList").open(mActivity);
        }
        Router.fromUrl(payHeaderInfo.orderDetailUrl).open(mActivity);
        TrackHelper.trackBusinessEvent(this, "cashierdesk", "", payHeaderInfo.orderSerialNo, payHeaderInfo.orderDetailUrl);
    }

    public void setPayBtnDisable() {
        // Only disables the button; unlike limitOrderPay, a later onPaymentActived enables it
        // again.
        payButton.setEnabled(false);
    }

    public void limitOrderPay() {
        // The latch is set before disabling, so no later onPaymentActived can enable the button
        // again.
        payButtonAllowed = false;
        payButton.setEnabled(false);
        if (null != paymentFragment) {
            paymentFragment.disablePay();
        }
    }

    /**
     * 开始支付
     */
    public void deliverPay() {
        // Hands off to the layout's delayed start; needs addPaymentFragment to have run first.
        paymentFragment.startPaymentDelayed();
    }

    /**
     * 返回行为的埋点，子类具体实现
     */
    public void trackBackEvent(String remarks) {


    }
}
