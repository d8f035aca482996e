/*
 * Screen that lists the member's point detail records, with a toolbar menu entry that opens
 * PointRuleActivity. onCreate binds the RecyclerView and sets up the toolbar, then loadDetails
 * shows a blocking loading dialog and requests the records for the stored member id. Every
 * callback dismisses the dialog first. Only a success with a non-empty list reaches setupList,
 * which gives the RecyclerView a vertical layout manager and a PointAdapter over that list.
 */
package com.lanvedor.me.point;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvedor.R;
import com.lanvedor.dialog.ProgressDialog;
import com.lanvedor.api.JourneyApi;
import com.lanvedor.me.point.entity.reqbody.PointDetailReqBody;
import com.lanvedor.me.point.entity.resbody.PointDetailResBody;
import com.lanvedor.service.component.activity.ActionBarActivity;
import com.lanvedor.service.module.prefs.AccountPrefs;
import com.lanvedor.util.TripUtils;
import com.qualerel.netframe.GatewayRequest;
import com.qualerel.netframe.RequestFactory;
import com.qualerel.netframe.ResponseCallback;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

public class PointDetailActivity extends ActionBarActivity {

    @BindView(R.id.rv_point_detail)
    RecyclerView rvPointDetail;

    private PointDetailResBody detailResult;
     private ProgressDialog loadingDialog;

    /**
     * The tracking event runs after the default back handling. This method is also reached from
     * the dialog's key listener and from onNavigationClick.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        TripUtils.trackPageView(mActivity, "chl_jfmx", "返回");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_detail);
        ButterKnife.bind(this);

        setupToolbar();
        loadDetails();
    }

    private void setupToolbar() {
        setTitle("明细");
        setBackEnabled();
        setNavigationIcon(R.drawable.arrow_common_backwhite_rest);
    }

    private void initLoadingDialog() {
        loadingDialog = new ProgressDialog(mActivity);
        loadingDialog.setMessage("正在加载...");
        loadingDialog.setCancelable(false);
        // The dialog is not cancelable, so while it loads this listener handles the back key. Back
        // calls onBackPressed and then dismisses the dialog, and returning true swallows every
        // other key.
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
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

    private void loadDetails() {
        initLoadingDialog();
        loadingDialog.show();
        PointDetailReqBody body = new PointDetailReqBody();
        body.memberId = AccountPrefs.getInstance(this).getMemberId();
        sendRequest(RequestFactory.create(new GatewayRequest(JourneyApi.VIRTUAL_LIST), body, PointDetailResBody.class), new ResponseCallback() {
            @Override
            public void onBizError(JsonResponse response, RequestInfo requestInfo) {
                loadingDialog.dismiss();
                // The base handling runs before the toast, which shows the response's description
                // of the business failure.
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
                detailResult = (PointDetailResBody) response.getPreParseResponseBody();
                // A null body, a null list or an empty list skips setupList. The RecyclerView then
                // has no adapter and stays blank, and no empty-state message is shown.
                if(detailResult!=null && detailResult.virtualInfoList!=null && detailResult.virtualInfoList.size()>0){
                    setupList();

                }

            }
        });

    }

    /**
     * Reads detailResult, so it must run only after onSuccess has stored a non-empty list. The
     * adapter shows every entry in list order, top to bottom.
     */
    private void setupList() {
        PointAdapter adapter = new PointAdapter(this,detailResult.virtualInfoList);
        rvPointDetail.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvPointDetail.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_point_rule, menu);
        // The base class's result decides whether the menu holding the rule item is shown.
        return super.onCreateOptionsMenu(menu);
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // true marks the rule item as handled here. Any other item goes to the base class, and its
        // result is returned instead.
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.rule:
                TripUtils.trackPageView(mActivity, "chl_jfmx", "规则");
                startActivity(new Intent(this, PointRuleActivity.class));
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected void onNavigationClick() {
        onBackPressed();
        super.onNavigationClick();
    }
}
