/*
 * Screen where a user writes feedback and gives a contact phone number. onCreate binds views, sets
 * up the toolbar, builds the progress dialog and prepares the inputs. The phone field is prefilled
 * with the stored mobile number, and a watcher keeps the character counter current. A submit tap
 * runs validateInput and, only if it passes, submitFeedback. submitFeedback sends the text, the
 * phone and, when logged in, the member id, then closes the screen on success.
 */
package com.lanvedor.me;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvedor.R;
import com.lanvedor.dialog.ProgressDialog;
import com.lanvedor.api.JourneyApi;
import com.lanvedor.entity.reqbody.FeedbackReqBody;
import com.lanvedor.service.component.activity.ActionBarActivity;
import com.lanvedor.service.component.widget.PhoneInputBase;
import com.lanvedor.service.module.account.input.PasswordInputWrapper;
import com.lanvedor.service.module.prefs.AccountPrefs;
import com.lanvedor.util.TripUtils;
import com.qualerel.netframe.GatewayRequest;
import com.qualerel.netframe.RequestFactory;
import com.qualerel.netframe.ResponseCallback;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.widget.edittext.AutoClearEditText;

public class LanveDorFeedbackActivity extends ActionBarActivity {

    @BindView(R.id.et_content)
    EditText etContent;

    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @BindView(R.id.tv_word_count)
    TextView tvWordCount;

    private PhoneInputBase phoneInput;

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_layout);
        ButterKnife.bind(this);
        initToolbar();
        initLoadingDialog();
        initInputs();
    }

    private void initInputs() {
        // The phone field is wrapped so that reads and writes go through the PhoneInputBase API.
        // The stored mobile number is copied in only when it is non-empty.
        AutoClearEditText editText = (AutoClearEditText) findViewById(R.id.et_phone);
        phoneInput = new PasswordInputWrapper(editText);
        if (!TextUtils.isEmpty(AccountPrefs.getInstance(mActivity).getMobile())) {
            phoneInput.setPhone(AccountPrefs.getInstance(mActivity).getMobile());
        }

        tvWordCount.setText("0/200");
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // The counter uses the untrimmed length and typing is not blocked. For example, 201
            // characters shows "201/200" and a toast after every further change until the text is
            // shortened.
            @Override
            public void afterTextChanged(Editable s) {
                int length = s.toString().length();
                tvWordCount.setText(String.valueOf(length) + "/200");
                if (length > 200) {
                    TripUtils.showToast(mActivity, "最多输入200字");
                }
            }
        });
    }

    private void initToolbar() {
        setTitle("意见反馈");
        setBackEnabled();
        setNavigationIcon(R.drawable.arrow_common_backwhite_rest);

    }

    private void initLoadingDialog() {
        progressDialog = new ProgressDialog(mActivity);
        progressDialog.setMessage("提交中...");
        progressDialog.setCancelable(false);
        // The back key leaves the screen as well as dismissing the dialog, and returning true
        // consumes every other key.
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    onBackPressed();
                    dialog.dismiss();
                }
                return true;
            }
        });
    }

    /**
     * memberId is set only for a logged-in user and is otherwise left at the body's default. The
     * content is trimmed before sending.
     */
    private void submitFeedback() {
        progressDialog.show();
        FeedbackReqBody body = new FeedbackReqBody();
        if (AccountPrefs.getInstance(mActivity).isLoggedIn()) {
            body.memberId = AccountPrefs.getInstance(this).getMemberId();
        }

        body.suggestContent = etContent.getText().toString().trim();
        body.mobile = phoneInput.getPhone();

        GatewayRequest gatewayRequest = new GatewayRequest(JourneyApi.SUBMIT_FEEDBACK);

        // No response body is parsed; success alone shows the thank-you toast and finishes the
        // activity.
        sendRequest(RequestFactory.createWithoutResBody(gatewayRequest, body), new ResponseCallback() {
            @Override
            public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                progressDialog.dismiss();
                TripUtils.showToast(mActivity, "提交成功，感谢您的反馈");
                finish();
            }


            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                super.onError(errorInfo, requestInfo);
                progressDialog.dismiss();

                // Both failure paths dismiss the dialog and show the message from the reply,
                // keeping the screen and the text open for another try.
                TripUtils.showToast(mActivity, errorInfo.getDesc());
            }

            @Override
            public void onBizError(JsonResponse response, RequestInfo requestInfo) {
                super.onBizError(response, requestInfo);
                progressDialog.dismiss();
                TripUtils.showToast(mActivity, response.getRspDesc());
            }
        });
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        if (validateInput()) {
            submitFeedback();
        }
    }

    @Override
    protected void onNavigationClick() {
        super.onNavigationClick();
        onBackPressed();
    }

    /**
     * The checks run in order and only the first failing one shows its toast. Content must be
     * non-blank and at most 200 characters after trimming. The phone must be non-empty, exactly 11
     * characters after trimming and start with "1". For example, "2345678901" (10 characters)
     * fails the length check, while "23456789012" passes it and fails the prefix check.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
            TripUtils.showToast(mActivity, "请输入反馈内容");
            etContent.requestFocus();
        } else if (TextUtils.getTrimmedLength(etContent.getText()) > 200) {
            TripUtils.showToast(mActivity, "最多输入200字");
            etContent.requestFocus();
        } else if (TextUtils.isEmpty(phoneInput.getPhone())) {
            TripUtils.showToast(mActivity, "请输入您的联系电话");
        } else if (TextUtils.getTrimmedLength(phoneInput.getPhone()) != 11) {
            TripUtils.showToast(mActivity, "请输入正确的手机号");
        } else if (TextUtils.getTrimmedLength(phoneInput.getPhone()) == 11 && !phoneInput.getPhone().startsWith("1")) {
            TripUtils.showToast(mActivity, "请输入正确的联系电话");
        } else {
            return true;
        }
        return false;
    }
}
