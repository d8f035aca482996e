/*
 * Builds the "mine" page. onViewCreated binds the item views and registers a local broadcast
 * receiver, then runs refreshLoginState, loadPageButtons and loadRedEnvelopeCount. The header
 * shows one of two layouts depending on login state. The button-list response decides which items,
 * dividing lines and spacer lines appear, with showDefaultItems as the fallback on failure. Clicks
 * open activities or web routes; items that need login send logged-out users to the login route
 * with request code 9999, which onActivityResult answers. View fields are set only in
 * onViewCreated, and every method that touches them relies on that having run.
 */
package com.lanvedor.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvedor.R;
import com.lanvedor.application.LanveDorApplication;
import com.lanvedor.dialog.ProgressDialog;
import com.lanvedor.api.JourneyApi;
import com.lanvedor.util.TripUtils;
import com.lanvedor.entity.obj.LanveDorConfigObj;
import com.lanvedor.entity.reqbody.MemberIdCommonReqBody;
import com.lanvedor.entity.resbody.MyPageButtonResBody;
import com.lanvedor.entity.resbody.RedEnvelopeCountResBody;
import com.lanvedor.entity.resbody.ReimbursementResBody;
import com.lanvedor.me.point.PointActivity;
import com.lanvedor.service.component.fragment.BaseFragment;
import com.lanvedor.service.config.route.LoginInterceptRoute;
import com.lanvedor.service.config.route.MineRoute;
import com.lanvedor.service.config.route.PrivilegeRoute;
import com.lanvedor.service.config.route.WebRoute;
import com.lanvedor.service.global.entity.EmptyObject;
import com.lanvedor.service.global.entity.Profile;
import com.lanvedor.service.global.store.ProfileStore;
import com.lanvedor.service.module.prefs.AccountPrefs;
import com.lanvedor.service.module.prefs.HomepagePrefs;
import com.lanvedor.widget.BTMineSettingItem;
import com.qualerel.image.ImageLoader;
import com.qualerel.netframe.RequestFactory;
import com.qualerel.netframe.ResponseCallback;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.netframe.GatewayRequest;
import com.qualerel.track.TrackAgent;
import com.qualerel.urlroute.Router;
import com.qualerel.utils.CollectionUtils;
import com.qualerel.utils.string.BinaryFlagChecker;
import com.qualerel.utils.string.StringParser;

public class MinePageFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Set in onCreateView and returned to the framework; nothing else in this class reads it.
     */
    public View rootView;
    private BTMineSettingItem settingItem;
    private BTMineSettingItem bankItem;
    private BTMineSettingItem reimbursementItem;
    private BTMineSettingItem feedbackItem;
    private BTMineSettingItem commonInfoItem;
    private BTMineSettingItem billItem;
    private BTMineSettingItem redEnvelopeItem;
    private LinearLayout noLoginHeader;
    private TextView loginText;
    private RelativeLayout loginHeader;
    private ImageView headerImage;
    private TextView memberName;
    private TextView realNameText;
    private TextView pointText;
    private View spaceLineOne;
    private View spaceLineTwo;
    /**
     * Created once by initLoadingDialog, shown while the reimbursement status request runs, and
     * dismissed on each of its three outcomes.
     */
    private ProgressDialog loadingDialog;
    /**
     * Last reply from the order query; only its hasContent field is read, to choose which
     * reimbursement page opens.
     */
    private ReimbursementResBody reimbursementInfo;
    private View loadingProgress;
    /**
     * Overwritten by every successful button-list reply, even a null body. It is also passed whole
     * to the common-info screen, so that screen gets null if no list has loaded.
     */
    private MyPageButtonResBody pageButtonInfo;
    /**
     * refreshLoginState reads the current Profile from this store on each call, for the avatar
     * placeholder and the real-name header.
     */
    private ProfileStore profileHolder = new ProfileStore();
    /**
     * Registered in onViewCreated and unregistered and cleared in onDestroyView. The null check
     * there keeps a repeated onDestroyView from unregistering twice.
     */
    private BroadcastReceiver loginStateReceiver;

    /**
     * Must run before loadReimbursementStatus, which calls show() on this dialog; onViewCreated
     * calls it once after binding the views.
     */
    private void initLoadingDialog() {
        this.loadingDialog = new ProgressDialog(this.getActivity());
        this.loadingDialog.setMessage("\u6b63\u5728\u63d0\u4ea4...");
        this.loadingDialog.setCancelable(false);
        // With setCancelable(false), this listener is what lets the back key close the dialog.
        // Returning true consumes every other key as well.
        this.loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }

                return true;
            }
        });
    }

    /**
     * Shows the spinner, then requests the button list. Both failure paths hide the spinner and
     * fall back to showDefaultItems. On success with a null body or an empty list, only the
     * spinner is hidden, so items keep the visibility the layout gave them. A non-empty list
     * refreshes the header first, then applies the per-button visibility.
     */
    private void loadPageButtons() {
        this.loadingProgress.setVisibility(View.VISIBLE);
        this.sendRequest(RequestFactory.create(new GatewayRequest(JourneyApi.MY_CENTER_BUTTON), new EmptyObject(), MyPageButtonResBody.class), new ResponseCallback() {
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                super.onBizError(jsonResponse, requestInfo);
                MinePageFragment.this.loadingProgress.setVisibility(View.GONE);
                MinePageFragment.this.showDefaultItems();
            }

            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                super.onError(errorInfo, requestInfo);
                MinePageFragment.this.loadingProgress.setVisibility(View.GONE);
                MinePageFragment.this.showDefaultItems();
            }

            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                MinePageFragment.this.loadingProgress.setVisibility(View.GONE);
                MinePageFragment.this.pageButtonInfo = (MyPageButtonResBody)jsonResponse.getPreParseResponseBody();
                if (MinePageFragment.this.pageButtonInfo != null && !CollectionUtils.isEmpty(MinePageFragment.this.pageButtonInfo.buttons)) {
                    MinePageFragment.this.refreshLoginState();
                    MinePageFragment.this.applyPageButtons();
                }
            }
        });
    }

    /**
     * Fallback when the button list fails: reimbursement, setting and feedback become visible and
     * the point text is hidden. Bill, common-info and red-envelope keep whatever visibility they
     * already had.
     */
    private void showDefaultItems() {
        this.reimbursementItem.setVisibility(View.VISIBLE);
        this.settingItem.setVisibility(View.VISIBLE);
        this.feedbackItem.setVisibility(View.VISIBLE);
        // Spacer one belongs to the common-info and red-envelope group and is hidden only when
        // neither is visible. Spacer two is shown unconditionally because setting and feedback
        // were just made visible.
        if (this.commonInfoItem.getVisibility() != View.VISIBLE && this.redEnvelopeItem.getVisibility() != View.VISIBLE) {
            this.spaceLineOne.setVisibility(View.GONE);
        } else {
            this.spaceLineOne.setVisibility(View.VISIBLE);
        }

        this.spaceLineTwo.setVisibility(View.VISIBLE);
        this.pointText.setVisibility(View.GONE);
    }

    /**
     * Sends the stored member id. Only a success with a non-empty count changes anything; the
     * error overrides just call super. onViewCreated can start two of these back to back: one
     * through refreshLoginState when logged in, and one directly.
     */
    private void loadRedEnvelopeCount() {
        MemberIdCommonReqBody reqBody = new MemberIdCommonReqBody();
        reqBody.memberId = AccountPrefs.getInstance(this.getContext()).getMemberId();
        this.sendRequest(RequestFactory.create(new GatewayRequest(JourneyApi.RED_ENVELOPE_COUNT), reqBody, RedEnvelopeCountResBody.class), new ResponseCallback() {
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                super.onBizError(jsonResponse, requestInfo);
            }

            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                super.onError(errorInfo, requestInfo);
            }

            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                RedEnvelopeCountResBody countResBody = (RedEnvelopeCountResBody) jsonResponse.getPreParseResponseBody();
                // The tip is written only if the item is visible when the reply arrives, so a
                // count for a hidden item is dropped.
                if (countResBody != null && !TextUtils.isEmpty(countResBody.count) && MinePageFragment.this.redEnvelopeItem.getVisibility() == View.VISIBLE) {
                    MinePageFragment.this.redEnvelopeItem.setTips(String.format("%s\u4e2a", countResBody.count), false);
                }

            }
        });
    }

    /**
     * Reached only from the reimbursement click when logged in. It shows the dialog, queries the
     * member's order state, and opens one of the two reimbursement pages in every outcome.
     */
    private void loadReimbursementStatus() {
        this.loadingDialog.show();
        final MemberIdCommonReqBody reqBody = new MemberIdCommonReqBody();
        reqBody.memberId = AccountPrefs.getInstance(this.getContext()).getMemberId();
        this.sendRequest(RequestFactory.create(new GatewayRequest(JourneyApi.SIMPLE_QUERY_ORDER), reqBody, ReimbursementResBody.class), new ResponseCallback() {
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                super.onBizError(jsonResponse, requestInfo);
                MinePageFragment.this.loadingDialog.dismiss();
                MinePageFragment.this.openReimbursementList(false);
            }

            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                super.onError(errorInfo, requestInfo);
                MinePageFragment.this.loadingDialog.dismiss();
                MinePageFragment.this.openReimbursementList(false);
            }

            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                MinePageFragment.this.loadingDialog.dismiss();
                MinePageFragment.this.reimbursementInfo = (ReimbursementResBody)jsonResponse.getPreParseResponseBody();
                // Null or empty hasContent opens the apply page without parsing.
                // Boolean.parseBoolean ignores case and treats anything but "true" as false:
                // "TRUE" opens the order list, while "1" or "yes" opens the apply page.
                if (MinePageFragment.this.reimbursementInfo == null || TextUtils.isEmpty(MinePageFragment.this.reimbursementInfo.hasContent)) {
                    MinePageFragment.this.openReimbursementList(false);
                    return;
                }

                MinePageFragment.this.openReimbursementList(Boolean.parseBoolean(MinePageFragment.this.reimbursementInfo.hasContent));
            }
        });
    }

    /**
     * Updates the header for the current login state. Runs when the view is created, on any of the
     * five local broadcasts and after a non-empty button list loads.
     */
    private void refreshLoginState() {
        if (AccountPrefs.getInstance(this.getContext()).isLoggedIn()) {
            this.loginHeader.setVisibility(View.VISIBLE);
            this.noLoginHeader.setVisibility(View.GONE);

            final Profile profile = (Profile)this.profileHolder.get();
            // The placeholder drawable depends on the sex flag: a value BinaryFlagChecker treats
            // as one picks the woman icon, anything else the man icon. The image itself comes from
            // TripUtils.getAvatarUri().
            ImageLoader.getInstance().displayImage(TripUtils.getAvatarUri(), this.headerImage, BinaryFlagChecker.isOne(profile.sex) ? R.drawable.icon_head_picture_woman : R.drawable.icon_head_picture_man);


            Drawable drawable = null;
            // The real-name look needs both the isReal flag at one and a non-empty realName.
            // Otherwise the plain member name, the disabled VIP icon and hint-colored text are
            // shown.
            if (BinaryFlagChecker.isOne(profile.isReal) && !TextUtils.isEmpty(profile.realName)) {
                this.memberName.setText(this.getString(R.string.me_member_real_name, profile.realName));
                drawable = this.getResources().getDrawable(R.drawable.icon_vip_enable);
                this.realNameText.setTextColor(this.getResources().getColor(R.color.orange_pay));
                this.realNameText.setText(this.getString(R.string.me_have_real_name));
            } else {
                this.memberName.setText(this.getString(R.string.me_member_name));
                drawable = this.getResources().getDrawable(R.drawable.icon_vip_disable);
                this.realNameText.setTextColor(this.getResources().getColor(R.color.main_hint));
                this.realNameText.setText(this.getString(R.string.me_no_privilege_is_granted));
            }

            // Only the left compound drawable is set; top, right and bottom are cleared.
            this.realNameText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

            final HomepagePrefs homepagePrefs = HomepagePrefs.getPrefs();
            // The upgrade flag is stored as a string defaulting to empty. When BinaryFlagChecker
            // treats it as one, the setting item's tip flag turns on with empty text.
            final String isNeedUpgrade = homepagePrefs.getString("isNeedUpgrade", "");
            this.settingItem.setTips("", BinaryFlagChecker.isOne(isNeedUpgrade));
            // The count is refreshed only when logged in. When logged out, the tip is instead
            // cleared, and only if the item is visible.
            this.loadRedEnvelopeCount();
        } else {
            this.loginHeader.setVisibility(View.GONE);
            this.noLoginHeader.setVisibility(View.VISIBLE);
            if (this.redEnvelopeItem.getVisibility() == View.VISIBLE) {
                this.redEnvelopeItem.setTips("", false);
            }
        }

    }

    /**
     * Precondition: pageButtonInfo is non-null with a non-empty list, as loadPageButtons checks
     * before calling. Each known name drives one view. Unknown names are skipped, items missing
     * from the list keep their current visibility, and for a repeated name the last entry wins.
     * Each show string goes through StringParser.parseBoolean with false as the second argument.
     */
    private void applyPageButtons() {
        for (MyPageButtonResBody.PageButton button : this.pageButtonInfo.buttons) {
            if (TextUtils.equals("mail", button.name)) {
                this.reimbursementItem.setVisibility(StringParser.parseBoolean(button.show, false) ? View.VISIBLE : View.GONE);
            } else if (TextUtils.equals("bills", button.name)) {
                this.billItem.setVisibility(StringParser.parseBoolean(button.show, false) ? View.VISIBLE : View.GONE);
            } else if (TextUtils.equals("general", button.name)) {
                this.commonInfoItem.setVisibility(StringParser.parseBoolean(button.show, false) ? View.VISIBLE : View.GONE);
            } else if (TextUtils.equals("coupon", button.name)) {
                this.redEnvelopeItem.setVisibility(StringParser.parseBoolean(button.show, false) ? View.VISIBLE : View.GONE);
            } else if (TextUtils.equals("setting", button.name)) {
                this.settingItem.setVisibility(StringParser.parseBoolean(button.show, false) ? View.VISIBLE : View.GONE);
            } else if (TextUtils.equals("suggest", button.name)) {
                this.feedbackItem.setVisibility(StringParser.parseBoolean(button.show, false) ? View.VISIBLE : View.GONE);
            } else if (TextUtils.equals("user", button.name)) {
                this.pointText.setVisibility(StringParser.parseBoolean(button.show, false) ? View.VISIBLE : View.GONE);
            } else if (TextUtils.equals("journey_voice_analysis", button.name)) {
                // Not a view: this flag sets a static on LanveDorApplication, defaulting to
                // false.
                LanveDorApplication.initialized = StringParser.parseBoolean(button.show, false);
            }
        }

        // Within each pair, the first item's dividing line shows only when both items are visible.
        // Example: mail shown and bills hidden leaves the reimbursement item without a divider.
        if (this.reimbursementItem.getVisibility() == View.VISIBLE && this.billItem.getVisibility() == View.VISIBLE) {
            this.reimbursementItem.setDividingLineVisible(true);
        } else {
            this.reimbursementItem.setDividingLineVisible(false);
        }

        if (this.commonInfoItem.getVisibility() == View.VISIBLE && this.redEnvelopeItem.getVisibility() == View.VISIBLE) {
            this.commonInfoItem.setDividingLineVisible(true);
        } else {
            this.commonInfoItem.setDividingLineVisible(false);
        }

        if (this.settingItem.getVisibility() == View.VISIBLE && this.feedbackItem.getVisibility() == View.VISIBLE) {
            this.settingItem.setDividingLineVisible(true);
        } else {
            this.settingItem.setDividingLineVisible(false);
        }

        // Each spacer hides only when both items of its group are hidden, so a single visible item
        // keeps its spacer.
        if (this.commonInfoItem.getVisibility() != View.VISIBLE && this.redEnvelopeItem.getVisibility() != View.VISIBLE) {
            this.spaceLineOne.setVisibility(View.GONE);
        } else {
            this.spaceLineOne.setVisibility(View.VISIBLE);
        }

        if (this.settingItem.getVisibility() != View.VISIBLE && this.feedbackItem.getVisibility() != View.VISIBLE) {
            this.spaceLineTwo.setVisibility(View.GONE);
        } else {
            this.spaceLineTwo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A config with a non-empty typeName both shows the feedback item and relabels it. A null
     * config or empty typeName hides it. The setting divider follows the feedback item's
     * visibility, and this can override what applyPageButtons set for "suggest", depending on
     * which runs last.
     */
    public void showConfigType(LanveDorConfigObj.ConfigObj configObj) {
        if (configObj != null && !TextUtils.isEmpty(configObj.typeName)) {
            this.feedbackItem.setVisibility(View.VISIBLE);
            this.feedbackItem.setLeftText(configObj.typeName);
            this.settingItem.setDividingLineVisible(true);
        } else {
            this.feedbackItem.setVisibility(View.GONE);
            this.settingItem.setDividingLineVisible(false);
        }

    }

    /**
     * Both variants open the same web route with id "4004". isRecord only selects the route
     * string: true opens the order list, false opens the apply-mail page.
     */
    public void openReimbursementList(boolean isRecord) {
        Bundle bundle = new Bundle();
        bundle.putString("id", "4004");
        if (isRecord) {
            bundle.putString("route", "index.html?tcwvclogin/#!/orderList");
        } else {
            bundle.putString("route", "index.html?tcwvclogin/#!/applyMail/");
        }

        Router.from(WebRoute.HY).withBundle(bundle).start(this.getActivity());
    }

    /**
     * The dialog is shown for any resultCode on the login request, not only after a successful
     * login.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9999 is the request code used when opening the login page
        if (requestCode == 9999) {
            TripUtils.showMonthFreeDialog(this.getActivity());
        }

    }

    /**
     * Each case records an event under "chl_wd" before navigating. Reimbursement, bill, common
     * info and red envelope require login; logged-out users go to the login route with code 9999
     * instead. The login text always opens that route.
     */
    public void onClick(View v) {
        switch(v.getId()) {
        case R.id.iv_header:
            TripUtils.sendToPage(this.getActivity(), "chl_wd", "\u4f1a\u5458\u5934\u50cf");
            TripUtils.startActivity(this.getActivity(), LanveDorPersonalInfoActivity.class);
            break;
        case R.id.tv_is_real_name:
            TripUtils.sendToPage(this.getActivity(), "chl_wd", "\u7279\u6743\u6807\u7b7e");
            Router.from(PrivilegeRoute.VIP_PRIVILEGE).start(this.getActivity());
            break;
        case R.id.tv_mine_point:
            TripUtils.sendToPage(this.getActivity(), "chl_wd", "\u4f1a\u5458\u4e2d\u5fc3");
            TripUtils.startActivity(this.getActivity(), PointActivity.class);
            break;
        case R.id.mine_setting:
            TripUtils.sendToPage(this.getActivity(), "chl_wd", "\u8bbe\u7f6e");
            TripUtils.startActivity(this.getActivity(), LanveDorSettingActivity.class);
            break;
        // Although placed mid-switch, default catches only IDs with no case of their own, since
        // case order does not affect matching.
        default:
            break;
        case R.id.mine_reimbursement:
            TripUtils.sendToPage(this.getActivity(), "chl_wd", "\u62a5\u9500\u90ae\u5bc4");
            if (AccountPrefs.getInstance(this.getContext()).isLoggedIn()) {
                this.loadReimbursementStatus();
            } else {
                Router.from(LoginInterceptRoute.INTERCEPT_LOGIN).requestCode(9999).start(this.getActivity());
            }
            break;
        case R.id.mine_bill:
            TripUtils.sendToPage(this.getActivity(), "chl_wd", "\u8d26\u5355");
            if (AccountPrefs.getInstance(this.getContext()).isLoggedIn()) {
                Bundle bundle = new Bundle();
                bundle.putString("id", "4004");
                bundle.putString("route", "index.html?tcwvclogin/#!/bill");
                Router.from(WebRoute.HY).withBundle(bundle).start(this.getActivity());
            } else {
                Router.from(LoginInterceptRoute.INTERCEPT_LOGIN).requestCode(9999).start(this.getActivity());
            }
            break;
        case R.id.mine_feedback:
            TripUtils.sendToPage(this.getActivity(), "chl_wd", "\u610f\u89c1\u53cd\u9988");
            TripUtils.startActivity(this.getActivity(), LanveDorFeedbackActivity.class);
            break;
        case R.id.mine_common_info:
            TripUtils.sendToPage(this.getActivity(), "chl_wd", "\u5e38\u7528\u4fe1\u606f");
            if (!AccountPrefs.getInstance(this.getActivity()).isLoggedIn()) {
                Router.from(LoginInterceptRoute.INTERCEPT_LOGIN).requestCode(9999).start(this.getActivity());
            } else {
                Bundle bundle = new Bundle();
                // The whole button response goes as a Serializable under "isShowSwitch". It is
                // null if no successful non-null reply has arrived yet.
                bundle.putSerializable("isShowSwitch", this.pageButtonInfo);
                Router.from(MineRoute.COMMON_INFO).withBundle(bundle).start(this.getActivity());
            }
            break;
        case R.id.mine_red_envelope:
            TripUtils.sendToPage(this.getActivity(), "chl_wd", "\u7ea2\u5305");
            if (!AccountPrefs.getInstance(this.getContext()).isLoggedIn()) {
                Router.from(LoginInterceptRoute.INTERCEPT_LOGIN).requestCode(9999).start(this.getActivity());
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("id", "4004");
                bundle.putString("route", "index.html?tcwvclogin/#!/redBagList");
                Router.from(WebRoute.HY).withBundle(bundle).start(this.getActivity());
            }
            break;
        case R.id.tv_login_text:
            TripUtils.sendToPage(this.getActivity(), "chl_wd", "\u767b\u5f55\u6ce8\u518c");
            // As the last case it needs no break; control simply leaves the switch.
            Router.from(LoginInterceptRoute.INTERCEPT_LOGIN).requestCode(9999).start(this.getActivity());
        }

    }

    /**
     * Inflates without attaching to the container; the fragment framework attaches the returned
     * view.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.activity_business_travel_me, container, false);
        return this.rootView;
    }

    /**
     * All views are bound and listeners set before anything that reads them runs: the receiver,
     * refreshLoginState, and loadPageButtons, which needs loadingProgress.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.settingItem = (BTMineSettingItem)view.findViewById(R.id.mine_setting);
        this.bankItem = (BTMineSettingItem)view.findViewById(R.id.mine_bank);
        this.reimbursementItem = (BTMineSettingItem)view.findViewById(R.id.mine_reimbursement);
        this.feedbackItem = (BTMineSettingItem)view.findViewById(R.id.mine_feedback);
        this.pointText = (TextView)view.findViewById(R.id.tv_mine_point);
        this.commonInfoItem = (BTMineSettingItem)view.findViewById(R.id.mine_common_info);
        this.billItem = (BTMineSettingItem)view.findViewById(R.id.mine_bill);
        this.redEnvelopeItem = (BTMineSettingItem)view.findViewById(R.id.mine_red_envelope);
        this.noLoginHeader = (LinearLayout)view.findViewById(R.id.ll_no_login_header);
        this.loginText = (TextView)view.findViewById(R.id.tv_login_text);
        this.loginHeader = (RelativeLayout)view.findViewById(R.id.rl_login_header);
        this.headerImage = (ImageView)view.findViewById(R.id.iv_header);
        this.memberName = (TextView)view.findViewById(R.id.tv_member_name);
        this.realNameText = (TextView)view.findViewById(R.id.tv_is_real_name);
        this.spaceLineOne = view.findViewById(R.id.view_space_line_one);
        this.spaceLineTwo = view.findViewById(R.id.view_space_line_two);
        this.headerImage.setOnClickListener(this);
        this.settingItem.setOnClickListener(this);
        this.bankItem.setOnClickListener(this);
        this.reimbursementItem.setOnClickListener(this);
        this.billItem.setOnClickListener(this);
        this.feedbackItem.setOnClickListener(this);
        this.pointText.setOnClickListener(this);
        this.commonInfoItem.setOnClickListener(this);
        this.redEnvelopeItem.setOnClickListener(this);
        this.loginText.setOnClickListener(this);
        this.realNameText.setOnClickListener(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("business_travel_login");
        intentFilter.addAction("business_travel_logout");
        intentFilter.addAction("business_travel_real_name");
        intentFilter.addAction("business_travel_update_personal_info");
        intentFilter.addAction("business_travel_update_version");
        this.loginStateReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                // The filter already limits delivery to these five actions, so every delivered
                // broadcast re-renders the header and refreshes the tips.
                if (TextUtils.equals("business_travel_login", intent.getAction()) || TextUtils.equals("business_travel_logout", intent.getAction()) || TextUtils.equals("business_travel_real_name", intent.getAction()) || TextUtils.equals("business_travel_update_personal_info", intent.getAction()) || TextUtils.equals("business_travel_update_version", intent.getAction())) {
                    MinePageFragment.this.refreshLoginState();
                }
            }
        };
        LocalBroadcastManager.getInstance(this.getActivity()).registerReceiver(this.loginStateReceiver, intentFilter);
        this.loadingProgress = view.findViewById(R.id.loadingProgressbar);
        this.initLoadingDialog();
        // The header is rendered before the button list arrives. The direct count load after it
        // runs even when logged out.
        this.refreshLoginState();
        this.loadPageButtons();
        this.loadRedEnvelopeCount();
    }

    /**
     * Pairs with the registration in onViewCreated, so a recreated view registers a fresh receiver
     * rather than adding to an old one.
     */
    public void onDestroyView() {
        if (this.loginStateReceiver != null) {
            LocalBroadcastManager.getInstance(this.getActivity()).unregisterReceiver(this.loginStateReceiver);
            this.loginStateReceiver = null;
        }
        super.onDestroyView();
    }

    /**
     * This can be called before the fragment is attached, when getContext() is null; the check
     * skips the work then. Each time the page becomes visible again, the count reloads and a
     * "chl_wd" page view is tracked.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && this.getContext() != null) {
            this.loadRedEnvelopeCount();
            TrackAgent.getInstance(this.getActivity()).trackPageView("chl_wd");
        }

    }
}
