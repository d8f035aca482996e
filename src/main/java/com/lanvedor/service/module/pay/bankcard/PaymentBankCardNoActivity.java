/*
 * Collects a bank card number, checks with the pay gateway whether it can be bound, and routes the
 * user by the answer. A text watcher enables the next button only while the field holds non-blank
 * text. A click sends the number through DeviceInfoUtil.encrypt, with the member id, in a can-bind
 * request. A state of "3" opens PaymentBankCardWriteInfoActivity in add-card mode; other states
 * and errors show a dialog. When onEvent receives a PayConfig, it returns the checked card number
 * to the caller as JSON and finishes. It relies on cardInfo having been stored by an earlier
 * successful check.
 */
package com.lanvedor.service.module.pay.bankcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;

import b.a.b.c_2;

import com.lanvedor.R;
import com.lanvedor.service.module.pay.PayBaseActivity;
import com.lanvedor.service.module.pay.entity.reqbody.BankCardCanBindReqBody;
import com.lanvedor.service.module.pay.entity.resbody.BankCardCanBindResBody;
import com.lanvedor.service.module.pay.util.DeviceInfoUtil;
import com.lanvedor.service.module.pay.util.EditTextClearHelper;
import com.lanvedor.service.module.pay.api.PayServiceType;
import com.lanvedor.service.module.pay.model.PayConfig;
import com.lanvedor.service.module.prefs.AccountPrefs;
import com.lanvedor.service.module.traveler.menu.ConfirmActionView;
import com.lanvedor.widget.menu.ActionSheet;
import com.qualerel.netframe.RequestFactory;
import com.qualerel.netframe.ResponseListener;
import com.qualerel.netframe.GatewayRequest;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.widget.edittext.DivisionEditText;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentBankCardNoActivity extends PayBaseActivity {

    private DivisionEditText cardNoEditText;
    private Button nextButton;
    /**
     * Body of the last successful can-bind response; null until one arrives, and read later by
     * onEvent to build the activity result.
     */
    private BankCardCanBindResBody cardInfo;

    private TextWatcher cardNoWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every edit, so the button tracks the field: an empty or whitespace-only
            // result disables it, anything else enables it.
            nextButton.setEnabled(!TextUtils.isEmpty(cardNoEditText.getResult().trim()));
        }
    };

    private void initViews() {
        cardNoEditText = (DivisionEditText) findViewById(R.id.card_no);
        cardNoEditText.addTextChangedListener(cardNoWatcher);
        nextButton = (Button) findViewById(R.id.next);
        // Starts disabled because the watcher only fires on edits, and the field is empty when the
        // screen opens.
        nextButton.setEnabled(false);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the same trimmed result that the watcher tests when deciding whether the
                // button is enabled.
                bindCard(cardNoEditText.getResult().trim());
            }
        });
        ImageView clearButton = (ImageView) findViewById(R.id.edit_clear);
        EditTextClearHelper.bindClearButton(cardNoEditText, clearButton);
        cardNoEditText.requestFocus();
        showKeyboard();
    }

    private void bindCard(String cardNo) {
        BankCardCanBindReqBody reqBody = new BankCardCanBindReqBody();
        // The card number is encrypted before it goes into the request body; the plain value is
        // not kept on this activity.
        reqBody.cardNo = DeviceInfoUtil.encrypt(cardNo);
        reqBody.memberId = AccountPrefs.getInstance(mActivity).getMemberId();
        sendRequestBindDialog(RequestFactory.createRequest(new GatewayRequest(PayServiceType.JIN_FU_CAN_BIND), reqBody,
                BankCardCanBindResBody.class), new ResponseListener() {
            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                DeviceInfoUtil.showDialogWithButtonRes(mActivity, errorInfo.getDesc(), R.string.payment_dialog_ok_str);
            }

            @Override
            public void onCanceled(CancelInfo cancelInfo) {
            }

            @Override
            public void onBizError(JsonResponse response, RequestInfo info) {
                DeviceInfoUtil.showDialogWithButtonRes(mActivity, response.getRspDesc(), R.string.payment_dialog_ok_str);
            }

            @Override
            public void onSuccess(JsonResponse response, RequestInfo info) {
                // A null parsed body falls through both branches, so nothing is shown and cardInfo
                // is left null.
                cardInfo = (BankCardCanBindResBody) response.getPreParseResponseBody();
                if (cardInfo != null) {
                    // Only the state "3" moves on to the info-entry screen, passing the bank name,
                    // card number and card type from the response. Every other state shows the
                    // server's stateDesc in an OK dialog and stays on this screen.
                    if ("3".equals(cardInfo.state)) {
                        PaymentBankCardWriteInfoActivity.runAddCardMode(mActivity, cardInfo.bankName, cardInfo.cardNo, cardInfo.cardType);
                    } else {
                        DeviceInfoUtil.showDialogWithButtonRes(mActivity, cardInfo.stateDesc, R.string.payment_dialog_ok_str);
                    }
                }
            }
        });
    }

    private void showKeyboard() {
        // Deferred by 100 ms because initViews runs inside onCreate, before the window is shown.
        // The InputMethodManager lookup is null-checked before use.
        cardNoEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(cardNoEditText, 0);
                }
            }
        }, 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarBackground(getResources().getDrawable(R.color.main_white));
        setNavigationIcon(R.drawable.arrow_common_back_rest);
        setContentView(R.layout.payment_bank_card_no);
        initViews();
        setTitle("添加常用银行卡");
        c_2.a().a(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 0 is the id that onOptionsItemSelected matches to open the supported-bank list.
        MenuItem item = menu.add(0, 0, 0, "");
        ConfirmActionView view = new ConfirmActionView(this);
        new ActionSheet.MenuPopupBuilder().setType(2).create().bindToMenuItem(this, item, view);
        view.getConfirmView().setText("支持的银行");
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        c_2.a().b(this);
    }

    /**
     * Builds a JSON object holding cardNo from cardInfo, which only the can-bind onSuccess
     * callback assigns. It returns that object as the "bindResult" extra with RESULT_OK, then
     * closes the screen. A JSONException is only printed, and the result is still sent.
     */
    public void onEvent(PayConfig payConfig) {
        Intent intent = new Intent();
        JSONObject object = new JSONObject();
        try {
            object.put("cardNo", cardInfo.cardNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent.putExtra("bindResult", object.toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 0:
                startActivity(new Intent(mActivity, PaymentBankCardSupportListActivity.class));
                break;
        }
        // Returns true for every item; ids other than 0 do nothing.
        return true;
    }

    @Override
    protected void onNavigationClick() {
        onBackPressed();
    }
}
