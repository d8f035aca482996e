/*
 * Shows a rules page: on creation it binds its WebView, sets up the title bar and requests the
 * rule content, then renders the returned HTML in that WebView. A progress dialog that cannot be
 * cancelled covers the request and is closed first in each of the three callbacks. Failures show a
 * toast with the description carried by the error or the response. A success with no body or with
 * empty content leaves the page blank and shows no message.
 */
package com.lanvedor.me.point;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvedor.R;
import com.lanvedor.dialog.ProgressDialog;
import com.lanvedor.api.JourneyApi;
import com.lanvedor.me.point.entity.resbody.PointRuleResBody;
import com.lanvedor.service.component.activity.ActionBarActivity;
import com.lanvedor.util.TripUtils;
import com.qualerel.netframe.GatewayRequest;
import com.qualerel.netframe.RequestFactory;
import com.qualerel.netframe.ResponseCallback;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

/**
 * <p/>
 * Description:积分规则页
 */
public class PointRuleActivity extends ActionBarActivity {

    @BindView(R.id.webView)
    WebView webView;

    /**
     * Set only in the success callback; showRuleContent reads it, so it must be assigned before
     * that call.
     */
    private PointRuleResBody ruleResBody;
    private ProgressDialog progressDialog;

    private void showLoadingDialog() {
        // Each call builds a new dialog and replaces the field, so requestRule must call this
        // before show().
        progressDialog = new ProgressDialog(mActivity);
        progressDialog.setMessage("\u6b63\u5728\u52a0\u8f7d...");
        // Because the dialog is not cancelable, the key listener below is what lets back leave the
        // page while loading; it returns true for every key, so no key reaches the dialog's own
        // handling while it is shown.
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

    private void requestRule() {
        showLoadingDialog();
        progressDialog.show();
        // The request carries no body (null), and PointRuleResBody.class is passed as the response
        // type that onSuccess casts getPreParseResponseBody back to.
        sendRequest(RequestFactory.create(new GatewayRequest(JourneyApi.VIRTUAL_RULE), null, PointRuleResBody.class),
                new ResponseCallback() {
            @Override
            public void onBizError(JsonResponse response, RequestInfo info) {
                // Dismissed before the base handler and the toast in every callback, so the dialog
                // never stays up after the request ends, whatever the outcome.
                progressDialog.dismiss();
                super.onBizError(response, info);
                TripUtils.showToast((Context) mActivity, response.getRspDesc());
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo info) {
                progressDialog.dismiss();
                super.onError(errorInfo, info);
                TripUtils.showToast((Context) mActivity, errorInfo.getDesc());
            }

            @Override
            public void onSuccess(JsonResponse response, RequestInfo info) {
                progressDialog.dismiss();
                ruleResBody = (PointRuleResBody) response.getPreParseResponseBody();
                if (ruleResBody != null) {
                    // Both checks must pass before rendering; a null body or empty content loads
                    // nothing and the page stays blank.
                    if (!TextUtils.isEmpty(ruleResBody.content)) {
                        showRuleContent();
                    }
                }
            }
        });
    }

    private void showRuleContent() {
        // The content is passed as HTML with UTF-8 declared in the MIME type and a null encoding
        // argument.
        webView.loadData(ruleResBody.content, "text/html; charset=UTF-8", null);
    }

    private void initTitleBar() {
        setTitle("\u89c4\u5219");
        setBackEnabled();
        setNavigationIcon(R.drawable.arrow_common_backwhite_rest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_rule);
        // Must follow setContentView, since the binding looks up R.id.webView in the inflated
        // layout; requestRule then relies on webView already being set when the response arrives.
        ButterKnife.bind(this);
        initTitleBar();
        requestRule();
    }

    @Override
    protected void onNavigationClick() {
        // Leaves the page through onBackPressed before the base class handles the click.
        onBackPressed();
        super.onNavigationClick();
    }
}
