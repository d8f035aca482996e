package com.lanvedor.me;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import b.a.b.c_2;

import com.lanvedor.R;
import com.lanvedor.api.JourneyApi;
import com.lanvedor.dialog.ProgressDialog;
import com.lanvedor.entity.reqbody.GetVerificationCodeReqBody;
import com.lanvedor.entity.reqbody.LoginReqBody;
import com.lanvedor.entity.resbody.LoginResBody;
import com.lanvedor.service.component.widget.PhoneInputBase;
import com.lanvedor.service.global.prefs.UserSession;
import com.lanvedor.service.module.account.input.MobileVerifyController;
import com.lanvedor.service.module.account.thirdlogin.AccountNetCallback;
import com.lanvedor.service.module.account.thirdlogin.BackgroundActivity;
import com.lanvedor.util.TripUtils;
import com.qualerel.netframe.GatewayRequest;
import com.qualerel.netframe.RequestFactory;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

/**
 * Login with mobile number and SMS verification code. A successful login is saved through
 * UserSession, announced with the business_travel_login broadcast and returned as RESULT_OK.
 * Leaving the screen, logged in or not, posts the "login_source" extra on the event bus, which
 * LoginInterceptor and WebHybirdAction wait for.
 */
public class LoginActivity extends BackgroundActivity implements View.OnClickListener {

    private EditText etMobile;
    private EditText etVerifyCode;
    private TextView tvSendCode;
    private Button btnLogin;

    private PhoneInputBase mobileInput;
    private MobileVerifyController verifyController;
    private ProgressDialog progressDialog;
    private String loginSource;
    private boolean sourcePosted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitle("登录");
        loginSource = getIntent().getStringExtra("login_source");

        etMobile = (EditText) findViewById(R.id.et_login_mobile);
        etVerifyCode = (EditText) findViewById(R.id.et_verify_code);
        tvSendCode = (TextView) findViewById(R.id.tv_send_code);
        btnLogin = (Button) findViewById(R.id.btn_login);

        mobileInput = new PhoneInputBase(etMobile);
        verifyController = new MobileVerifyController(this, etVerifyCode, tvSendCode);
        tvSendCode.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        initLoadingDialog();
    }

    private void initLoadingDialog() {
        progressDialog = new ProgressDialog(mActivity);
        progressDialog.setMessage("正在登录...");
        progressDialog.setCancelable(false);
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
     * The number must have 11 digits and start with 1; the first failure is shown.
     */
    private boolean checkMobile(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入手机号");
        } else if (mobile.length() != 11 || !mobile.startsWith("1")) {
            showToast("请输入正确的手机号");
        } else {
            return true;
        }
        etMobile.requestFocus();
        return false;
    }

    private void sendVerifyCode() {
        String mobile = mobileInput.getPhone();
        if (!checkMobile(mobile)) {
            return;
        }
        GetVerificationCodeReqBody reqBody = new GetVerificationCodeReqBody();
        reqBody.mobile = mobile;
        // Errors fall back to AccountNetCallback's toast; success starts the resend countdown.
        verifyController.sendVerifyRequest(JourneyApi.SEND_VERIFY_CODE, reqBody, null);
    }

    private void login() {
        String mobile = mobileInput.getPhone();
        if (!checkMobile(mobile)) {
            return;
        }
        String code = etVerifyCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            etVerifyCode.requestFocus();
            return;
        }

        progressDialog.show();
        LoginReqBody reqBody = new LoginReqBody();
        reqBody.mobile = mobile;
        reqBody.verifyCode = code;
        sendRequest(RequestFactory.create(new GatewayRequest(JourneyApi.LOGIN), reqBody, LoginResBody.class),
                new AccountNetCallback(mActivity) {
                    @Override
                    public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                        progressDialog.dismiss();
                        LoginResBody loginInfo = response.getPreParseResponseBody();
                        if (loginInfo == null || TextUtils.isEmpty(loginInfo.memberId)) {
                            showMessage("登录失败，请稍后再试");
                            return;
                        }
                        onLoginSuccess(loginInfo);
                    }

                    @Override
                    public void onBizError(JsonResponse response, RequestInfo requestInfo) {
                        progressDialog.dismiss();
                        super.onBizError(response, requestInfo);
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                        progressDialog.dismiss();
                        super.onError(errorInfo, requestInfo);
                    }
                });
    }

    /**
     * The session is saved before the broadcast, so receivers already read the logged-in state.
     */
    private void onLoginSuccess(LoginResBody loginInfo) {
        UserSession.saveLogin(mActivity, loginInfo);
        TripUtils.sendLocalBroadcast(mActivity, "business_travel_login");
        showToast("登录成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send_code:
                sendVerifyCode();
                break;
            case R.id.btn_login:
                login();
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        // Posted once, whichever way the screen closes, so waiting routes are released.
        if (!sourcePosted) {
            sourcePosted = true;
            c_2.a().c(loginSource == null ? "" : loginSource);
        }
        super.finish();
    }
}
