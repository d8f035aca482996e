/*
 * Screen for creating or editing a mailing address: an AddressObject in the intent selects edit
 * mode, and its absence selects add mode with a fresh object. onCreate binds the views, reads the
 * intent and then fills the form. A bottom popup picks the region. Submitting validates the fields
 * in order, copies them into the shared addressObject and sends it to the add or update endpoint.
 * A blocking progress dialog stays up until a callback dismisses it. A contact button fills the
 * name and phone after a permission check.
 */
package com.lanvedor.service.module.address;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvedor.R;
import com.lanvedor.dialog.ProgressDialog;
import com.lanvedor.api.JourneyApi;
import com.lanvedor.service.component.activity.ActionBarActivity;
import com.lanvedor.service.module.address.data.AddressDataSource;
import com.lanvedor.service.module.address.data.CachedAddressDataSource;
import com.lanvedor.service.module.address.entity.obj.AddressObject;
import com.lanvedor.service.module.address.entity.obj.CityModel;
import com.lanvedor.service.module.address.entity.obj.DistrictModel;
import com.lanvedor.service.module.address.entity.obj.ProvinceModel;
import com.lanvedor.service.module.address.widget.AddressPickerView;
import com.lanvedor.service.module.prefs.AccountPrefs;
import com.lanvedor.util.TripUtils;
import com.qualerel.netframe.GatewayRequest;
import com.qualerel.netframe.RequestFactory;
import com.qualerel.netframe.ResponseCallback;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.utils.contact.ContactInfo;
import com.qualerel.utils.contact.ContactUtils;
import com.qualerel.utils.keyboard.KeyboardUtils;
import com.qualerel.utils.ui.ToastUtils;
import com.qualerel.utils.validate.PhoneValidator;

import permissions.dispatcher.PermissionRequest;

public class AddressEditorActivity extends ActionBarActivity implements View.OnClickListener {

    /**
     * Intent extra key for the AddressObject to edit; a missing extra means a new address.
     */
    public static final String ADDRESS_OBJECT = "addressObject";
    public static final int PERMISSION_READ_CONTACTS = 0;
    public static final int PHONE_NUMBER = 1025;
    public static final int UPDATE_MAIL_INFO_REQUEST_CODE = 1000;
    /**
     * Set on a successful submit instead of RESULT_OK, so callers must compare against this value.
     */
    public static final int UPDATE_MAIL_INFO_RESULT_CODE = 1001;

    @BindView(R.id.et_address_name)
    EditText et_address_name;
    @BindView(R.id.et_address_phone)
    EditText et_address_phone;
    @BindView(R.id.tv_place)
    TextView tv_place;
    @BindView(R.id.et_address_detail)
    EditText et_address_detail;
    @BindView(R.id.btn_address_submit)
    Button btn_address_submit;
    @BindView(R.id.ll_popup_bg)
    LinearLayout ll_popup_bg;
    /**
     * Created anew on each region tap in onClick and null until the first tap; the popup's OK
     * handler reads its wheels.
     */
    private AddressPickerView regionPicker = null;
    private AddressPickerPopup addressPicker;
    /**
     * Decides the toolbar title, the endpoint submitInfo calls and the success toast text.
     */
    private boolean isNewAddress;// 小标志，是否是新增地址页面
    private ProgressDialog loadingDialog;
    private AddressDataSource presenter;
    /**
     * Non-null after readIntentData; confirmInfo writes the validated fields into it and
     * submitInfo sends it as the request body.
     */
    private AddressObject addressObject;
    /**
     * Current region choice; confirmInfo needs all three to be non-null, and they are set together
     * either by fillAddressForm or by the popup's OK.
     */
    private ProvinceModel selectedProvince = null;
    private CityModel selectedCity = null;
    private DistrictModel selectedDistrict = null;

    /**
     * Drops an insertion only when the inserted text is exactly one space: typing a space becomes
     * an empty string, while pasting "a b" is kept whole. Returning null accepts the input
     * unchanged.
     */
    private InputFilter spaceFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (TextUtils.equals(" ", source)) {
                return "";
            }
            return null;
        }
    };

    /**
     * Must run after readIntentData because the title depends on isNewAddress.
     */
    private void initToolbar() {
        setTitle(isNewAddress ? "新增邮寄信息" : "编辑邮寄信息");
        setBackEnabled();
        setNavigationIcon(R.drawable.arrow_common_backwhite_rest);
    }

    private void initPresenter() {
        presenter = new CachedAddressDataSource(this);
    }

    /**
     * A null extra, whether none was sent or the caller passed null, switches to add mode with an
     * empty AddressObject.
     */
    private void readIntentData() {
        addressObject = (AddressObject) getIntent().getSerializableExtra(ADDRESS_OBJECT);
        if (addressObject == null) {
            isNewAddress = true;
            addressObject = new AddressObject();
        }
    }

    private void initViews() {
        btn_address_submit.setOnClickListener(this);
        tv_place.setOnClickListener(this);
        ll_popup_bg = (LinearLayout) findViewById(R.id.ll_popup_bg);
        // The popup is laid over ll_popup_bg; its picker view is supplied later in onClick.
        addressPicker = new AddressPickerPopup(mActivity, ll_popup_bg, null);
        addressPicker.setListener(new AddressPickerPopup.AddressPickerListener() {
            @Override
            public void onCancel() {
                addressPicker.dismiss();
            }

            @Override
            public void onOk() {
                // Stores clones of the picker's wheel models and shows their names joined with no
                // separator, so province A, city B, district C displays as ABC. regionPicker is
                // assigned before the popup is shown.
                selectedProvince = regionPicker.getWheelProvinceModel().clone();
                selectedCity = regionPicker.getWheelCityModel().clone();
                selectedDistrict = regionPicker.getWheelDistrictModel().clone();
                tv_place.setText(selectedProvince.getName() + selectedCity.getName() + selectedDistrict.getName());
                addressPicker.dismiss();
            }
        });

        et_address_detail.setFilters(new InputFilter[]{spaceFilter});
    }

    private void fillAddressForm() {
        if (addressObject == null) return;

        // The region is restored only when all three names are present; otherwise the selections
        // stay null and the user must pick a region before confirmInfo passes.
        if (!TextUtils.isEmpty(addressObject.province) && !TextUtils.isEmpty(addressObject.city) && !TextUtils.isEmpty(addressObject.region)) {
            selectedProvince = new ProvinceModel();
            selectedProvince.setName(addressObject.province);
            selectedProvince.setProvinceId(addressObject.provinceId);
            selectedCity = new CityModel();
            selectedCity.setName(addressObject.city);
            selectedCity.setCityId(addressObject.cityId);
            selectedDistrict = new DistrictModel();
            selectedDistrict.setName(addressObject.region);
            selectedDistrict.setCountyId(addressObject.regionId);
            selectedDistrict.setZipcode(addressObject.zipcode);
            tv_place.setText(selectedProvince.getName() + selectedCity.getName() + selectedDistrict.getName());
        }

        // Empty stored fields leave the inputs untouched, so a new address opens with blank
        // fields.
        if (!TextUtils.isEmpty(addressObject.name)) {
            et_address_name.setText(addressObject.name);
        }

        if (!TextUtils.isEmpty(addressObject.mobile)) {
            et_address_phone.setText(addressObject.mobile);
        }

        if (!TextUtils.isEmpty(addressObject.streetAddress)) {
            et_address_detail.setText(addressObject.streetAddress);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_editor);
        // Views are bound before initViews and fillAddressForm use them, readIntentData comes
        // before initToolbar, and fillAddressForm runs last so it has both the views and
        // addressObject.
        ButterKnife.bind(this);
        readIntentData();
        initToolbar();
        initViews();
        initPresenter();
        initLoadingDialog();
        fillAddressForm();
    }

    private void initLoadingDialog() {
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("正在提交...");
        loadingDialog.setCancelable(false);
        // Back and outside touches can't cancel the dialog; this listener consumes every key, and
        // on back it leaves the screen through onBackPressed before dismissing itself.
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

    /**
     * Entry point for callers: pass null as addressObject to open in add mode, and expect
     * UPDATE_MAIL_INFO_RESULT_CODE on success.
     */
    public static void startActivityForResult(Activity activity, AddressObject addressObject, int requestCode) {
        Intent intent = new Intent(activity, AddressEditorActivity.class);
        intent.putExtra(ADDRESS_OBJECT, addressObject);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onNavigationClick() {
        onBackPressed();
        super.onNavigationClick();
    }

    //调用系统方法返回通讯录
    protected void readContact() {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        startActivityForResult(intent, PHONE_NUMBER);
    }

    protected void submit() {
        if (confirmInfo()) {
            submitInfo();
        }
    }


    /**
     * Values are trimmed first, so a name of only spaces counts as empty. The checks stop at the
     * first failure, which shows a toast and focuses the offending input; the region check focuses
     * nothing. Returns true only when every check passes.
     */
    protected boolean confirmInfo() {
        boolean isConfirmed = false;
        String detail = et_address_detail.getText().toString().trim();
        String mobile = et_address_phone.getText().toString().trim();
        String name = et_address_name.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            TripUtils.showToast(mActivity, "请填写收件人");
            et_address_name.requestFocus();
        } else if (TextUtils.isEmpty(mobile)) {
            TripUtils.showToast(mActivity, "请填写手机号码");
            et_address_phone.requestFocus();
        } else if (!PhoneValidator.isPhoneNumber(mobile)) {
            TripUtils.showToast(mActivity, "请输入正确的手机号!");
            et_address_phone.requestFocus();
        } else if (selectedProvince == null || selectedCity == null || selectedDistrict == null) {
            TripUtils.showToast(mActivity, "请选择所在地区");
        } else if (TextUtils.isEmpty(detail)) {
            TripUtils.showToast(mActivity, "请输入详细地址");
            et_address_detail.requestFocus();
        } else {
            isConfirmed = true;

            // On success addressObject gets the trimmed inputs and current region, the mobile is
            // reused as telephone, isDefault is always "0", and memberId comes from the stored
            // account.
            addressObject.memberId = AccountPrefs.getInstance(this).getMemberId();
            addressObject.name = name;
            addressObject.mobile = mobile;
            addressObject.provinceId = selectedProvince.getProvinceId();
            addressObject.province = selectedProvince.getName();
            addressObject.cityId = selectedCity.getCityId();
            addressObject.city = selectedCity.getName();
            addressObject.regionId = selectedDistrict.getCountyId();
            addressObject.region = selectedDistrict.getName();
            addressObject.streetAddress = detail;
            addressObject.zipcode = selectedDistrict.getZipcode();
            addressObject.telephone = mobile;
            addressObject.isDefault = "0";
        }
        return isConfirmed;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, as from a cancelled pick, ends handling before the request code is
        // checked.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case PHONE_NUMBER: {
                try {
                    // Only a non-empty name or phone overwrites its input; a null or invalid
                    // contact, or any exception while reading it, shows the manual-entry hint
                    // instead.
                    ContactInfo contactInfo = ContactUtils.read(mActivity, data.getData());
                    if (contactInfo != null && contactInfo.isValid()) {
                        if (!TextUtils.isEmpty(contactInfo.getName())) {
                            et_address_name.setText(contactInfo.getName());
                        }
                        if (!TextUtils.isEmpty(contactInfo.getPhone())) {
                            et_address_phone.setText(contactInfo.getPhone());
                        }
                    } else {
                        TripUtils.showToast(mActivity, getString(R.string.manual_input_number));
                    }
                } catch (Exception e) {
                    TripUtils.showToast(mActivity, getString(R.string.manual_input_number));
                }
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btn_address_submit) {
            submit();
        } else if (v == tv_place) {
            // Hides the keyboard, then builds a fresh picker preset to the current selection,
            // which is all null on first open, and shows the popup at the bottom of the editor
            // root.
            KeyboardUtils.hideKeyboard(getWindow().getDecorView());
            regionPicker = new AddressPickerView(mActivity).selectAddress(selectedProvince, selectedCity, selectedDistrict);
            addressPicker.setPickerView(regionPicker);
            addressPicker.showAtLocation(findViewById(R.id.rl_address_editor), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    protected void submitInfo() {
        // isNewAddress chooses MAIL_INFO_ADD or MAIL_INFO_UPDATE, with addressObject as the body;
        // each callback dismisses the dialog.
        loadingDialog.show();
        sendRequest(RequestFactory.createRequest(new GatewayRequest(isNewAddress ? JourneyApi.MAIL_INFO_ADD : JourneyApi.MAIL_INFO_UPDATE), addressObject), new ResponseCallback() {
            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                super.onBizError(jsonResponse, requestInfo);

                loadingDialog.dismiss();

                TripUtils.showToast(mActivity, jsonResponse.getRspDesc());
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                super.onError(errorInfo, requestInfo);

                loadingDialog.dismiss();

                TripUtils.showToast(mActivity, errorInfo.getDesc());
            }

            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                // Only success sets the result and closes the editor; after an error the screen
                // stays open so the user can try again.
                loadingDialog.dismiss();
                TripUtils.showToast(mActivity, isNewAddress ? "新增成功" : "更新成功");
                setResult(UPDATE_MAIL_INFO_RESULT_CODE);
                finish();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AddressPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnClick(R.id.iv_contact)
    public void onViewClicked() {
        AddressPermissionHelper.readContactWithPermissionCheck(this);
    }

    //提示在设置中手动开启权限
    void showContactPermissionHint() {
        ToastUtils.show("您可以在设置中手动开启读取联系人权限", getBaseContext());
    }

    //权限被拒绝
    void showContactPermissionDenied() {
        ToastUtils.show("读取联系人权限未开启", getBaseContext());
    }

    //继续申请权限
    void handlePermissionRequest(PermissionRequest request) {
        request.proceed();
    }
}
