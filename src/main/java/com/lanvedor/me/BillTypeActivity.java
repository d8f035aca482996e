/*
 * Shows the bill types passed in the intent as a reorderable list, returns the one the user
 * selects, and lets the user add a custom type through a dialog that posts it to the gateway.
 * onCreate binds the views, reads the extras, then builds the title, adapter and drag helper. The
 * adapter reports a selection, which calls onBackPressed and returns the selected type under
 * "select". It reports an emptied list, which shows the empty view. Drag starts arrive through
 * DragStartListener.onStartDrag and go to the ItemTouchHelper.
 */
package com.lanvedor.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvedor.R;
import com.lanvedor.adapter.BillTypeAdapter;
import com.lanvedor.api.JourneyApi;
import com.lanvedor.util.TripUtils;
import com.lanvedor.entity.reqbody.InsertBillTypeReqBody;
import com.lanvedor.entity.resbody.InsertBillTypeResBody;
import com.lanvedor.entity.resbody.QueryBillTypeResBody;
import com.lanvedor.service.component.activity.ActionBarActivity;
import com.lanvedor.service.component.widget.LoadErrLayout;
import com.lanvedor.service.module.prefs.AccountPrefs;
import com.lanvedor.widget.BusinessTripDialog;
import com.lanvedor.widget.CreateNewBillTypeDialog;
import com.lanvedor.widget.drag.helper.BillTypeTouchCallback;
import com.lanvedor.widget.drag.helper.DragStartListener;
import com.qualerel.netframe.RequestFactory;
import com.qualerel.netframe.ResponseCallback;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.netframe.GatewayRequest;
import com.qualerel.utils.CollectionUtils;

import java.util.ArrayList;

//账单类型设置
@SuppressWarnings("unchecked")
public class BillTypeActivity extends ActionBarActivity implements DragStartListener {

    @BindView(R.id.rv_bill_type)
    RecyclerView rvBillType;
    @BindView(R.id.tv_bill_type_custom)
    TextView tvBillTypeCustom;
    @BindView(R.id.err_layout)
    LoadErrLayout errLayout;

    private Unbinder butterKnifeUnbinder;

    // 支出类型:1
    public static final String EXTRA_TYPE = "type";
    // 用于默认选择
    public static final String EXTRA_SERIAL_NO = "serialNo";
    /**
     * Key of the serialized bill type list, cast without a type check, hence the suppressed
     * warning.
     */
    public static final String EXTRA_BILL_TYPE_LIST = "billTypeList";

    /**
     * "1" gives the expense title and any other value, including null, the income title; it is
     * also sent as the type of new entries.
     */
    private String billType;
    /**
     * Never null after readIntentExtras, so the insert callback can append to it.
     */
    private ArrayList<QueryBillTypeResBody.BillTypeEntity> billTypes = new ArrayList<>();

    private BillTypeAdapter billTypeAdapter;
    /**
     * Defaults to the first row when no serialNo is given or none matches.
     */
    private int selectedIndex = 0;

    private BusinessTripDialog waitingDialog;
    private CreateNewBillTypeDialog createBillTypeDialog;
    private ItemTouchHelper itemTouchHelper;

    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, billType stays null and billTypes stays its empty initial list.
        if (bundle != null) {
            billType = bundle.getString(EXTRA_TYPE);
            billTypes = (ArrayList<QueryBillTypeResBody.BillTypeEntity>) bundle.getSerializable(EXTRA_BILL_TYPE_LIST);
            // A missing or empty list is replaced by a fresh empty one.
            if (CollectionUtils.isEmpty(billTypes)) {
                billTypes = new ArrayList<>();
            }
            String serialNo = bundle.getString(EXTRA_SERIAL_NO);

            if (!TextUtils.isEmpty(serialNo)) {
                int size = CollectionUtils.getSize(billTypes);
                // The first match wins; a serialNo matching the third entry gives selectedIndex 2.
                for (int i = 0; i < size; i++) {
                    if (TextUtils.equals(serialNo, billTypes.get(i).serialNo)) {
                        selectedIndex = i;
                        break;
                    }
                }
            }
        }
    }

    private void initViews() {
        String title;
        title = TextUtils.equals("1", billType) ? "支出" : "收入";
        setTitle(title + "类型管理");
        setBackEnabled();
        setNavigationIcon(R.drawable.arrow_common_backwhite_rest);

        // An empty list shows the empty view; showBillTypeList switches back after the first
        // insert.
        if (CollectionUtils.isEmpty(billTypes)) {
            showEmptyView();
        }

        // The activity is passed as the DragStartListener, so the adapter can start drags through
        // onStartDrag.
        billTypeAdapter = new BillTypeAdapter(this, this);
        billTypeAdapter.setBillTypes(billTypes);
        billTypeAdapter.setSelectedIndex(selectedIndex);
        rvBillType.setLayoutManager(new LinearLayoutManager(mActivity));
        rvBillType.setHasFixedSize(true);
        rvBillType.setAdapter(billTypeAdapter);

        // The callback forwards drag gestures to the adapter so it can reorder rows.
        BillTypeTouchCallback touchCallback = new BillTypeTouchCallback(billTypeAdapter);
        itemTouchHelper = new ItemTouchHelper(touchCallback);
        itemTouchHelper.attachToRecyclerView(rvBillType);

        billTypeAdapter.setListener(new BillTypeAdapter.BillTypeListener() {

            @Override
            public void onSelectionChanged() {
                BillTypeActivity.this.onBackPressed();
            }

            @Override
            public void onDataCleared() {
                BillTypeActivity.this.showEmptyView();
            }
        });
    }

    private void showBillTypeList() {
        rvBillType.setVisibility(View.VISIBLE);
        errLayout.setVisibility(View.GONE);
    }

    private void showEmptyView() {
        rvBillType.setVisibility(View.GONE);
        errLayout.setVisibility(View.VISIBLE);
        errLayout.resetViews();
        errLayout.setNoResultTips("去添加一条账单类型吧", R.drawable.icon_no_result);
    }

    @Override
    public void onBackPressed() {
        // Reached from the back key, the toolbar arrow and a row selection.
        TripUtils.sendToPage(mActivity, "chl_cyxx", "返回");
        Intent data = null;
        if (billTypeAdapter.getSelectedBillType() != null) {
            data = new Intent();
            data.putExtra("select", billTypeAdapter.getSelectedBillType());
        }
        // Always RESULT_OK; with no selection the data is null, so the caller must check for data
        // rather than the result code.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_type);
        butterKnifeUnbinder = ButterKnife.bind(this);

        readIntentExtras();
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Unbinds before super so the view fields are released.
        butterKnifeUnbinder.unbind();
        super.onDestroy();
    }

    @Override
    protected void onNavigationClick() {
        onBackPressed();
        super.onNavigationClick();
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Drags start from the adapter's callback rather than a long press.
        itemTouchHelper.startDrag(viewHolder);
    }

    @OnClick(R.id.tv_bill_type_custom)
    public void onViewClicked() {
        // Both dialogs are built on the first tap and reused; if either is missing, both are
        // rebuilt.
        if (waitingDialog == null || createBillTypeDialog == null) {
            waitingDialog = new BusinessTripDialog(mActivity);
            createBillTypeDialog = new CreateNewBillTypeDialog(mActivity, billType,
                    new CreateNewBillTypeDialog.OnBillTypeDialogListener() {

                        @Override
                        public void onCancel() {
                            // Cancel closes the container and clears the input.
                            waitingDialog.dismiss();
                            createBillTypeDialog.reset();
                        }

                        @Override
                        public void onConfirm(final String billTypeName) {
                            // The dialog closes before the request is sent, so a failure only
                            // shows a toast and the user must reopen it and retype.
                            waitingDialog.dismiss();
                            createBillTypeDialog.reset();

                            InsertBillTypeReqBody postBody = new InsertBillTypeReqBody();
                            postBody.billTypeName = billTypeName;
                            postBody.memberId = AccountPrefs.getInstance(mActivity).getMemberId();
                            postBody.type = billType;

                            GatewayRequest task = new GatewayRequest(JourneyApi.INSERT_BILL_TYPE);
                            sendRequest(RequestFactory.create(task, postBody, InsertBillTypeResBody.class),
                                    new ResponseCallback() {

                                        @Override
                                        public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                                            // The serial number comes from the server reply and
                                            // the name from the user's input.
                                            InsertBillTypeResBody resp = (InsertBillTypeResBody) response.getPreParseResponseBody();
                                            QueryBillTypeResBody.BillTypeEntity newType = new QueryBillTypeResBody.BillTypeEntity();
                                            newType.billTypeName = billTypeName;
                                            newType.serialNo = resp.serialNo;
                                            // Added to the activity's list, which the dialog
                                            // receives on its next open, and to the adapter shown
                                            // on screen.
                                            billTypes.add(newType);
                                            billTypeAdapter.addBillType(newType);
                                            // Replaces the empty view if this was the first entry.
                                            showBillTypeList();
                                        }

                                        @Override
                                        public void onBizError(JsonResponse response, RequestInfo requestInfo) {
                                            super.onBizError(response, requestInfo);
                                            TripUtils.showToast(mActivity, response.getRspDesc());
                                        }

                                        @Override
                                        public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                                            super.onError(errorInfo, requestInfo);
                                            TripUtils.showToast(mActivity, errorInfo.getDesc());
                                        }
                                    });
                        }
                    });
            waitingDialog.setDismissible(true).setGravity(Gravity.CENTER).addView(createBillTypeDialog);
        }
        // Passed again on every open, so the dialog sees types added since the last time.
        createBillTypeDialog.setBillTypeList(billTypes);
        waitingDialog.show();
    }
}
