/*
 * Shows the member's saved mailing addresses in a list fetched from the gateway, lets the member
 * add or edit one in the address editor, delete one by long-pressing it, and, in select mode, pick
 * one to hand back to the calling activity. Each path that changes data ends in loadMailList,
 * which switches between the loading view, the list and the error layout and refills the shared
 * adapter. The editor is launched with request code 1000 from every call site here, and the list
 * reloads when it comes back with result 1001. Loads start from initViews once views are bound, or
 * from setUserVisibleHint only after the fragment is resumed.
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
import com.lanvedor.adapter.AddressSelectAdapter;
import com.lanvedor.api.JourneyApi;
import com.lanvedor.entity.reqbody.MailInfoDeleteReqBody;
import com.lanvedor.entity.reqbody.MailInfoListQueryReqBody;
import com.lanvedor.entity.resbody.MailInfoListResBody;
import com.lanvedor.service.component.fragment.BaseFragment;
import com.lanvedor.service.component.widget.LoadErrLayout;
import com.lanvedor.service.module.address.AddressEditorActivity;
import com.lanvedor.service.module.address.entity.obj.AddressObject;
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

public class MailInformationFragment extends BaseFragment {

    /**
     * Created in initViews and shared by the list view, the delete handler, which reads the
     * long-pressed row by position, and loadMailList, which replaces its data.
     */
    private AddressSelectAdapter adapter;
    @BindView(R.id.tv_add_info)
    DrawableCenterTextView tvAddInfo;
    Unbinder binder;
    @BindView(R.id.lv_mail_info)
    ListView lvMailInfo;
    @BindView(R.id.err_layout)
    LoadErrLayout errLayout;
    private View loadingView;
    private Activity activity;
    /**
     * Body of the last successful query; overwritten on every success and may be null when the
     * response had no parsed body.
     */
    private MailInfoListResBody mailInfo;
    /**
     * Read from the "isSelectMode" argument; stays false when the fragment has no arguments.
     */
    private boolean selectMode;
    /**
     * Address to mark as selected after a load; null when absent, in which case the adapter's
     * selection is left untouched.
     */
    private String selectId;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Any other request code, or code 1000 with a result other than 1001, leaves the
            // current list as it is.
            case 1000:
                if (resultCode == 1001) {
                    loadMailList();

                }
                break;

            default:
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mail_information_layout, null);
        activity = getActivity();
        // Binding must happen before initViews, because initViews and the first load use the bound
        // list and error layout; the returned Unbinder is kept for onDestroyView.
        binder = ButterKnife.bind(this, view);
        Bundle argument = getArguments();
        if (argument != null) {
            selectMode = argument.getBoolean("isSelectMode", false);
            selectId = argument.getString("selectId");
        }
        loadingView = view.findViewById(R.id.loadingProgressbar);
        initViews();
        return view;
    }

    private void initViews() {
        tvAddInfo.setText("");
        adapter = new AddressSelectAdapter(activity, selectMode, new AddressSelectAdapter.OnAddressActionListener() {
            @Override
            public void onAddressAction(AddressObject address) {
                // A row that is not in edit state counts as a pick: the address goes back to the
                // host activity as the "object" extra with RESULT_OK and the activity closes; an
                // edit row opens the editor instead.
                if (!address.isEdit) {
                    Intent data = new Intent();
                    data.putExtra("object", address);
                    getActivity().setResult(Activity.RESULT_OK, data);
                    getActivity().finish();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("addressObject", address);
                    TripUtils.startFragmentActivityForResult(MailInformationFragment.this, AddressEditorActivity.class, bundle, 1000);
                }

            }
        });
        lvMailInfo.setAdapter(adapter);
        lvMailInfo.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // The delete request is only built when the dialog's confirm button is clicked, so
                // dismissing the dialog changes nothing.
                ConfirmDialog dialog = ConfirmDialog.createConfirm(activity, "", "",
                        "", null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //删除邮寄信息，返回体按MailInfoListResBody解析
                                MailInfoDeleteReqBody deleteReqBody = new MailInfoDeleteReqBody();
                                deleteReqBody.memberId =AccountPrefs.getInstance(getContext()).getMemberId();
                                // The row is looked up by the position captured at long-press
                                // time, when the dialog is created, not when confirm is clicked.
                                deleteReqBody.addressId = ((AddressObject) adapter.getItem(position)).addressId;
                                GatewayRequest request = new GatewayRequest(JourneyApi.MAIL_INFO_DELETE);
                                // A successful delete reloads the whole list from the server
                                // rather than removing the row locally, so the list always
                                // reflects server state.
                                sendRequest(RequestFactory.create(request, deleteReqBody, MailInfoListResBody.class), new ResponseCallback() {
                                    @Override
                                    public void onBizError(JsonResponse response, RequestInfo requestInfo) {
                                        super.onBizError(response, requestInfo);
                                        TripUtils.showToast(activity, "");

                                    }

                                    @Override
                                    public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                                        super.onError(errorInfo, requestInfo);
                                        showError(errorInfo, errorInfo.getDesc());
                                    }

                                    @Override
                                    public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                                        TripUtils.showToast(activity, "");
                                        loadMailList();
                                    }
                                });
                            }
                        });
                dialog.show();
                return false;
            }
        });
        // First load only when the fragment is already visible; otherwise setUserVisibleHint
        // triggers it once the fragment is resumed and shown.
        if (getUserVisibleHint()) {
            loadMailList();
        }
    }

    /**
     * 显示加载错误
     */
    private void showError(ErrorInfo errorInfo, String errorMessage) {
        // Hides the list in favour of the error layout; both the error and the no-result tap retry
        // with a fresh load.
        lvMailInfo.setVisibility(View.GONE);
        errLayout.setVisibility(View.VISIBLE);
        errLayout.showError(errorInfo, errorMessage);
        errLayout.getLoad_tv_noresult().setTextColor(getResources().getColor(R.color.main_secondary));
        errLayout.setErrorClickListener(new LoadErrLayout.ErrorClickListener() {
            @Override
            public void onErrorClick() {
                loadMailList();
            }

            @Override
            public void onNoResultClick() {
                loadMailList();
            }
        });
    }

    private void loadMailList() {
        // Only the loading view is shown while the request runs; every callback below hides it
        // again before deciding between list and error.
        loadingView.setVisibility(View.VISIBLE);
        lvMailInfo.setVisibility(View.GONE);
        errLayout.setVisibility(View.GONE);

        MailInfoListQueryReqBody reqBody = new MailInfoListQueryReqBody();
        reqBody.memberId = AccountPrefs.getInstance(getContext()).getMemberId();
        // A single page is requested with page "1" and size "10"; this fragment fetches no further
        // pages.
        reqBody.page = "1";
        reqBody.size = "10";

        sendRequest(RequestFactory.create(new GatewayRequest(JourneyApi.MAIL_INFO_QUERY), reqBody, MailInfoListResBody.class),
                new ResponseCallback() {
            @Override
            public void onBizError(JsonResponse response, RequestInfo requestInfo) {
                super.onBizError(response, requestInfo);
                loadingView.setVisibility(View.GONE);
                // A business error carries no ErrorInfo, so null is passed and only the server's
                // description is shown.
                showError(null,  response.getRspDesc());
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                super.onError(errorInfo, requestInfo);
                loadingView.setVisibility(View.GONE);
                showError(errorInfo, errorInfo.getDesc());
            }

            @Override
            public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                loadingView.setVisibility(View.GONE);
                mailInfo = (MailInfoListResBody) response.getPreParseResponseBody();
                // A null body and an empty address list both fall through to the empty state
                // below.
                if (mailInfo != null && !CollectionUtils.isEmpty(mailInfo.addressList)) {
                    errLayout.setVisibility(View.GONE);
                    lvMailInfo.setVisibility(View.VISIBLE);
                    adapter.setData(mailInfo.addressList);
                    // Applied after setData, so the preselected id is matched against the freshly
                    // loaded addresses.
                    if (!TextUtils.isEmpty(selectId)) {
                        adapter.setSelectedAddressId(selectId);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // The empty state reuses the error layout, so tapping it retries the load.
                    showError(null, "还没有邮寄信息，快去添加吧");
                    //选择模式下直接跳入添加邮寄页面
                    if (selectMode)
                        TripUtils.startFragmentActivityForResult(MailInformationFragment.this, AddressEditorActivity.class, null, 1000);
                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binder.unbind();
    }

    @OnClick({R.id.tv_add_info})
    public void onViewClicked() {
        TripUtils.startFragmentActivityForResult(this, AddressEditorActivity.class, null, 1000);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Requiring isResumed keeps a visibility change that arrives before onCreateView from
        // touching views that are not bound yet.
        if (isResumed() && isVisibleToUser && isVisible()) {
            loadMailList();
        }
    }
}
