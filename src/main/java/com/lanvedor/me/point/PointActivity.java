/*
 * Screen that shows the member's consecutive sign-in count and point total, fetched once when the
 * screen is created. onCreate binds the views and sets up the toolbar, then loadPoints shows a
 * blocking loading dialog and sends a request carrying the stored member id. Each callback
 * dismisses the dialog before acting, and a successful response fills the two text views. Tapping
 * the detail link records a tracking event and opens PointDetailActivity.
 */
package com.lanvedor.me.point;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvedor.R;
import com.lanvedor.dialog.ProgressDialog;
import com.lanvedor.api.JourneyApi;
import com.lanvedor.me.point.entity.reqbody.PointReqBody;
import com.lanvedor.me.point.entity.resbody.PointResBody;
import com.lanvedor.service.component.activity.ActionBarActivity;
import com.lanvedor.service.module.prefs.AccountPrefs;
import com.lanvedor.util.TripUtils;
import com.qualerel.netframe.GatewayRequest;
import com.qualerel.netframe.RequestFactory;
import com.qualerel.netframe.ResponseCallback;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

public class PointActivity extends ActionBarActivity {

    @BindView(R.id.tv_login_day)
    TextView tvLoginDay;
    @BindView(R.id.tv_point)
    TextView tvPoint;

    private PointResBody pointResult;
    private ProgressDialog loadingDialog;

    @Override
    protected String getTrackName() {
        return "chl_hyzx";
    }

    /**
     * The tracking event is recorded after the default back handling. It fires whenever this
     * method runs, including when it is called from the dialog key listener or from
     * onNavigationClick.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        TripUtils.trackPageView(mActivity, "chl_hyzx", "返回");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point);
        // Views must be bound before loadPoints, because the response callback writes into
        // tvLoginDay and tvPoint.
        ButterKnife.bind(this);

        setupToolbar();
        loadPoints();
    }

    private void setupToolbar() {
        setTitle("已连续登录");
        setBackEnabled();
        setNavigationIcon(R.drawable.arrow_common_backwhite_rest);
    }

    private void initLoadingDialog() {
        loadingDialog = new ProgressDialog(mActivity);
        loadingDialog.setMessage("正在加载...");
        // Not cancelable, so neither an outside touch nor the default back handling can dismiss
        // it; the key listener below handles the back key instead.
        loadingDialog.setCancelable(false);
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    onBackPressed();
                    dialog.dismiss();
                }
                // Returning true consumes every key event, so only the back key has any effect
                // while the dialog is up. That key leaves the screen through onBackPressed and
                // then dismisses the dialog.
                return true;
            }
        });
    }

    private void loadPoints() {
        initLoadingDialog();
        loadingDialog.show();
        PointReqBody body = new PointReqBody();
        // The member id comes from stored account preferences. The request is sent once per screen
        // creation, and nothing here retries it.
        body.memberId = AccountPrefs.getInstance(this).getMemberId();
        sendRequest(RequestFactory.create(new GatewayRequest(JourneyApi.VIRTUAL_QUERY), body, PointResBody.class), new ResponseCallback() {
            @Override
            public void onBizError(JsonResponse response, RequestInfo requestInfo) {
                loadingDialog.dismiss();
                super.onBizError(response, requestInfo);
                TripUtils.showToast(mActivity, response.getRspDesc());
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                loadingDialog.dismiss();
                super.onError(errorInfo, requestInfo);
                TripUtils.showToast(mActivity, errorInfo.getDesc());
            }

            @Override
            public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                loadingDialog.dismiss();
                // The request above already parsed the body into a PointResBody, so only a cast is
                // needed here. A null body leaves both views untouched.
                pointResult = (PointResBody) response.getPreParseResponseBody();
                if(pointResult!=null){
                    // Empty or null values are skipped, so the view keeps whatever text the layout
                    // gives it.
                    if(!TextUtils.isEmpty(pointResult.signInNum))
                        tvLoginDay.setText(pointResult.signInNum);
                    if(!TextUtils.isEmpty(pointResult.totalDiligents))
                        tvPoint.setText(pointResult.totalDiligents);
                }
            }
        });
    }

    @OnClick(R.id.tv_point_detail)
    public void startActivity() {
        TripUtils.trackPageView(mActivity, "chl_hyzx", "积分明细");
        TripUtils.startActivity(this, PointDetailActivity.class);
    }

    @Override
    protected void onNavigationClick() {
        onBackPressed();
        super.onNavigationClick();
    }
}
