/*
 * Runs the SMS-code step of a bank card flow in one of two modes chosen by launch extras: binding
 * a card (runAddCardMode) or confirming a payment (runPayMode). onCreate builds the views, reads
 * the extras, then starts a 60-second resend countdown straight away. onClick sends the submit and
 * resend taps to the bind or the pay request by comparing mode with "pay". The resend label's
 * state is shared between startCountDown, resetResendButton and onDestroy through countDownTimer.
 * Results leave the screen by handing objects to c_2.a().c, showing dialogs and calling finish.
 */
package com.lanvedor.service.module.pay.bankcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import b.a.b.c_2;

import com.lanvedor.R;
import com.lanvedor.service.global.entity.EmptyObject;
import com.lanvedor.service.module.pay.PayBaseActivity;
import com.lanvedor.service.module.pay.model.PayErrorInfo;
import com.lanvedor.service.module.pay.model.PayConfig;
import com.lanvedor.service.module.pay.model.PayStatus;
import com.lanvedor.service.module.pay.api.PayServiceType;
import com.lanvedor.service.module.pay.entity.reqbody.BankCardBindVerifyReqBody;
import com.lanvedor.service.module.pay.entity.reqbody.BankCardConfirmPayReqBody;
import com.lanvedor.service.module.pay.entity.reqbody.BankCardSendPaySmsReqBody;
import com.lanvedor.service.module.pay.entity.reqbody.BankCardSendSmsReqBody;
import com.lanvedor.service.module.pay.entity.reqbody.PaymentReq;
import com.lanvedor.service.module.pay.entity.resbody.BankCardBindVerifyResBody;
import com.lanvedor.service.module.pay.entity.resbody.BankCardConfirmPayResBody;
import com.lanvedor.service.module.pay.entity.resbody.BankCardGetOtherInfoResBody;
import com.lanvedor.service.module.pay.util.DeviceInfoUtil;
import com.lanvedor.service.module.pay.util.EditTextClearHelper;
import com.lanvedor.service.module.pay.util.HelpDialog;
import com.lanvedor.service.module.pay.util.PaySpHelper;
import com.lanvedor.service.module.pay.util.PaymentTrackUtil;
import com.lanvedor.service.module.pay.util.StringMasker;
import com.qualerel.netframe.RequestFactory;
import com.qualerel.netframe.ResponseListener;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.netframe.GatewayRequest;
import com.qualerel.utils.ui.ToastUtils;
import com.qualerel.widget.dialog.ConfirmDialog;

/**
 * 支付 - 银行卡验证码验证
 */
public class PaymentBankCardVerifyActivity extends PayBaseActivity implements View.OnClickListener {

    /**
     * In add-card mode this extra carries the serial id used by sendBindSms and verifyBindCode;
     * runPayMode never sets it, so serialId stays null in pay mode.
     */
    public static final String EXTRA_SERIAL_ID = "serial_id";  //serialId
    private String serialId;

    public static final String EXTRA_PHONE_NO = "phone_no";  //手机号
    public static final String EXTRA_MODE = "mode";  //模式
    /**
     * Pay mode passes its serial id under this key, so it lands in confirmSerialId for sendPaySms
     * and confirmPay.
     */
    public static final String EXTRA_PAYMENT_ID = "confirmSerialId";  //支付id
    public static final String EXTRA_FOUR = "four_card_no";  //银行卡号后四位

    public static final String EXTRA_PAYMENT_REQ = "payment_req";

    private String phoneNo;
    private Button submitButton;
    private EditText codeInput;
    private ImageView clearIcon;
    private TextView sendCodeView;
    private TextView phoneView;
    private TextView verifyHelpView;
    /**
     * Holds the latest resend countdown so resetResendButton and onDestroy can cancel it; it is
     * null until startCountDown first runs.
     */
    private CountDownTimer countDownTimer;

    private PaymentReq paymentReq;
    private String confirmSerialId;
    private BankCardConfirmPayResBody payResult;
    private String canCashBack;
    private String requestDelay;

    /**
     * readIntentExtras overwrites this default with the mode extra, which runAddCardMode does not
     * set, so add-card launches end with null here; every check is "pay".equals(mode), so null and
     * "addCard" both take the bind path.
     */
    private String mode = "addCard";  //默认绑卡模式
    private TextWatcher codeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Submit is enabled only when the trimmed code is non-empty, so a code made only of
            // spaces keeps it disabled.
            submitButton.setEnabled(!TextUtils.isEmpty(codeInput.getText().toString().trim()));
        }
    };


    /**
     * Starts the screen in bind mode: no mode extra is set, and the serial id goes under
     * EXTRA_SERIAL_ID.
     */
    public static void runAddCardMode(Activity activity, String serialId, String phoneNo, String four) {
        Intent intent = new Intent(activity, PaymentBankCardVerifyActivity.class);
        intent.putExtra(EXTRA_SERIAL_ID, serialId);
        intent.putExtra(EXTRA_PHONE_NO, phoneNo);
        intent.putExtra(EXTRA_FOUR, four);
        activity.startActivity(intent);

    }

    /**
     * Starts the screen in pay mode; the serial id goes under EXTRA_PAYMENT_ID rather than
     * EXTRA_SERIAL_ID, and payReq must be non-null because confirmPay reads its fields without a
     * check. The keys "can_cash_back" and "request_delay" are literals that readIntentExtras
     * repeats.
     */
    public static void runPayMode(Activity activity, String serialId, String phoneNo, PaymentReq payReq, String four, String canCashBack, String requestDelay) {
        Intent intent = new Intent(activity, PaymentBankCardVerifyActivity.class);
        intent.putExtra(EXTRA_PAYMENT_ID, serialId);
        intent.putExtra(EXTRA_PHONE_NO, phoneNo);
        intent.putExtra(EXTRA_MODE, "pay");
        intent.putExtra(EXTRA_PAYMENT_REQ, payReq);
        intent.putExtra(EXTRA_FOUR, four);
        intent.putExtra("can_cash_back", canCashBack);
        intent.putExtra("request_delay", requestDelay);
        activity.startActivity(intent);
    }

    /**
     * 开始重发验证码倒计时
     */
    private void startCountDown() {
        // Disabling the label first stops further resend taps, and so a second timer or request,
        // while a countdown runs.
        sendCodeView.setEnabled(false);
        sendCodeView.setTextColor(getResources().getColor(R.color.main_white));
        // 60000 ms in total, ticking every 1000 ms; each tick rewrites the label and onFinish
        // restores the enabled resend state.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millis) {
                // Integer division truncates: with 45,800 ms left the label reads "45s后可重发".
                int seconds = (int) (millis / 1000);
                sendCodeView.setText(seconds + "s后可重发");
            }

            @Override
            public void onFinish() {
                sendCodeView.setEnabled(true);
                sendCodeView.setTextColor(getResources().getColor(R.color.main_secondary));
                sendCodeView.setText("重发验证码");
            }
        };
        countDownTimer.start();
    }

    /**
     * 根据提交intent来设置信息
     *
     * @param intent intent
     */
    private void readIntentExtras(Intent intent) {
        // phoneView and submitButton must already exist here, which is why onCreate calls
        // initViews before this method.
        serialId = intent.getStringExtra(EXTRA_SERIAL_ID);
        phoneNo = intent.getStringExtra(EXTRA_PHONE_NO);
        canCashBack = intent.getStringExtra("can_cash_back");
        requestDelay = intent.getStringExtra("request_delay");
        if (null != phoneNo) {
            // The number goes through StringMasker.mask with "*", 3 and 4 before display; a
            // missing phone extra shows a fixed label instead.
            phoneView.setText(StringMasker.mask(phoneNo, "*", 3, 4));
        } else {
            phoneView.setText("银行预留手机号");
        }
        paymentReq = (PaymentReq) intent.getSerializableExtra(EXTRA_PAYMENT_REQ);
        mode = intent.getStringExtra(EXTRA_MODE);
        confirmSerialId = intent.getStringExtra(EXTRA_PAYMENT_ID);
        // Only the button text changes here; onClick later picks the request from the same mode
        // value.
        if ("pay".equals(mode)) {        //直接付款，不需要绑卡
            submitButton.setText("验证并支付");
        }
    }

    /**
     * 显示未收到验证码的提示框
     *
     * @param text text
     */
    private void showNoCodeDialog(String text) {
        new HelpDialog(mActivity, "未收到验证码", text).show();
    }

    /**
     * 初始化view，设置事件
     */
    private void initViews() {
        // Submit starts disabled because codeWatcher only runs once the text changes.
        submitButton = (Button) findViewById(R.id.submit);
        submitButton.setOnClickListener(this);
        submitButton.setEnabled(false);

        codeInput = (EditText) findViewById(R.id.validate_code);
        codeInput.addTextChangedListener(codeWatcher);

        sendCodeView = (TextView) findViewById(R.id.sms_send);
        sendCodeView.setOnClickListener(this);

        phoneView = (TextView) findViewById(R.id.phone);

        verifyHelpView = (TextView) findViewById(R.id.verify_help);
        verifyHelpView.setOnClickListener(this);

        clearIcon = (ImageView) findViewById(R.id.edit_clear);
        EditTextClearHelper.bindClearButton(codeInput, clearIcon);

        // Focus is taken at once, but the keyboard is requested later in focusCodeInputDelayed.
        codeInput.requestFocus();
        focusCodeInputDelayed();
    }

    private void focusCodeInputDelayed() {
        // Posting 100 ms later gives the field time to be laid out before showSoftInput, which is
        // called with flag 0; the null check covers getSystemService returning nothing.
        codeInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager)
                        mActivity.getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(codeInput, 0);
                }
            }
        }, 100);
    }

    /**
     * 请求帮助内容请求
     */
    private void requestHelpNotice() {

        // Fetches help text with an empty body; only a successful, non-null response opens the
        // dialog, and every error or cancel is ignored without feedback.
        sendRequestBindDialog(RequestFactory.createRequest(
                new GatewayRequest(PayServiceType.JIN_FU_GET_OTHER_INFO),
                new EmptyObject(), BankCardGetOtherInfoResBody.class), new ResponseListener() {

            @Override
            public void onError(ErrorInfo errInfo, RequestInfo requestInfo) {

            }

            @Override
            public void onCanceled(CancelInfo cancelInfo) {

            }

            @Override
            public void onSuccess(JsonResponse loginResponse, RequestInfo requestInfo) {
                BankCardGetOtherInfoResBody resBody = (BankCardGetOtherInfoResBody) loginResponse.getPreParseResponseBody();
                if (resBody != null) {
                    showNoCodeDialog(resBody.noticeText);
                }
            }

            @Override
            public void onBizError(JsonResponse loginResponse, RequestInfo requestInfo) {

            }
        });

    }

    /**
     * 发送支付短信验证码
     */
    private void sendPaySms() {
        // The countdown starts before the request is sent, so both failure callbacks call
        // resetResendButton to cancel it and re-enable resending.
        startCountDown();

        BankCardSendPaySmsReqBody reqBody = new BankCardSendPaySmsReqBody();
        // Uses confirmSerialId, the pay-mode id, not serialId.
        reqBody.serialId = confirmSerialId;
        sendRequestBindDialog(RequestFactory.createRequest(
                new GatewayRequest(PayServiceType.JIN_FU_SEND_PAY_SMS),
                reqBody), new ResponseListener() {
            @Override
            public void onError(ErrorInfo errInfo, RequestInfo requestInfo) {
                resetResendButton();
                ToastUtils.showToast(errInfo.getDesc(), mActivity);
            }

            @Override
            public void onCanceled(CancelInfo cancelInfo) {

            }

            // On success nothing changes and the countdown keeps running.
            @Override
            public void onSuccess(JsonResponse loginResponse, RequestInfo requestInfo) {

            }

            @Override
            public void onBizError(JsonResponse loginResponse, RequestInfo requestInfo) {
                resetResendButton();
                ToastUtils.showToast(loginResponse.getRspDesc(), mActivity);
            }
        });
    }

    /**
     * 验证并确认支付
     */
    private void confirmPay() {
        // Trimmed so spaces around the code are not sent; codeWatcher already keeps submit
        // disabled while this is empty.
        String code = codeInput.getText().toString().trim();
        BankCardConfirmPayReqBody reqBody = new BankCardConfirmPayReqBody();
        // Copies the order fields from the PaymentReq passed in by runPayMode, then adds the pay
        // serial id, a fixed requestType of "2" and the typed code.
        reqBody.batchOrderId = paymentReq.batchOrderId;
        reqBody.confirmSerialId = confirmSerialId;
        reqBody.goodsDesc = paymentReq.goodsDesc;
        reqBody.goodsName = paymentReq.goodsName;
        reqBody.memberId = paymentReq.memberId;
        reqBody.mobile = paymentReq.mobile;
        reqBody.orderId = paymentReq.orderId;
        reqBody.orderSerialId = paymentReq.orderSerialId;
        reqBody.orderIdList = paymentReq.orderIdList;
        reqBody.serialIdList = paymentReq.serialIdList;
        reqBody.payInfo = paymentReq.payInfo;
        reqBody.projectTag = paymentReq.projectTag;
        reqBody.requestType = "2";
        reqBody.totalAmount = paymentReq.totalAmount;
        reqBody.validCode = code;

        sendRequestBindDialog(RequestFactory.createRequest(
                new GatewayRequest(PayServiceType.JIN_FU_CARD_CONFIRM_PAY),
                reqBody, BankCardConfirmPayResBody.class), new ResponseListener() {
            @Override
            public void onError(ErrorInfo errInfo, RequestInfo requestInfo) {
                // Request errors only show a dialog, with no tracking, and the screen stays open
                // for another try.
                DeviceInfoUtil.showTipDialog(mActivity, errInfo.getDesc(), R.string.payment_dialog_ok_str);
            }

            @Override
            public void onCanceled(CancelInfo cancelInfo) {

            }

            @Override
            public void onSuccess(JsonResponse loginResponse, RequestInfo requestInfo) {
                // A null parsed body leaves the screen unchanged with no message.
                payResult = (BankCardConfirmPayResBody) loginResponse.getPreParseResponseBody();
                if (payResult != null) {
                    // Status "3": hands PayErrorInfo(0, "jfcard") to c_2.a().c and closes at once
                    // without a dialog.
                    if ("3".equals(payResult.payStatus)) {
                        c_2.a().c(new PayErrorInfo(0, "jfcard"));
                        finish();

                    } else if ("4".equals(payResult.payStatus)) {
                        // Status "4" shows payResult.result and branches on responseCode. Only
                        // 1105 passes no click listener, so its OK does not call finish; 1106,
                        // 1158 and any other code finish on OK, and 1159 first hands a new
                        // PayStatus to c_2.a().c.
                        if (TextUtils.equals("1105", payResult.responseCode)) {
                            ConfirmDialog.create(mActivity, payResult.result, mActivity.getResources().getString(R.string.payment_dialog_ok_str)).show();
                        } else if (TextUtils.equals("1106", payResult.responseCode)) {
                            ConfirmDialog.create(mActivity, payResult.result,
                                    mActivity.getResources().getString(R.string.payment_dialog_ok_str), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            finish();
                                        }
                                    }).show();
                        } else if (TextUtils.equals("1158", payResult.responseCode)) {
                            ConfirmDialog.create(mActivity, payResult.result,
                                    mActivity.getResources().getString(R.string.payment_dialog_ok_str), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            finish();
                                        }
                                    }).show();
                        } else if (TextUtils.equals("1159", payResult.responseCode)) {
                            ConfirmDialog.create(mActivity, payResult.result,
                                    mActivity.getResources().getString(R.string.payment_dialog_ok_str), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            PayStatus payStatus = new PayStatus();
                                            c_2.a().c(payStatus);
                                            finish();
                                        }
                                    }).show();
                        } else {
                            ConfirmDialog.create(mActivity, payResult.result,
                                    mActivity.getResources().getString(R.string.payment_dialog_ok_str), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            finish();
                                        }
                                    }).show();
                        }

                    } else {
                        // Any other status shows the result, records it through PaymentTrackUtil
                        // with the status, and leaves the screen open.
                        DeviceInfoUtil.showTipDialog(mActivity, payResult.result, R.string.payment_dialog_ok_str);
                        PaymentTrackUtil.trackPayResult(mActivity, "jfcard", paymentReq,
                                payResult.payStatus, payResult.result);
                    }
                }

            }

            @Override
            public void onBizError(JsonResponse loginResponse, RequestInfo requestInfo) {
                // Business errors are tracked with the response code and description, then shown
                // in a dialog; the screen stays open so the code can be retried.
                PaymentTrackUtil.trackPayResult(mActivity, "jfcard", paymentReq,
                        loginResponse.getRspCode(), loginResponse.getRspDesc());
                DeviceInfoUtil.showTipDialog(mActivity, loginResponse.getRspDesc(), R.string.payment_dialog_ok_str);
            }
        });
    }

    /**
     * 重置发送按钮
     */
    private void resetResendButton() {
        // Works when countDownTimer is still null; cancelling stops a pending onFinish, so the
        // label is set here to the same colour and text onFinish would use.
        sendCodeView.setEnabled(true);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        sendCodeView.setTextColor(getResources().getColor(R.color.main_secondary));
        sendCodeView.setText("重发验证码");
    }

    /**
     * 发送绑卡的短信
     */
    private void sendBindSms() {
        // Same pattern as sendPaySms, but with serialId from the add-card launch.
        startCountDown();

        BankCardSendSmsReqBody reqBody = new BankCardSendSmsReqBody();
        reqBody.serialId = serialId;
        sendRequestBindDialog(RequestFactory.createRequest(
                new GatewayRequest(PayServiceType.JIN_FU_SEND_SMS),
                reqBody), new ResponseListener() {
            @Override
            public void onError(ErrorInfo errInfo, RequestInfo requestInfo) {
                resetResendButton();
                ToastUtils.showToast(errInfo.getDesc(), mActivity);
            }

            @Override
            public void onCanceled(CancelInfo cancelInfo) {

            }

            @Override
            public void onSuccess(JsonResponse loginResponse, RequestInfo requestInfo) {

            }

            @Override
            public void onBizError(JsonResponse loginResponse, RequestInfo requestInfo) {
                resetResendButton();
                ToastUtils.showToast(loginResponse.getRspDesc(), mActivity);
            }
        });
    }

    /**
     * 验证并绑卡
     */
    private void verifyBindCode() {
        String code = codeInput.getText().toString().trim();
        BankCardBindVerifyReqBody reqBody = new BankCardBindVerifyReqBody();
        // Only serialId and the code as dynamicCode are sent; bind mode carries no order data.
        reqBody.serialId = serialId;
        reqBody.dynamicCode = code;
        sendRequestBindDialog(RequestFactory.createRequest(
                new GatewayRequest(PayServiceType.JIN_FU_BIND_VERIFY),
                reqBody, BankCardBindVerifyResBody.class), new ResponseListener() {

            @Override
            public void onError(ErrorInfo errInfo, RequestInfo requestInfo) {
                DeviceInfoUtil.showTipDialog(mActivity, errInfo.getDesc(), R.string.payment_dialog_ok_str);
            }

            @Override
            public void onCanceled(CancelInfo cancelInfo) {

            }

            @Override
            public void onSuccess(JsonResponse loginResponse, RequestInfo requestInfo) {
                // The toast is shown before the response body is read.
                ToastUtils.showToast("添加成功", mActivity);
                BankCardBindVerifyResBody resBody = (BankCardBindVerifyResBody) loginResponse.getPreParseResponseBody();
                // Stores the returned bindCradCode under "pay_last_card_id", and commit is called
                // right after, before the screen finishes.
                PaySpHelper.getInstance(mActivity).putString("pay_last_card_id", resBody.bindCradCode);
                PaySpHelper.getInstance(mActivity).commit();

                // Hands a new PayConfig to c_2.a().c before closing.
                c_2.a().c(new PayConfig());

                finish();
            }

            @Override
            public void onBizError(JsonResponse loginResponse, RequestInfo requestInfo) {
                DeviceInfoUtil.showTipDialog(mActivity, loginResponse.getRspDesc(), R.string.payment_dialog_ok_str);
            }
        });
    }

    /**
     * 放弃使用该银行卡支付的确认框
     */
    private void showAbandonDialog() {
        String title = "是否放弃使用该银行卡支付？";
        String cancelText = "否";
        String confirmText = "是";
        // The "是" choice ends the screen through finish; "否" is given a null listener.
        ConfirmDialog.create(mActivity, title, cancelText, confirmText, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionBarBackground(this.getResources().getDrawable(R.color.main_white));
        // 添加返回按钮
        setNavigationIcon(R.drawable.arrow_common_back_rest);
        // setContentView must come before initViews, whose findViewById calls need the layout, and
        // initViews must precede readIntentExtras.
        setContentView(R.layout.payment_bank_card_verify);
        initViews();
        readIntentExtras(getIntent());

        setTitle("填写验证码");
        // The countdown starts on entry, so the first resend tap is possible only once these 60
        // seconds run out.
        startCountDown();
    }

    /**
     * 点击返回键执行的操作，收藏支付时先弹出放弃确认框
     */
    @Override
    public void onBackPressed() {
        // Only an intent with "favorite_pay" set to true asks for confirmation; neither launcher
        // in this class sets it, so their launches default to false and go straight back.
        if (getIntent().getBooleanExtra("favorite_pay", false)) {
            showAbandonDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; for submit and resend, mode decides between the pay and the bind
        // request.
        int id = v.getId();
        if (id == R.id.submit) {
            if ("pay".equals(mode)) { // 确认支付
                confirmPay();
            } else { // 确认绑卡
                verifyBindCode();
            }

        } else if (id == R.id.sms_send) {
            if ("pay".equals(mode)) { // 重发支付验证码
                sendPaySms();
            } else { // 重发绑卡验证码
                sendBindSms();
            }
        } else if (id == R.id.verify_help) {
            requestHelpNotice();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks that would otherwise update sendCodeView after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 导航返回键监听处理
     */
    @Override
    protected void onNavigationClick() {
        // Sends the toolbar back icon through onBackPressed so the favorite_pay confirmation
        // applies there too.
        onBackPressed();
    }

}
