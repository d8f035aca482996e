/*
 * Shows a VIP lounge privilege in one of three server-chosen states. onCreate binds views, sets up
 * the progress dialog and error retry, then loadPrivilegeInfo fetches the record into
 * privilegeInfo. showPrivilegeByStatus inflates at most one of three ViewStubs: "0" apply form,
 * "1" to-use, "2" used with a QR voucher. In the apply state the button validates input, then
 * orders at once for a member the server already verified, or runs submitVerify first, which saves
 * the profile, broadcasts and chains into createVipOrder. createVipOrder opens the payment route.
 * privilegeInfo is the shared state later read by the click handler, back press and page-view
 * tracking.
 */
package com.lanvedor.me;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvedor.R;
import com.lanvedor.adapter.VipPrivilegeAdapter;
import com.lanvedor.dialog.ProgressDialog;
import com.lanvedor.api.JourneyApi;
import com.lanvedor.entity.reqbody.MemberIdCommonReqBody;
import com.lanvedor.entity.reqbody.VerifiedReqBody;
import com.lanvedor.entity.resbody.VerifiedResBody;
import com.lanvedor.entity.resbody.VipCreateOrderResBody;
import com.lanvedor.entity.resbody.VipPrivilegeInfoResBody;
import com.lanvedor.service.component.activity.ActionBarActivity;
import com.lanvedor.service.component.widget.LoadErrLayout;
import com.lanvedor.service.global.entity.Profile;
import com.lanvedor.service.global.store.ProfileStore;
import com.lanvedor.service.module.prefs.AccountPrefs;
import com.lanvedor.util.QrCodeGenerator;
import com.lanvedor.util.TripUtils;
import com.lanvedor.widget.BankCardEditor;
import com.lanvedor.widget.NoScrollHorizontalListView;
import com.google.zxing.WriterException;
import com.qualerel.netframe.GatewayRequest;
import com.qualerel.netframe.RequestFactory;
import com.qualerel.netframe.ResponseCallback;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.track.TrackAgent;
import com.qualerel.urlroute.Router;
import com.qualerel.utils.CollectionUtils;
import com.qualerel.utils.ui.DensityUtils;
import com.qualerel.utils.ui.ToastUtils;
import com.qualerel.utils.validate.InputValidator;

/**
 * 贵宾特权页面（领取，使用，使用后详情）
 */

public class VipPrivilegeActivity extends ActionBarActivity implements View.OnClickListener {
    /**
     * Bound by VipPrivilegeActivity_ViewBinding in onCreate. It is hidden while a load is running
     * or has failed, and shown once a record is rendered.
     */
    @BindView(R.id.sv_content)
    ScrollView svContent;

    /**
     * Shown for a null record, a business error or a network error. Clicking it reloads without
     * tracking a page view.
     */
    @BindView(R.id.err_layout)
    LoadErrLayout mErrorLayout;

    /**
     * Found by hand in initViews rather than bound, so it is null until initViews runs.
     */
    private View loadingView;

    /**
     * 未认证贵宾特权视图
     **/
    private TextView title;
    /**
     * These apply-state fields, like title above, stay null until showApplyView inflates its stub.
     */
    private TextView subTitle;
    private TextView headerDesc;
    private NoScrollHorizontalListView applyServiceList;
    private TextView fillDesc;
    private EditText nameEdit;
    private EditText idNoEdit;
    /**
     * Wraps idNoEdit. Pre-filled ID numbers go in through its setText, and validateInput and
     * submitVerify read the number back through getUnformattedText.
     */
    private BankCardEditor idNoHelper;
    private TextView skipView;

    /**
     * 待使用贵宾特权视图
     **/
    private TextView useTitle;
    /**
     * To-use fields stay null unless showUseView runs.
     */
    private TextView useMainContent;
    private TextView useSubContent;
    private Button bookFlightButton;
    private TextView useServiceTip;
    private NoScrollHorizontalListView useServiceList;
    private LinearLayout useServiceTipContainer;

    /**
     * 已使用贵宾特权视图
     **/
    TextView tipTitle;
    /**
     * Used-state fields, like tipTitle, are package-private and stay null unless showUsedView
     * runs.
     */
    LinearLayout infoContainer;
    ProgressBar loadingBar;
    TextView codeName;
    TextView codeTip;
    TextView serviceTip;
    ImageView codeImage;
    NoScrollHorizontalListView usedServiceList;
    LinearLayout serviceTipContainer;

    /**
     * Shared by submitVerify and createVipOrder. The verify success path dismisses it, then
     * createVipOrder shows it again for the order request.
     */
    private ProgressDialog progressDialog;

    // 获取特权信息返回体
    private VipPrivilegeInfoResBody privilegeInfo;

    // 实名认证返回体
    private VerifiedResBody verifiedInfo;

    // 接口返回的已认证姓名和证件号，未认证则为空
    private String realName;
    /**
     * Set together with realName only when the server returned both a name and an ID number. Both
     * being non-empty lets the apply button skip submitVerify and order at once.
     */
    private String idNo;


    /**
     * The apply state keeps this title; showPrivilegeByStatus replaces it for the used and to-use
     * states.
     */
    private void initTitle() {
        setTitle("领取会员特权");
        setBackEnabled();
        setNavigationIcon(R.drawable.arrow_common_backwhite_rest);
    }

    private void showApplyView(VipPrivilegeInfoResBody.GetPrivilegeInfo getPrivilegeInfo) {
        // Inflating replaces the stub in the hierarchy, so this id no longer resolves afterwards
        // and the method can run only once per activity. The three stub layouts reuse ids such as
        // tv_title and shlv_vip_service. That works because at most one stub is ever inflated.
        ViewStub viewStub = (ViewStub) findViewById(R.id.viewstub_apply_vip_privilege);
        viewStub.inflate();

        title = (TextView) findViewById(R.id.tv_title);
        subTitle = (TextView) findViewById(R.id.tv_sub_title);
        headerDesc = (TextView) findViewById(R.id.tv_header_desc);
        fillDesc = (TextView) findViewById(R.id.tv_fill_desc);
        applyServiceList = (NoScrollHorizontalListView) findViewById(R.id.shlv_vip_service);
        nameEdit = (EditText) findViewById(R.id.et_real_name);
        idNoEdit = (EditText) findViewById(R.id.et_id_no);
        idNoHelper = new BankCardEditor(idNoEdit);
        skipView = (TextView) findViewById(R.id.tv_skip_for_receive);
        skipView.setOnClickListener(this);

        Button applyButton = (Button) findViewById(R.id.btn_apply_vip);
        applyButton.setOnClickListener(this);

        title.setText(getPrivilegeInfo.title);
        subTitle.setText(getPrivilegeInfo.subTitle);
        headerDesc.setText(getPrivilegeInfo.desc);
        // With no images the list is hidden rather than given an empty adapter.
        if (!CollectionUtils.isEmpty(getPrivilegeInfo.imageList)) {
            applyServiceList.setVisibility(View.VISIBLE);
            VipPrivilegeAdapter adapter = new VipPrivilegeAdapter(mActivity, getPrivilegeInfo.imageList);
            applyServiceList.setAdapter(adapter);
        } else {
            applyServiceList.setVisibility(View.GONE);
        }
        fillDesc.setText(getPrivilegeInfo.remark);

        // A pre-verified member gets both fields filled and locked. A record with only one of the
        // two values leaves both fields editable and realName and idNo null, so applying goes
        // through verification.
        if (!TextUtils.isEmpty(getPrivilegeInfo.trueName) && !TextUtils.isEmpty(getPrivilegeInfo.certNo)) {
            realName = getPrivilegeInfo.trueName;
            nameEdit.setText(realName);
            nameEdit.setEnabled(false);
            idNo = getPrivilegeInfo.certNo;
            idNoHelper.setText(idNo);
            idNoEdit.setEnabled(false);
        }

        // 如果是第一次登录就显示跳过
        skipView.setVisibility(AccountPrefs.getInstance(mActivity).isFirstLogin() ? View.VISIBLE : View.GONE);
    }

    private void showUseView(VipPrivilegeInfoResBody.ToUsePrivilegeInfo toUsePrivilegeInfo) {
        // Same one-time inflation rule as showApplyView.
        ViewStub viewStub = (ViewStub) findViewById(R.id.viewstub_use_vip_privilege);
        viewStub.inflate();

        useTitle = (TextView) findViewById(R.id.tv_title);
        useMainContent = (TextView) findViewById(R.id.tv_main_content);
        useSubContent = (TextView) findViewById(R.id.tv_sub_content);
        bookFlightButton = (Button) findViewById(R.id.btn_book_flight);
        useServiceTip = (TextView) findViewById(R.id.tv_service_tip);
        useServiceList = (NoScrollHorizontalListView) findViewById(R.id.shlv_vip_service);
        useServiceTipContainer = (LinearLayout) findViewById(R.id.ll_service_tip_container);

        // onClick reads privilegeInfo.toUsePrivilegeInfo for this button. It is non-null here
        // because this view is built only for a non-null to-use record.
        bookFlightButton.setOnClickListener(this);

        // 设置贵宾特权信息
        if (toUsePrivilegeInfo.toUseHeaderInfo != null) {
            // The title is followed directly by countDesc with no separator. Without a header
            // record all four views keep their layout text.
            useTitle.setText(toUsePrivilegeInfo.toUseHeaderInfo.title + toUsePrivilegeInfo.toUseHeaderInfo.countDesc);
            useMainContent.setText(toUsePrivilegeInfo.toUseHeaderInfo.mainContent);
            useSubContent.setText(toUsePrivilegeInfo.toUseHeaderInfo.subContent);
            bookFlightButton.setText(toUsePrivilegeInfo.toUseHeaderInfo.buttonTitle);
        }

        // 设置头部图片信息
        if (toUsePrivilegeInfo.vipRoomInfo != null) {
            if (toUsePrivilegeInfo.vipRoomInfo.imageTextInfo != null) {
                useServiceTip.setText(toUsePrivilegeInfo.vipRoomInfo.imageTextInfo.title);
                // The tip title is set first but hidden along with the list when there are no
                // images, so a tip shows only beside at least one image.
                if (!CollectionUtils.isEmpty(toUsePrivilegeInfo.vipRoomInfo.imageTextInfo.imageList)) {
                    useServiceTip.setVisibility(View.VISIBLE);
                    useServiceList.setVisibility(View.VISIBLE);
                    VipPrivilegeAdapter adapter = new VipPrivilegeAdapter(mActivity, toUsePrivilegeInfo.vipRoomInfo.imageTextInfo.imageList);
                    useServiceList.setAdapter(adapter);
                } else {
                    useServiceTip.setVisibility(View.GONE);
                    useServiceList.setVisibility(View.GONE);
                }
            }

            // 文字区域内容
            if (!CollectionUtils.isEmpty(toUsePrivilegeInfo.vipRoomInfo.textInfoList)) {
                View v;
                TextView tvTitle;
                TextView tvDesc;
                // Cleared first so the rows below replace whatever the layout put in the
                // container. One row is then added per text entry, in list order.
                useServiceTipContainer.removeAllViews();
                for (VipPrivilegeInfoResBody.TextInfoObj obj : toUsePrivilegeInfo.vipRoomInfo.textInfoList) {
                    // Inflated without a parent, so the row root's own layout attributes are not
                    // applied and addView gives it the container's default params.
                    v = View.inflate(mActivity, R.layout.vip_service_tip_item, null);
                    tvTitle = (TextView) v.findViewById(R.id.tv_service_tip_title);
                    tvDesc = (TextView) v.findViewById(R.id.tv_service_tip_desc);
                    tvTitle.setText(obj.title);
                    tvDesc.setText(obj.content);
                    useServiceTipContainer.addView(v);
                }
            }

        }
    }

    private void showUsedView(VipPrivilegeInfoResBody.UsedPrivilegeInfo usedPrivilegeInfo) {
        // Same one-time inflation rule as showApplyView.
        ViewStub viewStub = (ViewStub) findViewById(R.id.viewstub_vip_privilege_info);
        viewStub.inflate();

        tipTitle = (TextView) findViewById(R.id.tv_tip_title);
        infoContainer = (LinearLayout) findViewById(R.id.ll_info_container);
        loadingBar = (ProgressBar) findViewById(R.id.p_bar_loading);
        codeName = (TextView) findViewById(R.id.tv_code_name);
        codeTip = (TextView) findViewById(R.id.tv_code_tip);
        serviceTip = (TextView) findViewById(R.id.tv_service_tip);
        codeImage = (ImageView) findViewById(R.id.iv_code);
        usedServiceList = (NoScrollHorizontalListView) findViewById(R.id.shlv_vip_service);
        serviceTipContainer = (LinearLayout) findViewById(R.id.ll_service_tip_container);

        // 设置贵宾特权信息
        if (usedPrivilegeInfo.usedHeaderInfo != null) {
            tipTitle.setText(usedPrivilegeInfo.usedHeaderInfo.title);
            // 设置动态文字区域
            if (!CollectionUtils.isEmpty(usedPrivilegeInfo.usedHeaderInfo.textInfoList)) {
                // Old rows are cleared, then one row per entry is added; three entries give three
                // rows.
                infoContainer.removeAllViews();
                View v;
                TextView tvTitle;
                TextView tvDesc;
                // The size is read once before the loop and entries are fetched by index.
                int count = CollectionUtils.getSize(usedPrivilegeInfo.usedHeaderInfo.textInfoList);
                for (int i = 0; i < count; i++) {
                    VipPrivilegeInfoResBody.TextInfoObj textInfo = usedPrivilegeInfo.usedHeaderInfo.textInfoList.get(i);
                    v = View.inflate(mActivity, R.layout.vip_service_tip_item, null);
                    tvTitle = (TextView) v.findViewById(R.id.tv_service_tip_title);
                    tvDesc = (TextView) v.findViewById(R.id.tv_service_tip_desc);
                    tvTitle.setText(textInfo.title);
                    // 尾部图标消失
                    tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    tvDesc.setText(textInfo.content);
                    infoContainer.addView(v);
                }
            }
            // 设置动态码信息
            codeName.setText(usedPrivilegeInfo.usedHeaderInfo.codeContent);

            // An empty code means the voucher is not ready, so the spinner and a waiting message
            // replace the QR image.
            if (TextUtils.isEmpty(usedPrivilegeInfo.usedHeaderInfo.code)) {
                codeImage.setVisibility(View.GONE);
                loadingBar.setVisibility(View.VISIBLE);
                codeTip.setText("正在为您加载使用凭证，请耐心等待...");
            } else {
                codeImage.setVisibility(View.VISIBLE);
                loadingBar.setVisibility(View.GONE);
                codeTip.setText("扫描二维码验证");
                try {
                    // The QR bitmap is sized from 200 dp converted to pixels for this screen.
                    Bitmap qrCode = QrCodeGenerator.createQrCode(mActivity, usedPrivilegeInfo.usedHeaderInfo.code, DensityUtils.dpToPx(mActivity, 200.0F));
                    codeImage.setImageBitmap(qrCode);
                } catch (WriterException e) {
                    e.printStackTrace();
                }
                // In this branch the server's codeTip is what finally shows, whether or not the QR
                // image was produced.
                codeTip.setText(usedPrivilegeInfo.usedHeaderInfo.codeTip);
            }
        }

        // 设置头部图片信息
        if (usedPrivilegeInfo.vipRoomInfo != null) {
            if (usedPrivilegeInfo.vipRoomInfo.imageTextInfo != null) {
                serviceTip.setText(usedPrivilegeInfo.vipRoomInfo.imageTextInfo.title);
                // Same rule as the to-use view: the tip title hides together with an empty image
                // list.
                if (!CollectionUtils.isEmpty(usedPrivilegeInfo.vipRoomInfo.imageTextInfo.imageList)) {
                    serviceTip.setVisibility(View.VISIBLE);
                    usedServiceList.setVisibility(View.VISIBLE);
                    VipPrivilegeAdapter adapter = new VipPrivilegeAdapter(mActivity, usedPrivilegeInfo.vipRoomInfo.imageTextInfo.imageList);
                    usedServiceList.setAdapter(adapter);
                } else {
                    serviceTip.setVisibility(View.GONE);
                    usedServiceList.setVisibility(View.GONE);
                }
            }

            // 文字区域内容
            if (!CollectionUtils.isEmpty(usedPrivilegeInfo.vipRoomInfo.textInfoList)) {
                View v;
                TextView tvTitle;
                TextView tvDesc;
                // Rows are rebuilt from scratch, one per text entry, as in the to-use view.
                serviceTipContainer.removeAllViews();
                for (VipPrivilegeInfoResBody.TextInfoObj obj : usedPrivilegeInfo.vipRoomInfo.textInfoList) {
                    v = View.inflate(mActivity, R.layout.vip_service_tip_item, null);
                    tvTitle = (TextView) v.findViewById(R.id.tv_service_tip_title);
                    tvDesc = (TextView) v.findViewById(R.id.tv_service_tip_desc);
                    tvTitle.setText(obj.title);
                    tvDesc.setText(obj.content);
                    serviceTipContainer.addView(v);
                }
            }

        }
    }

    /**
     * isTrackPageView is true only from onCreate. On launch onResume runs before the response
     * arrives, while privilegeInfo is still null and trackPageView sends nothing, so the success
     * path sends the first page view. Retries pass false.
     */
    private void loadPrivilegeInfo(final boolean isTrackPageView) {
        // Every load, retries included, starts from the loading state with content and error
        // hidden.
        svContent.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        mErrorLayout.setVisibility(View.GONE);
        MemberIdCommonReqBody reqBody = new MemberIdCommonReqBody();
        reqBody.memberId = AccountPrefs.getInstance(this).getMemberId();
        sendRequest(RequestFactory.create(new GatewayRequest(JourneyApi.COMMON_RETRIEVE_PRIVILEGE), reqBody,
                VipPrivilegeInfoResBody.class), new ResponseCallback() {
            @Override
            public void onSuccess(JsonResponse rsp, RequestInfo reqInfo) {
                loadingView.setVisibility(View.GONE);
                // Replaces privilegeInfo, which the click handler, back press and page tracking
                // all read later.
                privilegeInfo = (VipPrivilegeInfoResBody) rsp.getPreParseResponseBody();
                // A null body is shown as a no-result error, and clicking it also reloads.
                if (privilegeInfo != null) {
                    showPrivilegeByStatus();
                    svContent.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                    mErrorLayout.setVisibility(View.GONE);
                } else {
                    svContent.setVisibility(View.GONE);
                    loadingView.setVisibility(View.GONE);
                    mErrorLayout.setVisibility(View.VISIBLE);
                    mErrorLayout.setNoResultIcon(R.drawable.icon_no_result);
                    mErrorLayout.showError((ErrorInfo) null, "暂无查询结果");
                }
                // Runs for both outcomes; with a null record trackPageView sends nothing.
                if (isTrackPageView) {
                    trackPageView();
                }
            }

            @Override
            public void onBizError(JsonResponse rsp, RequestInfo reqInfo) {
                // Content was already hidden when the load started, so only the loading view and
                // error layout change.
                super.onBizError(rsp, reqInfo);
                loadingView.setVisibility(View.GONE);
                mErrorLayout.setVisibility(View.VISIBLE);
                mErrorLayout.showError((ErrorInfo) null, rsp.getRspDesc());
            }

            @Override
            public void onError(ErrorInfo errInfo, RequestInfo reqInfo) {
                super.onError(errInfo, reqInfo);
                loadingView.setVisibility(View.GONE);
                mErrorLayout.setVisibility(View.VISIBLE);
                mErrorLayout.showError(errInfo, errInfo.getDesc());
            }
        });

    }

    private void initViews() {
        // Must run before loadPrivilegeInfo, which toggles loadingView.
        loadingView = findViewById(R.id.loadingProgressbar);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在加载...");
        // Not cancelable, so the back key reaches only the listener below, which closes the page
        // and the dialog together.
        progressDialog.setCancelable(false);
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    onBackPressed();
                    dialog.dismiss();
                }
                // Returns true for every key, so the dialog consumes all key events, not only
                // back.
                return true;
            }
        });
        // Both the error click and the no-result click reload without tracking a page view.
        mErrorLayout.setErrorClickListener(new LoadErrLayout.ErrorClickListener() {
            @Override
            public void onErrorClick() {
                loadPrivilegeInfo(false);
            }

            @Override
            public void onNoResultClick() {
                loadPrivilegeInfo(false);
            }
        });
    }

    /**
     * 验证贵宾信息
     */
    private void submitVerify() {
        // Sends the member id, the trimmed name and the unformatted ID number. On success the
        // profile is stored and ordering follows at once.
        progressDialog.show();
        VerifiedReqBody reqBody = new VerifiedReqBody();
        reqBody.memberId = AccountPrefs.getInstance(this).getMemberId();
        reqBody.name = nameEdit.getText().toString().trim();
        reqBody.idNo = idNoHelper.getUnformattedText();
        sendRequest(RequestFactory.create(new GatewayRequest(JourneyApi.VERIFY_CERT_INFO),
                reqBody, VerifiedResBody.class), new ResponseCallback() {
            @Override
            public void onSuccess(JsonResponse rsp, RequestInfo reqInfo) {
                progressDialog.dismiss();
                // A null body only dismisses the dialog: no profile is written and no order is
                // created.
                verifiedInfo = (VerifiedResBody) rsp.getPreParseResponseBody();
                if (verifiedInfo != null) {
                    // 保存用户信息
                    ProfileStore store = new ProfileStore();
                    // The profile takes the name and ID number from the server's response, not
                    // from the input fields, and is marked real-name with "1".
                    Profile profile = new Profile();
                    profile.realName = verifiedInfo.name;
                    profile.idNo = verifiedInfo.idNo;
                    profile.isReal = "1";
                    store.writeProfile(profile);

                    Intent intent = new Intent();
                    // A local broadcast within this app announces the real-name update. It is sent
                    // before the order request starts.
                    intent.setAction("business_travel_real_name");
                    LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
                    // 调用下单接口
                    createVipOrder();
                }
            }

            @Override
            public void onBizError(JsonResponse rsp, RequestInfo reqInfo) {
                super.onBizError(rsp, reqInfo);
                progressDialog.dismiss();
                TripUtils.showToast(mActivity, rsp.getRspDesc());
            }

            @Override
            public void onError(ErrorInfo errInfo, RequestInfo reqInfo) {
                super.onError(errInfo, reqInfo);
                progressDialog.dismiss();
                TripUtils.showToast(mActivity, errInfo.getDesc());
            }
        });
    }

    /**
     * 支付下单
     */
    private void createVipOrder() {
        // Reached straight from the apply button for a pre-verified member, or after submitVerify
        // succeeds. Failures show a toast and leave the page as it was.
        progressDialog.show();
        MemberIdCommonReqBody reqBody = new MemberIdCommonReqBody();
        reqBody.memberId = AccountPrefs.getInstance(this).getMemberId();
        sendRequest(RequestFactory.create(new GatewayRequest(JourneyApi.VIP_CREATE_ORDER),
                reqBody, VipCreateOrderResBody.class), new ResponseCallback() {
            @Override
            public void onSuccess(JsonResponse response, RequestInfo info) {
                progressDialog.dismiss();
                VipCreateOrderResBody obj = (VipCreateOrderResBody) response.getPreParseResponseBody();
                // Only a non-null body opens the payment route, built from fixed payType and
                // isDirectBack values with the returned orderSerialNo appended. A null body closes
                // the dialog with no message.
                if (obj != null) {
                    // 打开支付页,并传递订单号
                    Router.fromUrl("tcbiz://payment/gotoPay?payType=6&isDirectBack=1&orderSerialNo=" + obj.orderSerialNo).open(mActivity);
                }
            }

            @Override
            public void onBizError(JsonResponse response, RequestInfo info) {
                super.onBizError(response, info);
                progressDialog.dismiss();
                TripUtils.showToast(mActivity, response.getRspDesc());
            }

            @Override
            public void onError(ErrorInfo errInfo, RequestInfo reqInfo) {
                super.onError(errInfo, reqInfo);
                progressDialog.dismiss();
                TripUtils.showToast(mActivity, errInfo.getDesc());
            }
        });
    }


    /**
     * 设置会员特权信息
     */
    private void showPrivilegeByStatus() {
        // Each state needs both its status string and its matching sub-record. Status "2" with no
        // used record, for example, matches no branch, so no stub is inflated and the caller still
        // shows the empty content view. Only the used and to-use states change the page title.
        if ("2".equals(privilegeInfo.privilegeStatus) && privilegeInfo.usedPrivilegeInfo != null) {
            // 已使用
            setTitle("贵宾厅特权");
            showUsedView(privilegeInfo.usedPrivilegeInfo);
        } else if ("1".equals(privilegeInfo.privilegeStatus) && privilegeInfo.toUsePrivilegeInfo != null) {
            // 待使用
            setTitle("贵宾厅特权");
            showUseView(privilegeInfo.toUsePrivilegeInfo);
        } else if ("0".equals(privilegeInfo.privilegeStatus) && privilegeInfo.notVerifyPrivilegeInfo != null) {
            // 未认证
            showApplyView(privilegeInfo.notVerifyPrivilegeInfo);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be set before ButterKnife binds svContent and
        // mErrorLayout, and initViews must run before the first load.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_travel_vip_privilege);
        ButterKnife.bind(this);

        initTitle();
        initViews();
        loadPrivilegeInfo(true);
    }

    @Override
    protected String getTrackName() {
        // Returns no name; this activity sends its page views itself through trackPageView.
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_apply_vip:
                // The click is tracked before validation, so rejected input is counted too.
                TripUtils.sendToPage(mActivity, "chl_gbtlq", "领取");
                // 先校验输入，未认证时调用实名认证接口
                if (validateInput()) {
                    // 不为空说明已认证
                    if (!TextUtils.isEmpty(realName) && !TextUtils.isEmpty(idNo)) {
                        // For a pre-verified member the locked, server-filled fields still pass
                        // validateInput, then the order is created directly.
                        createVipOrder();
                    } else {
                        // 走实名认证流程
                        submitVerify();
                    }
                }
                break;
            case R.id.tv_skip_for_receive:
                TripUtils.sendToPage(mActivity, "chl_gbtlq", "跳过");
                // Skip only closes the page; showApplyView makes it visible only on first login.
                finish();
                break;
            case R.id.btn_book_flight:
                TripUtils.sendToPage(mActivity, "chl_gbtxq", "预订机票");
                // 打开订机票页面
                if (privilegeInfo.toUsePrivilegeInfo.toUseHeaderInfo != null) {
                    // This button exists only in the to-use layout, so toUsePrivilegeInfo is
                    // non-null here. Without a header the click does nothing; otherwise the
                    // server's jumpUrl is opened.
                    Router.fromUrl(privilegeInfo.toUsePrivilegeInfo.toUseHeaderInfo.jumpUrl).open(mActivity);
                }
                break;
        }
    }

    /**
     * Stops at the first failing field, shows a toast and focuses that field. The name is only
     * checked for being empty. The ID number is judged by InputValidator on its unformatted text,
     * and the validator's own message is shown.
     */
    private boolean validateInput() {
        // 姓名校验
        if (TextUtils.isEmpty(nameEdit.getText().toString())) {
            ToastUtils.show("请正确输入您的姓名", mActivity);
            nameEdit.requestFocus();
            return false;
        }
        // 身份证校验
        final String idNo = idNoHelper.getUnformattedText();
        // The local idNo above shadows the field; the field is not read or changed here.
        final InputValidator validator = new InputValidator();
        if (!validator.validate(idNo)) {
            ToastUtils.show(validator.getErrorMessage(), mActivity);
            idNoEdit.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends a page view on every resume, including returns from the payment or booking page.
        // Before the first load finishes privilegeInfo is null and nothing is sent.
        trackPageView();
    }

    @Override
    protected void onNavigationClick() {
        // Sends the toolbar back button through onBackPressed so it is tracked like the hardware
        // back key.
        onBackPressed();
        super.onNavigationClick();
    }

    @Override
    public void onBackPressed() {
        // The base call starts finishing the activity, but this method still runs to its end. The
        // back click is then tracked with the same status mapping as trackPageView.
        super.onBackPressed();
        if (privilegeInfo != null) {
            // 已使用或待使用
            if ("2".equals(privilegeInfo.privilegeStatus) || "1".equals(privilegeInfo.privilegeStatus)) {
                TripUtils.sendToPage(mActivity, "chl_gbtxq", "返回");
            } else if ("0".equals(privilegeInfo.privilegeStatus)) {
                TripUtils.sendToPage(mActivity, "chl_gbtlq", "返回");
            }
        }
    }

    private void trackPageView() {
        // Statuses "1" and "2" send chl_gbtxq and "0" sends chl_gbtlq. Any other status, or a
        // missing record, sends nothing.
        if (privilegeInfo != null) {
            // 已使用或待使用
            if ("2".equals(privilegeInfo.privilegeStatus) || "1".equals(privilegeInfo.privilegeStatus)) {
                TrackAgent.getInstance(mActivity).sendPageView("chl_gbtxq");
            } else if ("0".equals(privilegeInfo.privilegeStatus)) {
                TrackAgent.getInstance(mActivity).sendPageView("chl_gbtlq");
            }
        }
    }
}
