package com.lanvedor.me;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvedor.R;
import com.lanvedor.api.JourneyApi;
import com.lanvedor.dialog.ProgressDialog;
import com.lanvedor.entity.reqbody.MemberIdCommonReqBody;
import com.lanvedor.entity.reqbody.UpdatePersonalInfoReqBody;
import com.lanvedor.entity.resbody.LoginResBody;
import com.lanvedor.entity.resbody.UpdateUserInfoResBody;
import com.lanvedor.module.location.LocationCallback;
import com.lanvedor.module.location.LocationClient;
import com.lanvedor.module.location.entity.PlaceInfo;
import com.lanvedor.service.component.activity.ActionBarActivity;
import com.lanvedor.service.component.widget.LoadErrLayout;
import com.lanvedor.service.config.route.PrivilegeRoute;
import com.lanvedor.service.global.entity.Profile;
import com.lanvedor.service.global.store.ProfileStore;
import com.lanvedor.service.module.prefs.AccountPrefs;
import com.lanvedor.util.TripUtils;
import com.lanvedor.widget.DateTimePickerPopup;
import com.qualerel.image.ImageLoader;
import com.qualerel.location.FailInfo;
import com.qualerel.netframe.GatewayRequest;
import com.qualerel.netframe.RequestFactory;
import com.qualerel.netframe.ResponseCallback;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.urlroute.Router;
import com.qualerel.utils.string.BinaryFlagChecker;
import com.qualerel.widget.edittext.AutoClearEditText;
import com.qualerel.widget.roundedimage.RoundedImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Personal info. The member's data is loaded from the server; contact rows (mobile, mail, fixed
 * line, QQ) and work rows (company, position, address) show when they hold a value and can be
 * added or removed. Saving sends UPDATE_USER_INFO, stores the profile and broadcasts
 * business_travel_update_personal_info. The avatar opens LanveDorPersonalPictureActivity.
 */
public class LanveDorPersonalInfoActivity extends ActionBarActivity {

    private static final int REQUEST_CODE_AVATAR = 1;
    private static final String DATE_PATTERN = "yyyy-MM-dd";

    RoundedImageView ivHeader;
    TextView tvGoRealName;
    TextView tvRealName;
    LinearLayout llRealName;
    RadioButton rbSexMale;
    RadioButton rbSexFemale;
    TextView tvDateOfBirth;
    RelativeLayout rlDateOfBirth;
    Button btnGenerateBusinessCard;
    LinearLayout llPopupbg;
    LoadErrLayout mErrorLayout;
    ScrollView slvInfo;
    RelativeLayout rlDeletePhone;
    AutoClearEditText etPhone;
    RelativeLayout rlPhone;
    RelativeLayout rlDeleteMail;
    AutoClearEditText etMail;
    RelativeLayout rlMail;
    RelativeLayout rlDeleteFixedLine;
    AutoClearEditText etFixedLine;
    RelativeLayout rlFixedLine;
    RelativeLayout rlDeleteQq;
    AutoClearEditText etQq;
    RelativeLayout rlQq;
    TextView tvAddContactInfo;
    RelativeLayout rlDeleteCompany;
    AutoClearEditText etCompany;
    RelativeLayout rlCompany;
    RelativeLayout rlDeletePosition;
    AutoClearEditText etPosition;
    RelativeLayout rlPosition;
    RelativeLayout rlDeleteAddress;
    ImageView ivLocation;
    EditText etAddress;
    RelativeLayout rlAddress;
    TextView tvAddWorkInfo;
    View viewSpaceLineQq;
    View viewSpaceLineAddress;

    private Unbinder unbinder;
    private ProfileStore profileStore = new ProfileStore();
    private ProgressDialog progressDialog;
    /**
     * "1" female, "0" male, as Profile.sex; null until the server or a radio button sets it.
     */
    private String sex;
    private String birthday;

    @Override
    protected String getTrackName() {
        return "chl_grzl";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_travel_personal_info);
        unbinder = ButterKnife.bind(this);
        setupActionBar();
        initLoadingDialog();
        showAvatar();
        loadMemberInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The real name may have been verified on the privilege screen meanwhile.
        showRealName();
    }

    private void setupActionBar() {
        setTitle("个人资料");
        setBackEnabled();
        setNavigationIcon(R.drawable.arrow_common_backwhite_rest);
    }

    private void initLoadingDialog() {
        progressDialog = new ProgressDialog(mActivity);
        progressDialog.setMessage("正在加载...");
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

    private void showAvatar() {
        ImageLoader.getInstance().displayImage(TripUtils.getAvatarUri(), ivHeader,
                BinaryFlagChecker.isOne(sex) ? R.drawable.icon_head_picture_woman : R.drawable.icon_head_picture_man);
    }

    private void showRealName() {
        Profile profile = profileStore.load();
        if (BinaryFlagChecker.isOne(profile.isReal) && !TextUtils.isEmpty(profile.realName)) {
            llRealName.setVisibility(View.VISIBLE);
            tvRealName.setText(profile.realName);
            tvGoRealName.setVisibility(View.GONE);
        } else {
            llRealName.setVisibility(View.GONE);
            tvGoRealName.setVisibility(View.VISIBLE);
        }
    }

    private void loadMemberInfo() {
        progressDialog.setMessage("正在加载...");
        progressDialog.show();
        MemberIdCommonReqBody reqBody = new MemberIdCommonReqBody();
        reqBody.memberId = AccountPrefs.getInstance(mActivity).getMemberId();
        sendRequest(RequestFactory.create(new GatewayRequest(JourneyApi.QUERY_MEMBER), reqBody, LoginResBody.class),
                new ResponseCallback() {
                    @Override
                    public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                        progressDialog.dismiss();
                        LoginResBody memberInfo = response.getPreParseResponseBody();
                        if (memberInfo == null) {
                            showError(null, "暂无个人资料");
                            return;
                        }
                        slvInfo.setVisibility(View.VISIBLE);
                        mErrorLayout.setVisibility(View.GONE);
                        fillMemberInfo(memberInfo);
                    }

                    @Override
                    public void onBizError(JsonResponse response, RequestInfo requestInfo) {
                        super.onBizError(response, requestInfo);
                        progressDialog.dismiss();
                        showError(null, response.getRspDesc());
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                        super.onError(errorInfo, requestInfo);
                        progressDialog.dismiss();
                        showError(errorInfo, errorInfo.getDesc());
                    }
                });
    }

    private void showError(ErrorInfo errorInfo, String message) {
        slvInfo.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.VISIBLE);
        mErrorLayout.showError(errorInfo, message);
        mErrorLayout.setErrorClickListener(new LoadErrLayout.ErrorClickListener() {
            @Override
            public void onErrorClick() {
                loadMemberInfo();
            }

            @Override
            public void onNoResultClick() {
                loadMemberInfo();
            }
        });
    }

    private void fillMemberInfo(LoginResBody info) {
        sex = info.sex;
        rbSexFemale.setChecked(BinaryFlagChecker.isOne(sex));
        rbSexMale.setChecked(BinaryFlagChecker.isZero(sex));
        birthday = info.birthday;
        tvDateOfBirth.setText(birthday);
        showAvatar();

        fillRow(rlPhone, etPhone, info.userMobile);
        fillRow(rlMail, etMail, info.email);
        fillRow(rlFixedLine, etFixedLine, info.telephone);
        fillRow(rlQq, etQq, info.qq);
        fillRow(rlCompany, etCompany, info.companyName);
        fillRow(rlPosition, etPosition, info.job);
        fillRow(rlAddress, etAddress, info.companyAddress);
        updateRowGroups();
    }

    /**
     * A row is shown only when it has a value.
     */
    private void fillRow(View row, EditText editText, String value) {
        editText.setText(value);
        row.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
    }

    /**
     * Each "add" link shows while its group has a hidden row; each group's line shows while a row
     * of it is visible.
     */
    private void updateRowGroups() {
        View[] contactRows = {rlPhone, rlMail, rlFixedLine, rlQq};
        View[] workRows = {rlCompany, rlPosition, rlAddress};
        tvAddContactInfo.setVisibility(firstHidden(contactRows) != null ? View.VISIBLE : View.GONE);
        viewSpaceLineQq.setVisibility(hasVisible(contactRows) ? View.VISIBLE : View.GONE);
        tvAddWorkInfo.setVisibility(firstHidden(workRows) != null ? View.VISIBLE : View.GONE);
        viewSpaceLineAddress.setVisibility(hasVisible(workRows) ? View.VISIBLE : View.GONE);
    }

    private View firstHidden(View[] rows) {
        for (View row : rows) {
            if (row.getVisibility() != View.VISIBLE) {
                return row;
            }
        }
        return null;
    }

    private boolean hasVisible(View[] rows) {
        for (View row : rows) {
            if (row.getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    private void showNextRow(View[] rows, EditText[] editTexts) {
        for (int i = 0; i < rows.length; i++) {
            if (rows[i].getVisibility() != View.VISIBLE) {
                rows[i].setVisibility(View.VISIBLE);
                editTexts[i].requestFocus();
                break;
            }
        }
        updateRowGroups();
    }

    /**
     * A removed row loses its value, so saving clears that field.
     */
    private void removeRow(View row, EditText editText) {
        editText.setText("");
        row.setVisibility(View.GONE);
        updateRowGroups();
    }

    private void pickBirthday() {
        Calendar selected = Calendar.getInstance();
        if (!TextUtils.isEmpty(birthday)) {
            try {
                selected.setTime(new SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).parse(birthday));
            } catch (ParseException e) {
                // an unreadable birthday starts the picker at today
            }
        }
        Calendar today = Calendar.getInstance();
        DateTimePickerPopup popup = new DateTimePickerPopup(mActivity, "选择出生日期", llPopupbg, selected,
                new DateTimePickerPopup.DateTimeParts(1900, 0, 1, 0, 0, 0),
                new DateTimePickerPopup.DateTimeParts(today.get(Calendar.YEAR), today.get(Calendar.MONTH),
                        today.get(Calendar.DAY_OF_MONTH), 23, 59, 59));
        popup.setDateOnly(true);
        popup.setOnDateSelectedListener(new DateTimePickerPopup.OnDateSelectedListener() {
            @Override
            public void onDateSelected(String date, long millis, boolean isStart) {
                birthday = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).format(new Date(millis));
                tvDateOfBirth.setText(birthday);
            }
        });
        popup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private String textOf(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * Only the first failure is shown. Empty optional fields pass.
     */
    private boolean validateInput() {
        String phone = textOf(etPhone);
        String mail = textOf(etMail);
        String fixedLine = textOf(etFixedLine);
        String qq = textOf(etQq);
        if (TextUtils.isEmpty(sex)) {
            TripUtils.showToast(mActivity, "请选择性别");
        } else if (!TextUtils.isEmpty(phone) && (phone.length() != 11 || !phone.startsWith("1"))) {
            TripUtils.showToast(mActivity, "请输入正确的手机号");
            etPhone.requestFocus();
        } else if (!TextUtils.isEmpty(mail) && !TripUtils.isValidEmail(mail)) {
            TripUtils.showToast(mActivity, "请输入正确的邮箱");
            etMail.requestFocus();
        } else if (!TripUtils.isPhoneNumberChars(fixedLine)) {
            TripUtils.showToast(mActivity, "请输入正确的固定电话");
            etFixedLine.requestFocus();
        } else if (!TextUtils.isDigitsOnly(qq)) {
            TripUtils.showToast(mActivity, "请输入正确的QQ号");
            etQq.requestFocus();
        } else {
            return true;
        }
        return false;
    }

    /**
     * Saves the form; with openCard the business card opens once the save succeeds, so it shows
     * the stored profile.
     */
    private void submitPersonalInfo(final boolean openCard) {
        if (!validateInput()) {
            return;
        }
        final UpdatePersonalInfoReqBody reqBody = new UpdatePersonalInfoReqBody();
        reqBody.memberId = AccountPrefs.getInstance(mActivity).getMemberId();
        reqBody.sex = sex;
        reqBody.birthday = birthday;
        reqBody.userMobile = textOf(etPhone);
        reqBody.email = textOf(etMail);
        reqBody.telephone = textOf(etFixedLine);
        reqBody.qq = textOf(etQq);
        reqBody.companyName = textOf(etCompany);
        reqBody.job = textOf(etPosition);
        reqBody.companyAddress = textOf(etAddress);

        progressDialog.setMessage("正在提交...");
        progressDialog.show();
        sendRequest(RequestFactory.create(new GatewayRequest(JourneyApi.UPDATE_USER_INFO), reqBody, UpdateUserInfoResBody.class),
                new ResponseCallback() {
                    @Override
                    public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                        progressDialog.dismiss();
                        saveProfile(reqBody);
                        TripUtils.sendLocalBroadcast(mActivity, "business_travel_update_personal_info");
                        if (openCard) {
                            Bundle bundle = new Bundle();
                            bundle.putString("userPhone", reqBody.userMobile);
                            TripUtils.startActivity(mActivity, LanveDorMyCardActivity.class, bundle);
                        } else {
                            TripUtils.showToast(mActivity, "保存成功");
                        }
                    }

                    @Override
                    public void onBizError(JsonResponse response, RequestInfo requestInfo) {
                        super.onBizError(response, requestInfo);
                        progressDialog.dismiss();
                        TripUtils.showToast(mActivity, response.getRspDesc());
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                        super.onError(errorInfo, requestInfo);
                        progressDialog.dismiss();
                        TripUtils.showToast(mActivity, errorInfo.getDesc());
                    }
                });
    }

    private void saveProfile(UpdatePersonalInfoReqBody info) {
        Profile profile = profileStore.load();
        profile.sex = info.sex;
        profile.birthday = info.birthday;
        profile.email = info.email;
        profile.companyName = info.companyName;
        profile.job = info.job;
        profile.companyAddress = info.companyAddress;
        profileStore.save(profile);
    }

    /**
     * Called by PermissionHelper once the location permissions are granted.
     */
    void locateCurrentAddress() {
        LocationClient.getDefault().startLocation(new LocationCallback() {
            @Override
            public void onFail(FailInfo failInfo) {
                TripUtils.showToast(mActivity, "定位失败，请手动输入地址");
            }

            @Override
            public void onSuccess(PlaceInfo placeInfo) {
                String address = placeInfo.getLocationInfo().getAddress();
                if (TextUtils.isEmpty(address)) {
                    TripUtils.showToast(mActivity, "定位失败，请手动输入地址");
                } else {
                    etAddress.setText(address);
                    etAddress.setSelection(etAddress.getText().length());
                }
            }

            @Override
            public void onTimeOut() {
                TripUtils.showToast(mActivity, "定位失败，请手动输入地址");
            }
        });
    }

    void proceedWithRequest(d.a.b request) {
        request.a();
    }

    void showLocationDeniedMessage() {
        TripUtils.showToast(mActivity, "定位权限未开启，无法获取当前地址");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header:
                Bundle bundle = new Bundle();
                bundle.putString("sex", sex);
                TripUtils.startActivityForResult(mActivity, LanveDorPersonalPictureActivity.class, bundle, REQUEST_CODE_AVATAR);
                break;
            case R.id.tv_go_real_name:
                Router.from(PrivilegeRoute.VIP_PRIVILEGE).start(mActivity);
                break;
            case R.id.rb_sex_male:
                sex = "0";
                break;
            case R.id.rb_sex_female:
                sex = "1";
                break;
            case R.id.rl_date_of_birth:
                pickBirthday();
                break;
            case R.id.btn_generate_business_card:
                submitPersonalInfo(true);
                break;
            case R.id.rl_delete_phone:
                removeRow(rlPhone, etPhone);
                break;
            case R.id.rl_delete_mail:
                removeRow(rlMail, etMail);
                break;
            case R.id.rl_delete_fixed_line:
                removeRow(rlFixedLine, etFixedLine);
                break;
            case R.id.rl_delete_qq:
                removeRow(rlQq, etQq);
                break;
            case R.id.tv_add_contact_info:
                showNextRow(new View[]{rlPhone, rlMail, rlFixedLine, rlQq}, new EditText[]{etPhone, etMail, etFixedLine, etQq});
                break;
            case R.id.rl_delete_company:
                removeRow(rlCompany, etCompany);
                break;
            case R.id.rl_delete_position:
                removeRow(rlPosition, etPosition);
                break;
            case R.id.rl_delete_address:
                removeRow(rlAddress, etAddress);
                break;
            case R.id.iv_location:
                PermissionHelper.requestLocationPermissions(this);
                break;
            case R.id.tv_add_work_info:
                showNextRow(new View[]{rlCompany, rlPosition, rlAddress}, new EditText[]{etCompany, etPosition, etAddress});
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_personal_info, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save_personal_info) {
            submitPersonalInfo(false);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A successful upload in the avatar screen shows here and on the personal page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_AVATAR && resultCode == Activity.RESULT_OK) {
            showAvatar();
            TripUtils.sendLocalBroadcast(mActivity, "business_travel_update_personal_info");
        }
    }

    /**
     * A tap outside the focused input hides the keyboard.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View focused = getCurrentFocus();
        if (ev.getAction() == MotionEvent.ACTION_DOWN && TripUtils.shouldHideInput(focused, ev)) {
            TripUtils.hideSoftInput(focused);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        TripUtils.sendToPage(mActivity, "chl_grzl", "返回");
    }

    @Override
    protected void onNavigationClick() {
        onBackPressed();
        super.onNavigationClick();
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }
}
