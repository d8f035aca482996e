/*
 * Collects a card's CVV2 code and passes it, with card data from the launch bundle, to
 * BankCardPayHelper.payByBankCard. getBundle writes the bundle with the same keys readArguments
 * reads, so the two must stay in step. onCreate calls c_2.a().a(this) and onDestroy calls
 * c_2.a().b(this). The onEvent methods finish the screen on PayCloseEvent or PayTextHolder and
 * recolour the input on PayStatus.
 */
package com.lanvedor.service.module.pay.bankcard;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import b.a.b.c_2;

import com.lanvedor.R;
import com.lanvedor.service.module.pay.BankCardPayHelper;
import com.lanvedor.service.module.pay.PayBaseActivity;
import com.lanvedor.service.module.pay.model.PayTextHolder;
import com.lanvedor.service.module.pay.model.PayStatus;
import com.lanvedor.service.module.pay.event.PayCloseEvent;
import com.lanvedor.service.module.pay.entity.reqbody.PaymentReq;

/**
 * 通用信用卡支付
 */
public class PaymentCommonCreditCardVerifyActivity extends PayBaseActivity implements View.OnClickListener {

    private EditText cvvInput;
    private Button nextButton;
    private PaymentReq paymentReq;
    private String cardNo;
    private String bindCardCode;
    private String bindMobile;
    private String canCashBack;
    private String requestDelay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionBarBackground(this.getResources().getDrawable(R.color.main_white));
        // 添加返回按钮
        setNavigationIcon(R.drawable.arrow_common_back_rest);

        setContentView(R.layout.payment_common_bankcard_verify_activity);
        // Arguments are read before the views, and the watcher comes last because it needs
        // cvvInput from initViews.
        readArguments();
        initViews();
        setupCvvWatcher();

        // Paired with c_2.a().b(this) in onDestroy.
        c_2.a().a(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        c_2.a().b(this);

    }

    private void readArguments() {
        Bundle bundle = getIntent().getExtras();
        // Without extras every field stays null.
        if (bundle != null) {
            paymentReq = (PaymentReq) bundle.getSerializable("pay_request");
            cardNo = bundle.getString("card_no");
            bindCardCode = bundle.getString("bind_card_code");
            bindMobile = bundle.getString("bind_mobile");
            canCashBack = bundle.getString("can_cash_back");
            requestDelay = bundle.getString("request_delay");
        }
    }

    private void initViews() {
        cvvInput = (EditText) findViewById(R.id.et_cvv2);
        nextButton = (Button) findViewById(R.id.btn_next);
        // Starts disabled until the watcher sees text.
        nextButton.setEnabled(false);
        nextButton.setOnClickListener(this);
        focusCvvDelayed();
    }

    private void focusCvvDelayed() {
        Handler h = new Handler();
        // After 200 ms, focuses the field and asks for the keyboard with flag 1,
        // InputMethodManager.SHOW_IMPLICIT.
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                cvvInput.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(cvvInput, 1);
            }
        }, 200);
    }

    private void setupCvvWatcher() {
        setTitle("付款确认");
        cvvInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables Next on any non-empty text, spaces included, while onClick sends the
                // trimmed value; non-empty text also resets the colour to main_primary, undoing
                // the orange set by onEvent(PayStatus).
                if (s != null) {
                    String text = s.toString();
                    nextButton.setEnabled(text.length() > 0);
                    if (text.length() > 0) {
                        cvvInput.setTextColor(getResources().getColor(R.color.main_primary));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public static Bundle getBundle(PaymentReq payReq,
                                   String cardNo, String bindCardCode, String bindMobile, String canCashBack, String requestDelay) {
        // Keys must match readArguments: for example cardNo is stored under "card_no" and read
        // back from "card_no" into cardNo.
        Bundle bundle = new Bundle();
        bundle.putSerializable("pay_request", payReq);
        bundle.putString("bind_card_code", bindCardCode);
        bundle.putString("card_no", cardNo);
        bundle.putString("bind_mobile", bindMobile);
        bundle.putString("can_cash_back", canCashBack);
        bundle.putString("request_delay", requestDelay);
        return bundle;
    }

    /**
     * 埋点事件，当前为空实现
     */
    private void trackEvent(String event) {
    }

    /**
     * 返回事件
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed and reads paymentReq.projectTag, building "cvv2_back_"
        // plus the tag.
        trackEvent("cvv2_back_" + paymentReq.projectTag);
    }

    @Override
    public void onClick(View v) {
        if (v == nextButton) {
            trackEvent("cvv2_next_" + paymentReq.projectTag);
            // A new helper per tap gets the cash-back and delay strings, then the request, bind
            // code, mobile, card number and trimmed CVV2.
            BankCardPayHelper helper = new BankCardPayHelper(mActivity);
            helper.setExtraInfo(canCashBack, requestDelay);
            helper.payByBankCard(paymentReq, bindCardCode, bindMobile, cardNo, cvvInput.getText().toString().trim());
        }
    }

    @Override
    protected void onNavigationClick() {
        onBackPressed();
    }

    public void onEvent(PayCloseEvent event) {
        finish();
    }

    public void onEvent(PayStatus status){
        // Orange marks the input after a PayStatus arrives; the next non-empty edit turns it back
        // to main_primary.
        cvvInput.setTextColor(getResources().getColor(R.color.main_orange));
    }

    public void onEvent(PayTextHolder evnet) {
        finish();
    }
}
