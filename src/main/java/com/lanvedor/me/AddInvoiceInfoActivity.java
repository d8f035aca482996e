/*
 * Lets the user create a new invoice header or edit an existing one, either personal or company,
 * and submits it to the gateway. onCreate reads the intent, sets the title, builds the enterprise
 * list adapter, fills the views and attaches the name watcher, then prepares the submit dialog.
 * While the watcher is attached, typing at least two characters sends a fuzzy enterprise lookup
 * whose results fill the list, and tapping a row copies its name and credit code into the fields.
 * Saving validates the fields, writes them into the shared invoiceInfo object and posts it to the
 * add or update endpoint.
 */
package com.lanvedor.me;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvedor.R;
import com.lanvedor.adapter.EnterpriseAdapter;
import com.lanvedor.base.component.LoadingDialog;
import com.lanvedor.api.JourneyApi;
import com.lanvedor.entity.obj.InvoiceInfoObject;
import com.lanvedor.entity.reqbody.InvoiceEnterpriseInfoReqBody;
import com.lanvedor.me.entity.resbody.InvoiceEnterpriseInfoResBodyList;
import com.lanvedor.me.entity.resbody.InvoiceEnterpriseInfoResBodyList.EnterpriseInfo;
import com.lanvedor.service.component.activity.ActionBarActivity;
import com.lanvedor.service.module.account.input.SimpleTextWatcher;
import com.lanvedor.service.module.prefs.AccountPrefs;
import com.lanvedor.util.TripUtils;
import com.lanvedor.widget.ExtendedEditText;
import com.qualerel.netframe.RequestFactory;
import com.qualerel.netframe.ResponseCallback;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.netframe.GatewayRequest;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

//新增或编辑发票抬头
public class AddInvoiceInfoActivity extends ActionBarActivity {

    /**
     * Key under which startActivityForResult stores the InvoiceInfoObject and readIntentData reads
     * it back; a missing value means add mode.
     */
    public static final String EXTRA_INVOICE_OBJ = "invoiceObj";
    public static final int UPDATE_INVOICE_INFO_REQUEST_CODE = 1000;
    /**
     * Passed to setResult only after a successful add or update; it is 1000, not RESULT_OK, so the
     * caller must compare against this constant.
     */
    public static final int UPDATE_INVOICE_INFO_RESULT_CODE = 1000;
    // 个人抬头
    public static final String TYPE_PERSONAL_TICKET = "1";
    // 单位抬头
    public static final String TYPE_COMPANY_TICKET = "2";

    @BindView(R.id.rb_company_ticket)
    RadioButton rbCompanyTicket;
    @BindView(R.id.rb_personal_ticket)
    RadioButton rbPersonalTicket;
    @BindView(R.id.et_company_name)
    ExtendedEditText etCompanyName;
    @BindView(R.id.et_taxpayer_number)
    EditText etTaxpayerNumber;
    @BindView(R.id.ll_taxpayer_number)
    LinearLayout llTaxpayerNumber;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.recycler_view)
    ListView listView;

    /**
     * Starts on the empty enterpriseInfoList; each non-empty lookup reply replaces its data.
     */
    private EnterpriseAdapter enterpriseAdapter;
    //默认单位发票
    private String ticketType = TYPE_COMPANY_TICKET;
    /**
     * True only when the intent carried no invoice; it picks the title, the endpoint and the
     * success toast.
     */
    private boolean isNewInvoice;

    /**
     * Never null after readIntentData; for an edit, fields this screen does not set are sent back
     * exactly as they arrived.
     */
    private InvoiceInfoObject invoiceInfo;
    private List<EnterpriseInfo> enterpriseInfoList = new ArrayList<>();

    /**
     * Last non-empty lookup reply; row clicks index into it, and clearEnterpriseList does not
     * reset it, hence the size check on click.
     */
    private InvoiceEnterpriseInfoResBodyList enterpriseInfoResBody;
    private LoadingDialog submitDialog;

    private void initAdapter() {
        enterpriseAdapter = new EnterpriseAdapter(getBaseContext(), enterpriseInfoList);
        listView.setAdapter(enterpriseAdapter);
    }

    private void readIntentData() {
        Intent intent = getIntent();

        //编辑和新增是同一个页面
        invoiceInfo = (InvoiceInfoObject) intent.getSerializableExtra(EXTRA_INVOICE_OBJ);

        //针对新增发票,invoiceInfo为空
        if (invoiceInfo == null) {
            // Falls back to add mode with a blank object so later code can write fields without
            // null checks.
            isNewInvoice = true;
            invoiceInfo = new InvoiceInfoObject();
        }
    }

    private void initTitleBar() {
        String title;
        title = isNewInvoice ? "新增发票信息" : "编辑发票信息";

        setTitle(title);
        setBackEnabled();
        setNavigationIcon(R.drawable.arrow_common_backwhite_rest);
    }

    private void initViews() {
        // An edit with an empty stored title leaves the default company layout unfilled.
        if (!isNewInvoice) {
            if (invoiceInfo != null && !TextUtils.isEmpty(invoiceInfo.title)) {
                etCompanyName.setText(invoiceInfo.title);

                // Any type other than "2" is shown as personal.
                if (TextUtils.equals(invoiceInfo.type, TYPE_COMPANY_TICKET)) {
                    rbCompanyTicket.setChecked(true);
                    llTaxpayerNumber.setVisibility(View.VISIBLE);
                    etTaxpayerNumber.setText(invoiceInfo.taxpayerNum);
                    ticketType = TYPE_COMPANY_TICKET;
                } else {
                    rbPersonalTicket.setChecked(true);
                    llTaxpayerNumber.setVisibility(View.GONE);
                    ticketType = TYPE_PERSONAL_TICKET;
                }
            }
        }
        // Attached after the prefill above, so setting the stored title does not trigger a lookup.
        addCompanyNameWatcher();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rejects a position beyond the stored reply, for example after the list was
                // cleared but the reply kept.
                boolean canUse = enterpriseInfoResBody != null
                        && enterpriseInfoResBody.getEnterpriseInfoList() != null
                        && enterpriseInfoResBody.getEnterpriseInfoList().size() > position;
                if (canUse) {
                    EnterpriseInfo item = enterpriseInfoResBody.getEnterpriseInfoList().get(position);
                    etCompanyName.clearTextWatchers();
                    etCompanyName.setText(item.getName());
                    etCompanyName.setSelection(etCompanyName.getText().length());  // 将光标移至文字末尾
                    etTaxpayerNumber.setText(item.getCreditCode());
                    clearEnterpriseList();
                    hideSoftKeyboard();
                    addCompanyNameWatcher();
                }
            }
        });
    }

    private void addCompanyNameWatcher() {
        // Adds a watcher only when the field has none, so repeated calls from radio taps and row
        // clicks never stack watchers that would each send a query per keystroke.
        if (etCompanyName.getTextChangedListenerSize() <= 0) {
            etCompanyName.addTextChangedListener(new SimpleTextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {
                    // Only warns; the text is not cut and save does not check the length.
                    if (s.length() > 60) {
                        TripUtils.showToast(mActivity, "抬头不能超出60字");
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    super.onTextChanged(s, start, before, count);

                    // Typing "AB" sends a query and deleting back to "A" clears the list; every
                    // keystroke at two or more characters sends its own request, and stale replies
                    // are dropped in queryEnterpriseInfo.
                    if (s.length() >= 2) {
                        queryEnterpriseInfo();
                    } else {
                        clearEnterpriseList();
                    }
                }
            });
        }
    }

    private void clearEnterpriseList() {
        // Does nothing when the adapter is missing or already empty, which avoids a needless
        // redraw.
        if (enterpriseAdapter != null && enterpriseAdapter.getData().size() > 0) {
            enterpriseAdapter.clearData();
            enterpriseAdapter.notifyDataSetChanged();
        }
    }

    private void initSubmitDialog() {
        submitDialog = new LoadingDialog(mActivity);
        submitDialog.setLoadingText("正在提交...");
        submitDialog.setCancelable(false);
        // The dialog ignores outside taps but consumes every key; back hands control to
        // onBackPressed and dismisses the dialog.
        submitDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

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

    private void submitInvoice() {
        submitDialog.show();
        // Add mode posts to INVOICE_ADD and edit mode to INVOICE_UPDATE, with invoiceInfo as the
        // body.
        GatewayRequest request = new GatewayRequest(isNewInvoice ? JourneyApi.INVOICE_ADD : JourneyApi.INVOICE_UPDATE);
        sendRequest(RequestFactory.create(request, invoiceInfo), new ResponseCallback() {

            @Override
            public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                submitDialog.dismiss();
                TripUtils.showToast(mActivity, isNewInvoice ? "新增成功" : "更新成功");
                setResult(UPDATE_INVOICE_INFO_RESULT_CODE);
                finish();
            }

            @Override
            public void onBizError(JsonResponse response, RequestInfo requestInfo) {
                // Both failure paths dismiss the dialog and stay on the screen, so the user can
                // correct the input and save again.
                super.onBizError(response, requestInfo);
                submitDialog.dismiss();
                TripUtils.showToast(mActivity, response.getRspDesc());
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                super.onError(errorInfo, requestInfo);
                submitDialog.dismiss();
                TripUtils.showToast(mActivity, errorInfo.getDesc());
            }
        });
    }

    private void queryEnterpriseInfo() {
        InvoiceEnterpriseInfoReqBody postBody = new InvoiceEnterpriseInfoReqBody();
        // Captured so the reply can be compared with the field's text at the moment it arrives.
        final String queryName = getCompanyName();
        postBody.enterpriseName = queryName;
        GatewayRequest task = new GatewayRequest(JourneyApi.QUERY_ENTERPRISE_INFO_VAGUE);
        sendRequest(RequestFactory.create(task, postBody, InvoiceEnterpriseInfoResBodyList.class)
                , new ResponseCallback() {
                    @Override
                    public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                        // Stored only with the list it shows; item clicks check against it.
                        InvoiceEnterpriseInfoResBodyList resBody = (InvoiceEnterpriseInfoResBodyList) response.getPreParseResponseBody();
                        // The hint is reset on every outcome, success or failure.
                        etTaxpayerNumber.setHint("请输入纳税人识别号");
                        // If "AB" is answered after the field already reads "ABC", the reply is
                        // dropped so older results never overwrite newer ones.
                        if (!TextUtils.equals(queryName, getCompanyName())) {
                            return;
                        }

                        // A null or empty reply keeps the previous list and stored reply
                        // unchanged.
                        if (resBody != null
                                && resBody.getEnterpriseInfoList() != null
                                && resBody.getEnterpriseInfoList().size() > 0) {
                            enterpriseInfoResBody = resBody;
                            enterpriseAdapter.setData(enterpriseInfoResBody.getEnterpriseInfoList());
                            enterpriseAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onBizError(JsonResponse response, RequestInfo requestInfo) {
                        super.onBizError(response, requestInfo);
                        etTaxpayerNumber.setHint("请输入纳税人识别号");
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                        super.onError(errorInfo, requestInfo);
                        etTaxpayerNumber.setHint("请输入纳税人识别号");
                    }
                });
    }

    /**
     * Trimmed text, used for the lookup, the stale-reply check and the saved title.
     */
    private String getCompanyName() {
        return etCompanyName.getText().toString().trim();
    }

    /**
     * Passing a null invoice opens the screen in add mode.
     */
    public static void startActivityForResult(Activity fromActivity, InvoiceInfoObject invoiceInfoObject, int requestCode) {
        Intent intent = new Intent(fromActivity, AddInvoiceInfoActivity.class);
        intent.putExtra(EXTRA_INVOICE_OBJ, invoiceInfoObject);
        fromActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * 通过反射取得InputMethodManager实例来隐藏软键盘
     */
    public void hideSoftKeyboard() {
        // peekInstance is reached by reflection; if lookup or invocation fails, the exception is
        // swallowed and the keyboard simply stays open.
        try {
            Class<?> clazz = Class.forName("android.view.inputmethod.InputMethodManager");
            Method m = null;
            m = clazz.getDeclaredMethod("peekInstance");
            Method[] ms = clazz.getDeclaredMethods();
            m.setAccessible(true);
            Object imeObj = m.invoke(null);
            if (imeObj == null)
                return;
            final InputMethodManager imm = (InputMethodManager) imeObj;
            // Hides the keyboard only while it is serving the company name field.
            if (imm != null && imm.isActive(etCompanyName)) {
                imm.hideSoftInputFromWindow(etCompanyName.getWindowToken(), 0);
            }

        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before the init calls, which all use the bound views.
        setContentView(R.layout.activity_add_invoice_info);
        ButterKnife.bind(this);

        readIntentData();
        initTitleBar();
        // The adapter is built before initViews so that lookups started by the watcher can call
        // setData on it.
        initAdapter();
        initViews();
        initSubmitDialog();
    }

    @Override
    protected void onNavigationClick() {
        // Routes the toolbar arrow through the same back handling as the hardware key.
        onBackPressed();
        super.onNavigationClick();
    }

    @OnClick({R.id.rb_company_ticket, R.id.rb_personal_ticket, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_company_ticket:
                llTaxpayerNumber.setVisibility(View.VISIBLE);
                ticketType = TYPE_COMPANY_TICKET;
                etCompanyName.setHint("请输入公司全称");
                // Company type restores the lookup watcher, and the guard in addCompanyNameWatcher
                // keeps it single.
                addCompanyNameWatcher();
                break;
            case R.id.rb_personal_ticket:
                llTaxpayerNumber.setVisibility(View.INVISIBLE);
                ticketType = TYPE_PERSONAL_TICKET;
                etCompanyName.setHint("请输入发票抬头");
                //个人发票没有自动补全功能
                clearEnterpriseList();
                etCompanyName.clearTextWatchers();
                break;
            case R.id.btn_save:
                //校验
                if (TextUtils.isEmpty(etCompanyName.getText().toString().trim())) {
                    TripUtils.showToast(mActivity, "请填写抬头");
                    etCompanyName.requestFocus();
                } else if (TextUtils.equals(ticketType, TYPE_COMPANY_TICKET)
                        && TextUtils.isEmpty(etTaxpayerNumber.getText().toString().trim())) {
                    TripUtils.showToast(mActivity, "请填写纳税人识别号");
                    etTaxpayerNumber.requestFocus();
                } else if (TextUtils.equals(ticketType, TYPE_COMPANY_TICKET)
                        && (TextUtils.getTrimmedLength(etTaxpayerNumber.getText().toString()) < 15
                        || !TripUtils.isAlphanumeric(etTaxpayerNumber.getText().toString().trim()))) {
                    TripUtils.showToast(mActivity, "请填写正确的纳税人识别号");
                    etTaxpayerNumber.requestFocus();
                } else {
                    //校验完成
                    invoiceInfo.memberId = AccountPrefs.getInstance(this).getMemberId();
                    invoiceInfo.type = ticketType;
                    invoiceInfo.title = getCompanyName();
                    // For a personal header taxpayerNum is left as it was, so an edited company
                    // header switched to personal still sends its earlier number.
                    if (TextUtils.equals(ticketType, TYPE_COMPANY_TICKET)) {
                        invoiceInfo.taxpayerNum = etTaxpayerNumber.getText().toString().trim();
                    }
                    submitInvoice();
                }
                break;
        }
    }
}
