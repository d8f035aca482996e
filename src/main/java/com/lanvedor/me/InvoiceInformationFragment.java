/*
 * Shows the member's invoice titles in a list loaded from the gateway by member id, with an add
 * button, long-press delete, and tap to select or edit. In selection mode, set by the
 * IS_SELECT_MODE and SELECT_Id arguments, a tapped non-editing entry is returned to the calling
 * activity as its result. Adding and editing open AddInvoiceInfoActivity with request code 1000,
 * and a result code of 1000 reloads the list. A load starts when the view is built while visible,
 * or when the fragment becomes visible after resuming, so paging to it refreshes the list.
 */
package com.lanvedor.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvedor.R;
import com.lanvedor.adapter.InvoiceInfoAdapter;
import com.lanvedor.api.JourneyApi;
import com.lanvedor.entity.obj.InvoiceInfoObject;
import com.lanvedor.entity.reqbody.InvoiceInfoDeleteReqBody;
import com.lanvedor.entity.reqbody.MemberIdCommonReqBody;
import com.lanvedor.entity.resbody.InvoiceInfoListResBody;
import com.lanvedor.entity.resbody.MailInfoListResBody;
import com.lanvedor.service.component.fragment.BaseFragment;
import com.lanvedor.service.component.widget.LoadErrLayout;
import com.lanvedor.service.module.prefs.AccountPrefs;
import com.lanvedor.util.TripUtils;
import com.qualerel.netframe.GatewayRequest;
import com.qualerel.netframe.RequestFactory;
import com.qualerel.netframe.ResponseCallback;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.utils.CollectionUtils;
import com.qualerel.widget.dialog.ConfirmDialog;
import com.qualerel.widget.textview.DrawableCenterTextView;

/**
 * 发票信息Fragment
 */
public class InvoiceInformationFragment extends BaseFragment {
    @BindView(R.id.tv_add_info)
    DrawableCenterTextView tv_add_invoice_info;

    @BindView(R.id.lv_mail_info)
    ListView lv_invoice_info;
    @BindView(R.id.err_layout)
    LoadErrLayout errLayout;
    private InvoiceInfoAdapter adapter;
    Unbinder unbinder;
    /**
     * Holds the latest successful query response.
     */
    private InvoiceInfoListResBody invoiceInfoResBody;
    /**
     * Both come from the fragment arguments; without arguments they stay false and null.
     */
    private boolean selectMode;
    private String selectId;
    /**
     * Found by id rather than bound, and used by every load to show progress.
     */
    private View loadingView;
    private Activity activity;

    private void setupViews() {
        tv_add_invoice_info.setText("添加发票信息");
        adapter = new InvoiceInfoAdapter(activity, selectMode, new InvoiceInfoAdapter.OnInvoiceEditListener() {
            @Override
            public void onInvoiceChanged(InvoiceInfoObject invoiceInfo) {
                // The entry's isEdit flag decides between returning it as the result and opening
                // the edit page.
                if (!invoiceInfo.isEdit) {  //若是选择则返回数据
                    Intent intent = new Intent();
                    intent.putExtra("object", invoiceInfo);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                } else {  //若是编辑，则进入编辑页面
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("invoiceObj", invoiceInfo);
                    // Request code 1000 matches the one onActivityResult checks before reloading.
                    TripUtils.startFragmentActivityForResult(InvoiceInformationFragment.this, AddInvoiceInfoActivity.class, bundle, 1000);
                }
            }
        });
        lv_invoice_info.setAdapter(adapter);

        lv_invoice_info.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Deletion only runs after the confirm dialog's positive click; it sends the
                // member id and the long-pressed entry's invoiceId, then reloads the list on
                // success.
                ConfirmDialog.create(activity, "", "", "", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        InvoiceInfoDeleteReqBody reqBody = new InvoiceInfoDeleteReqBody();
                        reqBody.memberId = AccountPrefs.getInstance(getContext()).getMemberId();
                        InvoiceInfoObject invoiceInfoObject = (InvoiceInfoObject) adapter.getItem(position);
                        reqBody.invoiceId = invoiceInfoObject.invoiceId;

                        GatewayRequest req = new GatewayRequest(JourneyApi.INVOICE_DELETE);
                        sendRequest(RequestFactory.create(req, reqBody, MailInfoListResBody.class),
                                new ResponseCallback() {
                                    @Override
                                    public void onSuccess(JsonResponse response, RequestInfo param) {
                                        TripUtils.showToast(activity, "");
                                        //刷新发票列表
                                        loadInvoices();
                                    }

                                    @Override
                                    public void onBizError(JsonResponse response, RequestInfo param) {
                                        super.onBizError(response, param);
                                        TripUtils.showToast(activity, "");
                                    }

                                    @Override
                                    public void onError(ErrorInfo info, RequestInfo param) {
                                        super.onError(info, param);
                                        showError(info, info.getDesc());
                                    }
                                });
                    }
                }).show();
                // Returns false, so the long press is reported as not consumed.
                return false;
            }
        });

        // Loads now only if already visible to the user. FragmentStatePagerAdapter marks
        // off-screen pages not visible, so those pages wait for setUserVisibleHint.
        if (getUserVisibleHint()) {
            loadInvoices();
        }

    }

    /**
     * Hides the list and shows the error layout with either a network ErrorInfo or null plus a
     * text; its reload action retries loadInvoices.
     */
    private void showError(ErrorInfo info, String desc) {
        lv_invoice_info.setVisibility(View.GONE);
        errLayout.setVisibility(View.VISIBLE);
        errLayout.showError(info, desc);
        errLayout.getLoad_tv_noresult().setTextColor(getResources().getColor(R.color.main_secondary));
        errLayout.setErrorClickListener(new LoadErrLayout.ErrorClickListener() {

            @Override
            public void onReload() { //重新加载
                loadInvoices();
            }

            @Override
            public void onNoResultClick() {

            }
        });
    }

    /**
     * Needs the views from onCreateView. It shows only the loading view until one of the callbacks
     * decides between the list and the error layout.
     */
    private void loadInvoices() {
        loadingView.setVisibility(View.VISIBLE);
        errLayout.setVisibility(View.GONE);
        lv_invoice_info.setVisibility(View.GONE);
        MemberIdCommonReqBody reqBody = new MemberIdCommonReqBody();
        reqBody.memberId = AccountPrefs.getInstance(getContext()).getMemberId();
        GatewayRequest req = new GatewayRequest(JourneyApi.INVOICE_QUERY);
        sendRequest(RequestFactory.create(req, reqBody, InvoiceInfoListResBody.class),
                new ResponseCallback() {
                    @Override
                    public void onSuccess(JsonResponse response, RequestInfo param) {
                        loadingView.setVisibility(View.GONE);
                        invoiceInfoResBody = (InvoiceInfoListResBody) response.getPreParseResponseBody();
                        // A null body or an empty invoiceTitles list both fall through to the
                        // empty-state message.
                        if (invoiceInfoResBody != null && !CollectionUtils.isEmpty(invoiceInfoResBody.invoiceTitles)) {
                            errLayout.setVisibility(View.GONE);
                            lv_invoice_info.setVisibility(View.VISIBLE);
                            adapter.setData(invoiceInfoResBody.invoiceTitles);
                            // In selection mode the passed id is marked as selected before the
                            // list is redrawn.
                            if (!TextUtils.isEmpty(selectId)) {
                                adapter.setSelectedId(selectId);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            showError(null, "还没有发票信息，快去添加吧");
                            // In selection mode an empty list opens the add page directly, using
                            // the same request code 1000.
                            if (selectMode) {// 选择模式且列表为空，直接进入添加页面
                                TripUtils.startFragmentActivityForResult(InvoiceInformationFragment.this, AddInvoiceInfoActivity.class, null, 1000);
                            }
                        }
                    }


                    @Override
                    public void onBizError(JsonResponse response, RequestInfo errorInfo) {
                        super.onBizError(response, errorInfo);
                        loadingView.setVisibility(View.GONE);
                        // Business errors show the server's description with no ErrorInfo.
                        showError(null, response.getRspDesc());
                    }

                    @Override
                    public void onError(ErrorInfo info, RequestInfo param) {
                        super.onError(info, param);
                        loadingView.setVisibility(View.GONE);
                        showError(info, info.getDesc());
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1000:
                // Only result code 1000 for request 1000 reloads; other result codes, such as
                // Activity.RESULT_OK, are ignored.
                if (resultCode == 1000) {
                    loadInvoices();
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mail_information_layout, null);
        unbinder = ButterKnife.bind(this, view);
        activity = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            selectMode = bundle.getBoolean(CommonInformationActivity.IS_SELECT_MODE);
            selectId = bundle.getString(CommonInformationActivity.SELECT_Id);
        }
        // Must be found before setupViews, which may call loadInvoices and touch it at once.
        loadingView = view.findViewById(R.id.loadingProgressbar);
        setupViews();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views and the add-button listener.
        unbinder.unbind();
    }

    @OnClick(R.id.tv_add_info)
    public void onViewClicked() {
        TripUtils.startFragmentActivityForResult(this, AddInvoiceInfoActivity.class, null, 1000);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The isResumed check keeps a visibility change before creation from loading without
        // views; that first load is left to setupViews.
        if (isResumed() && isVisibleToUser) {
            loadInvoices();
        }
    }

}
