/*
 * Screen that shows whether the stored mobile number is linked to WeChat and lets the user link or
 * unlink it. onCreate binds views and sets up the toolbar, then initLogin builds the login helper
 * and progress dialog and starts the status query. Three state methods switch between the loading,
 * content and error panels. A tap on the row either confirms and calls unbindWechat, or starts a
 * WeChat login whose onSuccess callback passes the returned code to bindWechat. wechatBound and
 * the button label change together, and only on a successful server reply.
 */
package com.lanvedor.me;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvedor.R;
import com.lanvedor.dialog.ProgressDialog;
import com.lanvedor.api.JourneyApi;
import com.lanvedor.entity.reqbody.AppBindWXReqBody;
import com.lanvedor.entity.reqbody.AppUnBindWXReqBody;
import com.lanvedor.entity.reqbody.QueryBindStatusReqBody;
import com.lanvedor.entity.resbody.AppBindWXResBody;
import com.lanvedor.entity.resbody.QueryBindStatusResBody;
import com.lanvedor.me.share.WechatLoginFactory;
import com.lanvedor.service.component.activity.ActionBarActivity;
import com.lanvedor.service.component.widget.LoadErrLayout;
import com.lanvedor.service.module.prefs.AccountPrefs;
import com.lanvedor.util.TrackHelper;
import com.lanvedor.util.TripUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.qualerel.login.LoginCallback;
import com.qualerel.login.LoginFacade;
import com.qualerel.login.wechat.AuthResultParser;
import com.qualerel.netframe.GatewayRequest;
import com.qualerel.netframe.RequestFactory;
import com.qualerel.netframe.ResponseCallback;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.utils.ui.ToastUtils;
import com.qualerel.utils.string.BinaryFlagChecker;
import com.qualerel.utils.string.StringParser;
import com.qualerel.widget.dialog.ConfirmDialog;

import java.util.Map;

public class LanveDorAccountManagementActivity extends ActionBarActivity implements LoginCallback {
    @BindView(R.id.tv_bind)
    TextView tvBind;

    /**
     * Created in initLogin and used on every row tap to start WeChat login; it is reset in
     * onDestroy.
     */
    private LoginFacade loginHelper;
    @BindView(R.id.err_layout)
    LoadErrLayout errLayout;
    @BindView(R.id.rl_bind_wx)
    RelativeLayout rlBindWx;

    @BindView(R.id.loading_progress_bar)
    View loadingLayout;

    /**
     * Stays false until the status query, a bind or an unbind reports success. It chooses which
     * branch a row tap takes and which label is tracked.
     */
    private boolean wechatBound;

    /**
     * Created in initLoadingDialog, which must run before any request. Every callback of the three
     * requests dismisses it.
     */
    private ProgressDialog progressDialog;

    @Override
    protected String getTrackName() {
        return "chl_zhgl";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_account_manage);
        ButterKnife.bind(this);
        initToolbar();
        // Must follow ButterKnife.bind, because queryBindStatus immediately changes the visibility
        // of bound views.
        initLogin();
    }

    private void initToolbar() {
        setTitle("帐号管理");
        setBackEnabled();
        setNavigationIcon(R.drawable.arrow_common_backwhite_rest);

    }

    /**
     * Sends the login code together with the stored mobile number. The state changes only when
     * flag parses as true, and unparsable input counts as false. A successful reply with a false
     * flag just closes the dialog and shows nothing.
     */
    private void bindWechat(String code) {

        progressDialog.show();
        AppBindWXReqBody appBindWXReqBody = new AppBindWXReqBody();
        appBindWXReqBody.jsCode = code;
        appBindWXReqBody.mobile = AccountPrefs.getInstance(this).getMobile();

        GatewayRequest gatewayRequest = new GatewayRequest(JourneyApi.APP_BIND_WX);

        sendRequest(RequestFactory.create(gatewayRequest, appBindWXReqBody, AppBindWXResBody.class), new ResponseCallback() {
            @Override
            public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                progressDialog.dismiss();
                AppBindWXResBody bindResponseBody = response.getPreParseResponseBody();

                if (StringParser.parseBoolean(bindResponseBody.flag, false)) {
                    ToastUtils.show("绑定成功", mActivity);
                    wechatBound = true;
                    tvBind.setText("解除绑定");
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                super.onError(errorInfo, requestInfo);
                progressDialog.dismiss();
                ToastUtils.show("绑定不成功，请稍后再试", mActivity);
            }

            @Override
            public void onBizError(JsonResponse response, RequestInfo requestInfo) {
                super.onBizError(response, requestInfo);
                progressDialog.dismiss();
                // A business error whose raw content contains this code gets the generic toast.
                // Any other business error shows the server's description in an alert.
                if (response.getResponseContent().contains("LY01151210101")) {
                    ToastUtils.show("绑定不成功，请稍后再试", mActivity);
                } else {
                    ConfirmDialog.createAlert(mActivity, response.getRspDesc(), "知道了").show();
                }
            }
        });

    }

    private void initLogin() {
        loginHelper = new LoginFacade(new WechatLoginFactory());
        loginHelper.setActivity(this);
        initLoadingDialog();
        queryBindStatus();
    }

    private void initLoadingDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在加载...");
        progressDialog.setCancelable(false);
        // Pressing back while the dialog is showing also leaves the screen. Returning true
        // consumes every key, so other keys do nothing while it is showing.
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
     * Shows the loading panel, then the content panel on success or the error panel with a retry
     * on failure. Only a bindStatus that isOne accepts marks the account as bound; any other value
     * leaves wechatBound and the label as they were.
     */
    private void queryBindStatus() {
        showLoadingState();

        QueryBindStatusReqBody queryBindStatusReqBody = new QueryBindStatusReqBody();
        queryBindStatusReqBody.mobile = AccountPrefs.getInstance(this).getMobile();

        GatewayRequest gatewayRequest = new GatewayRequest(JourneyApi.QUERY_BIND_STATUS);

        sendRequest(RequestFactory.create(gatewayRequest, queryBindStatusReqBody, QueryBindStatusResBody.class), new ResponseCallback() {
            @Override
            public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                progressDialog.dismiss();
                showContentState();
                QueryBindStatusResBody resBody = response.getPreParseResponseBody();

                if (BinaryFlagChecker.isOne(resBody.bindStatus)) {
                    wechatBound = true;
                    tvBind.setText("解除绑定");
                }
            }


            @Override
            public void onBizError(JsonResponse response, RequestInfo requestInfo) {
                super.onBizError(response, requestInfo);
                progressDialog.dismiss();
                showErrorState();
            }


            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                super.onError(errorInfo, requestInfo);
                progressDialog.dismiss();
                showErrorState();
            }
        });
    }

    /**
     * Parses the reply into AppBindWXResBody as well. A flag of true switches the state back to
     * unbound and the label to the bind text.
     */
    private void unbindWechat() {
        progressDialog.show();
        AppUnBindWXReqBody appUnBindWXReqBody = new AppUnBindWXReqBody();
        appUnBindWXReqBody.mobile = AccountPrefs.getInstance(this).getMobile();

        GatewayRequest gatewayRequest = new GatewayRequest(JourneyApi.APP_UNBIND_WX);

        sendRequest(RequestFactory.create(gatewayRequest, appUnBindWXReqBody, AppBindWXResBody.class), new ResponseCallback() {
            @Override
            public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                progressDialog.dismiss();
                AppBindWXResBody unbindResponseBody = response.getPreParseResponseBody();
                if (StringParser.parseBoolean(unbindResponseBody.flag, false)) {
                    ToastUtils.show("解绑成功", mActivity);
                    wechatBound = false;
                    tvBind.setText("立即绑定");
                }
            }

            @Override
            public void onBizError(JsonResponse response, RequestInfo requestInfo) {
                super.onBizError(response, requestInfo);
                // Both failure paths show the same toast and keep the current bound state.
                ToastUtils.show("暂不支持解绑,请稍后再试", mActivity);
                progressDialog.dismiss();
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                super.onError(errorInfo, requestInfo);
                ToastUtils.show("暂不支持解绑,请稍后再试", mActivity);
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Both the error tap and the no-result tap rerun queryBindStatus, which passes back through
     * the loading panel.
     */
    private void showErrorState() {
        rlBindWx.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        errLayout.setVisibility(View.VISIBLE);

        errLayout.setNoResultBtnText(R.string.common_nowifi_button_retry);

        errLayout.showNoResult("抱歉  服务器迷路了", R.drawable.icon_no_result);

        errLayout.setErrorClickListener(new LoadErrLayout.ErrorClickListener() {
            @Override
            public void onErrorClick() {
                queryBindStatus();
            }

            @Override
            public void onNoResultClick() {
                queryBindStatus();
            }
        });
    }

    private void showContentState() {
        rlBindWx.setVisibility(View.VISIBLE);
        errLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
    }

    private void showLoadingState() {
        rlBindWx.setVisibility(View.GONE);
        errLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * A WeChat API handle is created on each tap. If WeChat is not installed, a toast is shown and
     * nothing is tracked. When bound, the confirm button runs unbindWechat. When not bound, login
     * starts with this activity as the callback, so the result arrives in onCancel, onError or
     * onSuccess below.
     */
    @OnClick(R.id.rl_bind_wx)
    public void onViewClicked() {
        IWXAPI api;

        api = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID");
        if (!api.isWXAppInstalled()) {
            ToastUtils.show("您暂未安装微信", mActivity);
        } else {

            if (wechatBound) {
                ConfirmDialog.createConfirm(mActivity, "解除绑定后，将无法通过此微信号查看该差旅账号数据，确定解绑吗？",
                        "确定", "暂不解绑", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                unbindWechat();
                            }
                        }, null).show();
            } else {
                loginHelper.login("4", this);
            }
            // wechatBound is read before any request finishes, so the event records the action the
            // user chose, not its outcome.
            TrackHelper.trackBusinessEvent(mActivity, "chl_zhgl", "微信", wechatBound ? "解绑" : "绑定");
        }
    }

    @Override
    protected void onNavigationClick() {
        super.onNavigationClick();
        onBackPressed();
    }

    /**
     * Navigation clicks and the progress dialog's back key also end up here, so the page event is
     * sent on every one of these exits.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        TripUtils.sendToPage(mActivity, "chl_zhgl", "返回");
    }


    @Override
    public void onCancel(String s) {
        ToastUtils.show(s, mActivity);
    }

    @Override
    public void onError(String s) {
        ToastUtils.show(s, mActivity);
    }

    /**
     * The auth result is parsed from the map, and its code starts the bind request.
     */
    @Override
    public void onSuccess(String s, Map<String, Object> map) {
        AuthResultParser parser = new AuthResultParser();
        bindWechat(parser.parse(map).code);
    }

    @Override
    protected void onDestroy() {
        // The login helper is reset before the superclass teardown.
        loginHelper.reset();
        super.onDestroy();
    }
}
