/*
 * Shows the trip folders passed in by the caller, lets the user pick one, and on the toolbar's
 * complete item sends a request that moves the given journey item into that folder. onCreate binds
 * views, reads the intent, then builds the toolbar, a non-cancelable loading dialog and the list,
 * in that order, because the list needs the folders from the intent. On success the activity
 * returns RESULT_OK with the journey's serial number and end state, then finishes; on a business
 * error it stays open and shows the server's message.
 */
package com.lanvedor.trip;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvedor.R;
import com.lanvedor.adapter.TripFolderAdapter;
import com.lanvedor.base.component.LoadingDialog;
import com.lanvedor.api.JourneyApi;
import com.lanvedor.util.TripUtils;
import com.lanvedor.entity.obj.JourneyItemObj;
import com.lanvedor.entity.reqbody.UpdateTripItemReqBody;
import com.lanvedor.entity.resbody.QueryTripResBody;
import com.lanvedor.service.component.activity.ActionBarActivity;
import com.lanvedor.service.module.prefs.AccountPrefs;
import com.qualerel.netframe.ResponseCallback;
import com.qualerel.netframe.RequestFactory;
import com.qualerel.netframe.GatewayRequest;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.utils.ui.ToastUtils;

import java.util.ArrayList;

/**
 * 行程移动时 展示夹列表
 */
public class TripFolderListActivity extends ActionBarActivity {


    private Unbinder unbinder;
    @BindView(R.id.rv_folder_list)
    RecyclerView rvFolderList;

    private LoadingDialog progressDialog;
    /**
     * Raw-typed cast from the "tripFolders" extra; it is null if the caller passed none, and it is
     * handed to the adapter as is.
     */
    private ArrayList<QueryTripResBody.JourneryFolderObj> folders;
    private TripFolderAdapter folderAdapter;
    /**
     * Its serial number, start and end times, description, full-day flag and files are copied
     * unchanged into the update request, so only the folder differs.
     */
    private JourneyItemObj journeyItem;

    private void readIntent() {
        Intent intent = getIntent();
        journeyItem = (JourneyItemObj) intent.getSerializableExtra("journeyItem");
        folders = (ArrayList) intent.getSerializableExtra("tripFolders");
    }


    /**
     * 移动行程到另一个行程夹
     */
    private void submitTripItem(QueryTripResBody.JourneryFolderObj folder) {
        // The dialog is shown before the request, and onBizError and onSuccess each dismiss it.
        progressDialog.show();

        UpdateTripItemReqBody body = new UpdateTripItemReqBody();
        body.memberId = AccountPrefs.getInstance(this).getMemberId();
        body.folderSerialNo = folder.folderSerialNo;
        body.journeySerialNo = journeyItem.journeySerialNo;
        body.startTime = journeyItem.startTime;
        body.endTime = journeyItem.endTime;
        body.desc = journeyItem.desc;
        body.fullDayFlag = journeyItem.fullDayFlag;
        body.files = journeyItem.files;

        sendRequest(RequestFactory.create(new GatewayRequest(JourneyApi.UPDATE_TRIP_ITEM), body), new ResponseCallback() {
            @Override
            public void onBizError(JsonResponse response, RequestInfo info) {
                ToastUtils.showToast(response.getRspDesc(), mActivity);
                progressDialog.dismiss();
            }

            @Override
            public void onSuccess(JsonResponse response, RequestInfo info) {
                progressDialog.dismiss();
                Intent intent = new Intent();
                intent.putExtra("journeySerialNo", journeyItem.journeySerialNo);
                // journeyState holds whatever TripUtils.isPast returns for the item's end time.
                intent.putExtra("journeyState", TripUtils.isPast(journeyItem.endTime));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    private void setupToolbar() {
        setTitle("行程移动");
        setBackEnabled();
        setNavigationIcon(R.drawable.arrow_common_backwhite_rest);

    }

    private void setupProgressDialog() {
        progressDialog = new LoadingDialog(mActivity);
        progressDialog.setLoadingText("数据提交中...");
        progressDialog.setCancelable(false);
        // Returning true consumes every key event, so the dialog does no key handling of its own.
        // Back instead runs the activity's onBackPressed and then dismisses the dialog, even
        // though setCancelable(false) is set.
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_BACK) {
                    onBackPressed();
                    dialogInterface.dismiss();
                }
                return true;
            }
        });
    }

    private void setupFolderList() {
        // The anonymous manager only forces canScrollVertically to true; otherwise it is a plain
        // vertical, non-reversed list.
        rvFolderList.setLayoutManager(new LinearLayoutManager(mActivity, OrientationHelper.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        });

        folderAdapter = new TripFolderAdapter(mActivity);
        folderAdapter.setData(folders);
        rvFolderList.setAdapter(folderAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trip_folder_list_layout);
        // Binding has to come before setupFolderList, which uses rvFolderList.
        unbinder = ButterKnife.bind(this);
        readIntent();
        setupToolbar();
        setupProgressDialog();
        setupFolderList();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_complete, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    protected void onDestroy() {
        // Unbinding clears rvFolderList before super.onDestroy runs; it relies on onCreate having
        // set unbinder.
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    protected void onNavigationClick() {
        super.onNavigationClick();
        // After the base handling, the navigation icon behaves like the back key.
        onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The complete item returns true whether or not a folder was chosen, so it is consumed
        // here; other items go to the superclass.
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.complete:
                // A folder must be selected in the adapter first; with none, a toast asks the user
                // to pick one and no request is sent.
                if (folderAdapter.getSelectedFolder() != null) {
                    submitTripItem(folderAdapter.getSelectedFolder());
                } else {
                    ToastUtils.showToast("请先选择行程夹", mActivity);
                }
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}
