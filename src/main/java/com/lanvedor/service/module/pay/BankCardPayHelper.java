/*
 * Runs a bank-card payment against a payment gateway in stages, reporting results by posting
 * events on the default EventBus and showing dialogs over the host activity. checkCanBind stores
 * the PaymentReq and asks whether the card can be bound. Depending on the returned state, it hands
 * off to an info-entry or credit-card verify screen, asks the host activity to check the price, or
 * calls payByBankCard directly. payByBankCard saves the card fields on the helper and sends the
 * pay request. When the server asks for SMS verification, the returned serialId is kept and the
 * SMS dialog is opened; its submit button calls confirmPay, which relies on the fields that
 * payByBankCard saved.
 */
package com.lanvedor.service.module.pay;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvedor.R;
import com.lanvedor.service.module.pay.bankcard.PaymentBankCardWriteInfoActivity;
import com.lanvedor.service.module.pay.bankcard.PaymentCommonCreditCardVerifyActivity;
import com.lanvedor.service.module.pay.entity.reqbody.BankCardCanBindReqBody;
import com.lanvedor.service.module.pay.entity.reqbody.BankCardConfirmPayReqBody;
import com.lanvedor.service.module.pay.entity.reqbody.BankCardPayReqBody;
import com.lanvedor.service.module.pay.entity.reqbody.BankCardSendPaySmsReqBody;
import com.lanvedor.service.module.pay.entity.reqbody.PaymentReq;
import com.lanvedor.service.module.pay.entity.resbody.BankCardCanBindResBody;
import com.lanvedor.service.module.pay.entity.resbody.BankCardConfirmPayResBody;
import com.lanvedor.service.module.pay.entity.resbody.BankCardPayResBody;
import com.lanvedor.service.module.pay.model.PayErrorInfo;
import com.lanvedor.service.module.pay.model.PayParams;
import com.lanvedor.service.module.pay.model.PayStatus;
import com.lanvedor.service.module.pay.model.PayTextHolder;
import com.lanvedor.service.module.pay.api.PayServiceType;
import com.lanvedor.service.module.pay.util.DeviceInfoUtil;
import com.lanvedor.service.module.pay.util.PaySpHelper;
import com.lanvedor.service.module.pay.util.PaymentTrackUtil;
import com.lanvedor.service.module.pay.util.StringMasker;
import com.qualerel.netframe.GatewayRequest;
import com.qualerel.netframe.NetRequest;
import com.qualerel.netframe.RequestFactory;
import com.qualerel.netframe.ResponseListener;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.utils.ui.ToastUtils;
import com.qualerel.widget.dialog.ConfirmDialog;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 银行卡支付辅助类
 */
public class BankCardPayHelper {

    /**
     * Host activity. The constructor casts the given Context to PayBaseActivity, so any other
     * Context fails with ClassCastException at construction. Every request in this helper goes
     * through its sendRequestBindDialog.
     */
    private PayBaseActivity activity;
    /**
     * Set only from a pay response whose payStatus is "1" or "2". sendSmsCode sends it as serialId
     * and confirmPay sends it as confirmSerialId, so it stays null until such a response arrives.
     */
    private String serialId;

    /**
     * Holds the body of the latest successful confirm-pay response and is overwritten on each one;
     * it stays null if the parsed body is missing.
     */
    private BankCardConfirmPayResBody confirmResBody;
    /**
     * One dialog instance is created in the constructor and reused for every SMS round. Its child
     * views exist only after its first show has run onCreate.
     */
    private SmsVerifyDialog smsDialog;

    /**
     * Assigned only on the canBindCard state "2" path and then passed on as the card's last four
     * digits.
     */
    private String cardLastFour;

    /**
     * Set by checkCanBind and payByBankCard. canBindCard and confirmPay read its fields without a
     * null check, so one of those public methods must run first.
     */
    private PaymentReq paymentReq;

    /**
     * Saved by payByBankCard. A non-empty value makes the pay request carry cvv2 together with
     * cardTypeInfo "2".
     */
    private String cvv2;
    private String lastFour;
    /**
     * Written to the pay preferences under "pay_last_card_id" after a completed payment, and
     * posted inside a PayTextHolder from the confirm-pay 1158 dialog.
     */
    private String bindCardId;
    /**
     * Both channel fields are filled by setExtraInfo and only forwarded to the info-entry and
     * credit-card verify screens.
     */
    private String channelTag;
    private String channelSubTag;

    public BankCardPayHelper(Context context) {
        this.activity = (PayBaseActivity) context;
        smsDialog = new SmsVerifyDialog(context);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the helper, so the
     * delayed keyboard task runs on that thread.
     */
    Handler handler = new Handler();

    /**
     * 发送短信验证码
     */
    private void sendSmsCode() {
        // Resend request carrying only the current serialId. The caller has already restarted the
        // countdown, so success needs no action; each failure path re-enables the send button at
        // once and toasts the server or network message.
        BankCardSendPaySmsReqBody reqBody = new BankCardSendPaySmsReqBody();
        reqBody.serialId = serialId;
        NetRequest req = RequestFactory.create(new GatewayRequest(PayServiceType.JIN_FU_SEND_PAY_SMS), reqBody);
        activity.sendRequestBindDialog(req, new ResponseListener() {
            @Override
            public void onSuccess(JsonResponse response, RequestInfo request) {
            }

            @Override
            public void onBizError(JsonResponse response, RequestInfo request) {
                smsDialog.resetSendButton();
                ToastUtils.showToast(response.getRspDesc(), activity);
            }

            @Override
            public void onError(ErrorInfo error, RequestInfo request) {
                smsDialog.resetSendButton();
                ToastUtils.showToast(error.getDesc(), activity);
            }

            @Override
            public void onCanceled(CancelInfo cancel) {

            }
        });
    }

    /**
     * Asks before closing. The first listener cancels the given dialog, which for SmsVerifyDialog
     * also stops its countdown; passing null as the second listener leaves the other button
     * without a click action.
     */
    private void showCloseConfirm(final Dialog dialog) {
        ConfirmDialog.createTwoButton(activity, "", "", "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        }, null).show();
    }

    /**
     * Modal dialog for entering the SMS code. It owns the resend countdown and sends both resend
     * and submit clicks back to the outer helper.
     */
    class SmsVerifyDialog extends Dialog implements View.OnClickListener {

        private ImageView closeButton;
        private EditText codeInput;
        private Button sendButton;
        private Button submitButton;
        private TextView sentHintView;

        /**
         * Replaced on every startCountDown; only the latest timer is held here, so only that timer
         * is cancelled by resetSendButton and cancel.
         */
        CountDownTimer countDownTimer;

        public SmsVerifyDialog(Context context) {
            super(context, R.style.CompactDialog);
            // Makes the window background transparent so only the inflated layout's own drawing
            // shows.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        /**
         * Called once from onCreate. The text watcher refers to submitButton, which is assigned a
         * few lines below; this works because the watcher fires only on later edits, after
         * initViews has returned.
         */
        private void initViews() {
            closeButton = (ImageView) this.findViewById(R.id.close);
            closeButton.setOnClickListener(this);
            sentHintView = (TextView) this.findViewById(R.id.sms_sended_hint);
            codeInput = (EditText) this.findViewById(R.id.validate_code);
            codeInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s != null) {
                        String cont = s.toString();
                        // Submit is enabled whenever the raw text is non-empty. confirmPay,
                        // however, receives the trimmed text.
                        submitButton.setEnabled(cont.length() > 0);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            sendButton = (Button) this.findViewById(R.id.sms_send);
            sendButton.setOnClickListener(this);
            submitButton = (Button) this.findViewById(R.id.submit);
            submitButton.setOnClickListener(this);
            // Submit starts disabled until the watcher sees input.
            submitButton.setEnabled(false);

            // The first countdown starts when the views are built, without calling sendSmsCode
            // here.
            startCountDown();
        }

        private void startCountDown() {
            sendButton.setEnabled(false);
            sendButton.setTextColor(activity.getResources().getColor(R.color.main_white));
            // Counts 60000 ms in 1000 ms ticks. onTick gets the remaining milliseconds, and
            // integer division truncates them, for example 59400 becomes 59, which is shown as the
            // button text.
            countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long l) {
                    int sec = (int) (l / 1000);
                    sendButton.setText(sec + "");

                }

                @Override
                public void onFinish() {
                    // When time runs out, the button is unlocked, recoloured and its label reset
                    // so another code can be requested.
                    sendButton.setEnabled(true);
                    sendButton.setTextColor(activity.getResources().getColor(R.color.main_hint));
                    sendButton.setText("");

                }
            };
            countDownTimer.start();
        }

        /**
         * Used after a failed resend so the user can retry without waiting out the timer.
         * Cancelling the timer stops later onTick and onFinish calls from overwriting the label.
         */
        public void resetSendButton() {
            sendButton.setEnabled(true);
            if (countDownTimer != null)
                countDownTimer.cancel();
            sendButton.setTextColor(activity.getResources().getColor(R.color.main_hint));
            sendButton.setText("");
        }

        public void showSentHint(String mobile) {
            // The mobile number passes through StringMasker.mask with "*", 3 and 4 before it is
            // put into the hint. This needs sentHintView, which is set only after onCreate.
            sentHintView.setText(String.format("已向%s发送短信验证码", StringMasker.mask(mobile, "*", 3, 4)));
        }

        /**
         * A Dialog runs onCreate during its first show, so the layout, listeners and first
         * countdown are set up once per instance and are not rebuilt on later shows.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.payment_tong_tong_bao_verify_dialog);
            initViews();
        }

        @Override
        public void show() {
            super.show();
            // The focus and keyboard request is posted 200 ms later on the helper's handler, so it
            // runs after show has returned.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //弹出软键盘
                    codeInput.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(codeInput, InputMethodManager.SHOW_IMPLICIT);
                }
            }, 200);
        }

        @Override
        public void cancel() {
            // Cancelling also stops the countdown, so a closed dialog gets no further tick
            // updates.
            super.cancel();
            if (countDownTimer != null)
                countDownTimer.cancel();
        }

        @Override
        public void onClick(View v) {
            // A single click listener serves the close, send and submit buttons, dispatched by
            // view identity.
            if (v == closeButton) {
                showCloseConfirm(this);
            } else if (v == sendButton) {
                if (!TextUtils.isEmpty(cvv2)) {
                }
                // Sends the resend request and locks the button at once. If the request fails, its
                // listener calls resetSendButton, which cancels this countdown.
                sendSmsCode();
                startCountDown();
            } else if (v == submitButton) {
                if (!TextUtils.isEmpty(cvv2)) {
                }
                // Submits the trimmed code; the network call and its outcome are handled in
                // confirmPay.
                confirmPay(codeInput.getText().toString().trim());

            }
        }
    }

    /**
     * Builds the confirm request from the saved paymentReq, the serialId from the pay response,
     * the typed code, requestType "2" and the lastFour saved by payByBankCard.
     */
    private void confirmPay(String validCode) {
        BankCardConfirmPayReqBody reqBody = new BankCardConfirmPayReqBody();
        reqBody.batchOrderId = paymentReq.batchOrderId;
        reqBody.confirmSerialId = serialId;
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
        reqBody.validCode = validCode;
        reqBody.lastFour = lastFour;

        NetRequest req = RequestFactory.create(new GatewayRequest(PayServiceType.JIN_FU_CARD_CONFIRM_PAY), reqBody, BankCardConfirmPayResBody.class);
        activity.sendRequestBindDialog(req, new ResponseListener() {
            @Override
            public void onSuccess(JsonResponse response, RequestInfo request) {
                // The body arrives pre-parsed as BankCardConfirmPayResBody because that class was
                // passed to RequestFactory.create; a null body is ignored silently.
                confirmResBody = (BankCardConfirmPayResBody) response.getPreParseResponseBody();
                if (confirmResBody != null) {
                    // Status "3" closes the SMS dialog, posts PayErrorInfo(0, "jfcard") and then
                    // PayParams, and stores bindCardId. commitValue follows putString so the value
                    // is persisted.
                    if ("3".equals(confirmResBody.payStatus)) {
                        smsDialog.cancel();
                        EventBus.getDefault().post(new PayErrorInfo(0, "jfcard"));
                        EventBus.getDefault().post(new PayParams());
                        PaySpHelper.getPaySharedPreferences(activity).putString("pay_last_card_id", bindCardId);
                        PaySpHelper.getPaySharedPreferences(activity).commitValue();
                    } else if ("4".equals(confirmResBody.payStatus)) {
                        // Status "4" branches on responseCode. With 1158, only the second button
                        // posts the card id and closes the SMS dialog. With 1159, OK posts
                        // PayStatus. With 1105, the SMS dialog stays open. With 1106, it closes.
                        // Any other code posts PayParams and closes it.
                        if ("1158".equals(confirmResBody.responseCode)) {
                            ConfirmDialog.createTwoButton(activity, confirmResBody.responseDesc, "", "", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    PayTextHolder text = new PayTextHolder();
                                    text.text = bindCardId;
                                    EventBus.getDefault().post(text);
                                    smsDialog.cancel();

                                }
                            }).show();
                        } else if (TextUtils.equals("1159", confirmResBody.responseCode)) {
                            ConfirmDialog.createOneButton(activity, confirmResBody.result,
                                    activity.getResources().getString(R.string.payment_dialog_ok_str), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            smsDialog.cancel();
                                            PayStatus event = new PayStatus();
                                            EventBus.getDefault().post(event);

                                        }
                                    }).show();
                        } else if (TextUtils.equals("1105", confirmResBody.responseCode)) {
                            ConfirmDialog.createOneButton(activity, confirmResBody.result,
                                    activity.getResources().getString(R.string.payment_dialog_ok_str)).show();
                        } else if (TextUtils.equals("1106", confirmResBody.responseCode)) {
                            ConfirmDialog.createOneButton(activity, confirmResBody.result,
                                    activity.getResources().getString(R.string.payment_dialog_ok_str), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            smsDialog.cancel();
                                        }
                                    }).show();
                        } else {
                            ConfirmDialog.createOneButton(activity, confirmResBody.result,
                                    activity.getResources().getString(R.string.payment_dialog_ok_str), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            PayParams payParams = new PayParams();
                                            EventBus.getDefault().post(payParams);
                                            smsDialog.cancel();
                                        }
                                    }).show();
                        }
                    } else {
                        // Any other status shows the result text and records it through
                        // trackPaymentError, leaving the SMS dialog open so the code can be
                        // re-entered.
                        DeviceInfoUtil.showDialogWithButtonRes(activity, confirmResBody.result, R.string.payment_dialog_ok_str);
                        PaymentTrackUtil.trackPaymentError(activity, "jfcard", paymentReq, confirmResBody.payStatus, confirmResBody.result);
                    }
                }

            }

            @Override
            public void onBizError(JsonResponse response, RequestInfo request) {

                // Business errors are tracked with the server code and description before the
                // dialog is shown; transport errors below are only shown.
                PaymentTrackUtil.trackPaymentError(activity, "jfcard", paymentReq, response.getRspCode(), response.getRspDesc());
                DeviceInfoUtil.showDialogWithButtonRes(activity, response.getRspDesc(), R.string.payment_dialog_ok_str);
            }

            @Override
            public void onError(ErrorInfo error, RequestInfo request) {

                DeviceInfoUtil.showDialogWithButtonRes(activity, error.getDesc(), R.string.payment_dialog_ok_str);
            }

            @Override
            public void onCanceled(CancelInfo cancel) {

            }
        });
    }

    /**
     * Only the encrypted card number is sent. The raw cardNo is kept in the closure for the later
     * last-four cut on state "2".
     */
    private void canBindCard(final String cardNo, final String payType, String cardLimit) {
        BankCardCanBindReqBody reqBody = new BankCardCanBindReqBody();
        reqBody.cardNo = DeviceInfoUtil.encrypt(cardNo);
        reqBody.memberId = paymentReq.memberId;
        reqBody.cardLimit = cardLimit;
        NetRequest req = RequestFactory.create(new GatewayRequest(PayServiceType.JIN_FU_CAN_BIND), reqBody, BankCardCanBindResBody.class);
        activity.sendRequestBindDialog(req, new ResponseListener() {
            @Override
            public void onSuccess(JsonResponse response, RequestInfo request) {
                BankCardCanBindResBody resBody = (BankCardCanBindResBody) response.getPreParseResponseBody();
                if (resBody != null) {
                    // Branches on the server's bind state: "3" and "2" continue the flow, "1", "4"
                    // and "5" show fixed text, and "6" and any other value show stateDesc.
                    if ("3".equals(resBody.state)) {
                        //跳转到填写信息
                        if (activity instanceof PaymentPlatformLayout.CheckPriceChangeListener) {
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("pay_mark", "jfcard");
                            map.put("bank_name", resBody.bankName);
                            map.put("card_type", resBody.cardType);
                            ((PaymentPlatformLayout.CheckPriceChangeListener) activity).checkPrice(map, new PaymentPlatformLayout.PriceCheckCallback() {
                            });
                        } else {
                            // Otherwise the info-entry screen opens with the bank data from the
                            // response plus the stored request and channel tags.
                            PaymentBankCardWriteInfoActivity.runPayMode(activity, resBody.bankName, resBody.cardNo, resBody.cardType, paymentReq, channelTag, channelSubTag);
                        }
                    } else if ("1".equals(resBody.state)) {
                        DeviceInfoUtil.showDialogWithButtonRes(activity, "", R.string.payment_dialog_ok_str);

                    } else if ("2".equals(resBody.state)) {
                        if (activity instanceof PaymentPlatformLayout.CheckPriceChangeListener) {
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("pay_mark", "jfcard");
                            map.put("bank_name", resBody.bankName);
                            map.put("card_type", resBody.cardType);
                            ((PaymentPlatformLayout.CheckPriceChangeListener) activity).checkPrice(map, new PaymentPlatformLayout.PriceCheckCallback() {
                            });
                        } else {
                            // Takes the last four characters, for example "6222020012345678" gives
                            // "5678". A cardNo shorter than four characters throws
                            // StringIndexOutOfBoundsException.
                            cardLastFour = cardNo.substring(cardNo.length() - 4, cardNo.length());
                            // Only payType "1" combined with cardType "2" goes to the credit-card
                            // verify screen; every other combination pays at once with no cvv2.
                            if (TextUtils.equals("1", payType) && TextUtils.equals("2", resBody.cardType)) {
                                Intent intent = new Intent(activity, PaymentCommonCreditCardVerifyActivity.class);
                                intent.putExtras(PaymentCommonCreditCardVerifyActivity.getBundle(paymentReq, cardLastFour, resBody.bindCradCode, resBody.mobile, channelTag, channelSubTag));
                                activity.startActivity(intent);
                            } else {
                                payByBankCard(paymentReq, resBody.bindCradCode, resBody.mobile, cardLastFour, "");
                            }
                        }
                    } else if ("4".equals(resBody.state)) {
                        DeviceInfoUtil.showDialogWithButtonRes(activity, "", R.string.payment_dialog_ok_str);

                    } else if ("5".equals(resBody.state)) {
                        DeviceInfoUtil.showDialogWithButtonRes(activity, "", R.string.payment_dialog_ok_str);
                    } else if ("6".equals(resBody.state)) {
                        DeviceInfoUtil.showDialogWithButtonRes(activity, resBody.stateDesc, R.string.payment_dialog_ok_str);
                    } else {
                        DeviceInfoUtil.showDialogWithButtonRes(activity, resBody.stateDesc, R.string.payment_dialog_ok_str);
                    }
                }
            }

            @Override
            public void onBizError(JsonResponse response, RequestInfo request) {
                DeviceInfoUtil.showDialogWithButtonRes(activity, response.getRspDesc(), R.string.payment_dialog_ok_str);
            }

            @Override
            public void onError(ErrorInfo error, RequestInfo request) {
                DeviceInfoUtil.showDialogWithButtonRes(activity, error.getDesc(), R.string.payment_dialog_ok_str);
            }

            @Override
            public void onCanceled(CancelInfo cancel) {
            }
        });
    }

    /**
     * Entry point of the bind check. It stores paymentReq first because canBindCard reads memberId
     * from it.
     */
    public void checkCanBind(PaymentReq paymentReq, final String cardNo, final String payType, String cardLimit) {
        this.paymentReq = paymentReq;
        canBindCard(cardNo, payType, cardLimit);
    }

    /**
     * Saves the card fields on the helper before sending, because the success handler and a later
     * confirmPay read them from there.
     */
    public void payByBankCard(PaymentReq paymentReq, String bindCardId, final String mobile, String lastFour, String cvv2) {
        this.paymentReq = paymentReq;
        this.lastFour = lastFour;
        this.cvv2 = cvv2;
        this.bindCardId = bindCardId;
        BankCardPayReqBody reqBody = new BankCardPayReqBody();
        reqBody.bindCardId = bindCardId;
        reqBody.batchOrderId = paymentReq.batchOrderId;
        reqBody.goodsDesc = paymentReq.goodsDesc;
        reqBody.goodsName = paymentReq.goodsName;
        reqBody.memberId = paymentReq.memberId;
        reqBody.orderId = paymentReq.orderId;
        reqBody.orderSerialId = paymentReq.orderSerialId;
        reqBody.payInfo = paymentReq.payInfo;
        reqBody.projectTag = paymentReq.projectTag;
        reqBody.totalAmount = paymentReq.totalAmount;
        reqBody.orderIdList = paymentReq.orderIdList;
        reqBody.serialIdList = paymentReq.serialIdList;
        // cvv2 and cardTypeInfo "2" are added only when a cvv2 is present; the direct path from
        // canBindCard passes none.
        if (!TextUtils.isEmpty(this.cvv2)) {
            reqBody.cvv2 = this.cvv2;
            reqBody.cardTypeInfo = "2";
        }
        reqBody.lastFour = lastFour;
        // DeviceInfoUtil.buildDeviceInfo adds a device description to the request.
        reqBody.deviceInfo = DeviceInfoUtil.buildDeviceInfo(activity);
        NetRequest req = RequestFactory.create(new GatewayRequest(PayServiceType.JIN_FU_CARD_PAY), reqBody, BankCardPayResBody.class);
        activity.sendRequestBindDialog(req, new ResponseListener() {
            @Override
            public void onSuccess(JsonResponse response, RequestInfo request) {
                BankCardPayResBody resBody = (BankCardPayResBody) response.getPreParseResponseBody();
                if (resBody != null) {
                    // Status "3" takes the same completion steps as confirmPay, except that there
                    // is no SMS dialog to close here.
                    if ("3".equals(resBody.payStatus)) {
                        EventBus.getDefault().post(new PayErrorInfo(0, "jfcard"));
                        EventBus.getDefault().post(new PayParams());
                        PaySpHelper.getPaySharedPreferences(activity).putString("pay_last_card_id", bindCardId);
                        PaySpHelper.getPaySharedPreferences(activity).commitValue();
                    } else if ("1".equals(resBody.payStatus) || "2".equals(resBody.payStatus)) {
                        //短信验证码
                        serialId = resBody.serialId;
                        smsDialog.show();
                        // Must come after show: the hint view exists only once the dialog's first
                        // show has run onCreate.
                        smsDialog.showSentHint(mobile);
                    } else if ("4".equals(resBody.payStatus)) {
                        //出错
                        if ("1158".equals(resBody.responseCode)) {
                            ConfirmDialog.createTwoButton(activity, resBody.responseDesc, "", "", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).show();
                        } else if (TextUtils.equals("1159", resBody.responseCode)) {
                            ConfirmDialog.createOneButton(activity, resBody.result,
                                    activity.getResources().getString(R.string.payment_dialog_ok_str), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            EventBus.getDefault().post(new PayStatus());
                                        }
                                    }).show();
                        } else {
                            ConfirmDialog.createOneButton(activity, resBody.result,
                                    activity.getResources().getString(R.string.payment_dialog_ok_str)).show();
                        }
                    } else {
                        if (!TextUtils.isEmpty(cvv2) && !TextUtils.isEmpty(resBody.result) && resBody.result.contains("")) {
                        }
                        // A null or empty result is replaced by the literal before it is
                        // displayed, so the dialog always gets a non-null message.
                        String message = TextUtils.isEmpty(resBody.result) ? "" : resBody.result;
                        DeviceInfoUtil.showDialogWithButtonRes(activity, message, R.string.payment_dialog_ok_str);
                    }
                }
            }

            @Override
            public void onBizError(JsonResponse response, RequestInfo request) {
                // Errors at the request stage are only displayed, without the tracking that
                // confirmPay does.
                DeviceInfoUtil.showDialogWithButtonRes(activity, response.getRspDesc(), R.string.payment_dialog_ok_str);
            }

            @Override
            public void onError(ErrorInfo error, RequestInfo request) {
                DeviceInfoUtil.showDialogWithButtonRes(activity, error.getDesc(), R.string.payment_dialog_ok_str);
            }

            @Override
            public void onCanceled(CancelInfo cancel) {
            }
        });
    }

    /**
     * The first argument is stored as channelTag and the second as channelSubTag. Both are read
     * only when the flow opens the info-entry or credit-card verify screen, so they must be set
     * before checkCanBind.
     */
    public void setExtraInfo(String subTag, String channelSubTag) {
        this.channelTag = subTag;
        this.channelSubTag = channelSubTag;
    }
}
