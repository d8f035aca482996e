/*
 * Edits a traveler's Chinese name and mobile number in two SimpleEditor rows, with a button that
 * picks a phone contact. setTraveler supplies the traveler that bindData fills the rows from and
 * that saveToTraveler writes back to; getValue writes into a separate, reused Traveler. The name
 * is read upper-cased and the mobile through CharFilterFormatter, and those readings are what
 * isChanged, checkValid, saving and getValue use. The setIsShow and setNeedCheck setters decide
 * which rows appear and which must be filled.
 */
package com.lanvedor.service.module.traveler.view.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvedor.R;
import com.lanvedor.service.module.traveler.entity.obj.Traveler;
import com.lanvedor.service.module.traveler.entity.obj.TravelerNameMobileEvent;
import com.lanvedor.service.module.traveler.format.CharFilterFormatter;
import com.qualerel.utils.contact.ContactInfo;
import com.qualerel.utils.contact.ContactUtils;
import com.qualerel.utils.ui.ToastUtils;
import com.qualerel.utils.validate.PhoneValidator;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NameMobileEditor extends RelativeLayout implements NameMobileContract {

    /**
     * checkValid accepts a non-empty name only when this returns it unchanged.
     */
    static public String normalizeName(String origin) {
        Pattern pa = Pattern.compile("");
        Matcher m = pa.matcher(origin);
        origin = m.replaceAll("");
        Pattern p = Pattern.compile("");
        Matcher m2 = p.matcher(origin);
        origin = m2.replaceAll("");
        return origin;
    }

    private Traveler savedTraveler;
    private Traveler valueTraveler;
    private SimpleEditor nameInput;
    private SimpleEditor mobileInput;
    /**
     * Both flags start false, so neither row is required until setNeedCheckMobile or
     * setNeedCheckName turns it on.
     */
    private boolean needCheckMobile;
    private boolean needCheckName;
    private TextView contactButton;
    /**
     * Kept in a field so bindData can detach it while filling in the saved name.
     */
    TextWatcher nameWatcher;

    @Override
    public void bindData() {
        // Detached around setContent so that loading the saved name does not run the watcher; only
        // later edits do.
        nameInput.getEditText().removeTextChangedListener(nameWatcher);
        nameInput.setContent(savedTraveler.chineseName);
        nameInput.getEditText().addTextChangedListener(nameWatcher);
        mobileInput.setContent(savedTraveler.mobile);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the contact pick started by the button. The name is filled only when empty, so a
        // typed name survives, but the mobile is always overwritten. A failed parse shows a toast
        // only when the pick returned RESULT_OK, so a cancelled pick stays silent.
        if (requestCode == 100) {
            Uri uri = data == null ? null : data.getData();
            ContactInfo parser = ContactUtils.parse(getContext(), uri);
            if (parser != null && parser.hasData()) {
                if (TextUtils.isEmpty(getName())) {
                    nameInput.setContent(parser.getName());
                }
                mobileInput.setContent(parser.getMobile());
                b.a.b.c_2.a().c(TravelerNameMobileEvent
                        .contactImportEvent());
            } else if (resultCode == Activity.RESULT_OK) {
                ToastUtils.showToast(("获取姓名和手机号码失败，请手动输入"), getContext());
            }
        }
    }

    @Override
    public Traveler saveToTraveler() {
        savedTraveler.chineseName = getName();
        savedTraveler.mobile = getMobile();
        return savedTraveler;
    }

    @Override
    public boolean isChanged() {
        // Counts as changed when only one side is set, or when both are set and differ. A null
        // stored name with empty input is unchanged. The upper-cased name is compared, so input
        // "li" against a stored "LI" is unchanged.
        boolean nameModified = (savedTraveler.chineseName != null ||
                !TextUtils.isEmpty(getName())) &&
                (savedTraveler.chineseName == null ||
                        !getName().equals(savedTraveler.chineseName));
        if (nameModified) {
            return true;
        }

        String mobile = getMobile();
        boolean mobileModified = (savedTraveler.mobile != null ||
                !TextUtils.isEmpty(mobile)) &&
                (savedTraveler.mobile == null ||
                        !mobile.equals(savedTraveler.mobile));
        return mobileModified;
    }

    @Override
    public boolean checkValid() {
        if (TextUtils.isEmpty(getName())) {
            if (needCheckName) {
                ToastUtils.showToast(("请填写中文名"), getContext());
                return false;
            }
        } else {
            String matchNames = normalizeName(getName());
            if (!getName().equals(matchNames)) {
                ToastUtils.showToast(("中文姓名格式错误，请核实修改"), getContext());
                return false;
            }
        }
        String mobile = getMobile();
        if (!TextUtils.isEmpty(mobile) && !PhoneValidator.isValid(mobile)) {
            ToastUtils.showToast(("请填写正确的手机号"), getContext());
            return false;
        }
        if (!needCheckMobile) {
            return true;
        }
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToast(("请填写手机号"), getContext());
            return false;
        }
        return true;
    }

    public boolean isNameVisible() {
        return nameInput.getVisibility() == View.VISIBLE;
    }

    public void hideBottomLine() {
        findViewById(R.id.tv_bottom_line).setVisibility(View.GONE);
    }

    public void showBottomLine() {
        findViewById(R.id.tv_bottom_line).setVisibility(View.VISIBLE);
    }

    /**
     * This filtered form is what gets validated, compared and saved, not the raw text.
     */
    public String getMobile() {
        CharFilterFormatter formatter = new CharFilterFormatter(new char[]{});
        return formatter.format(mobileInput.getInputValue());
    }

    public String getName() {
        return nameInput.getInputValue().toUpperCase();
    }

    @Override
    public Traveler getValue() {
        if (valueTraveler == null) {
            valueTraveler = new Traveler();
        }
        valueTraveler.chineseName = getName();
        valueTraveler.mobile = getMobile();
        return valueTraveler;
    }

    public void setContactBtnOnClickListener(OnClickListener listener) {
        contactButton.setOnClickListener(listener);
    }

    /**
     * Only hides the button; passing true does not bring back a button hidden earlier.
     */
    @Override
    public void setIsShowContactBook(boolean show) {
        if (!show) {
            contactButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void setIsShowMobile(boolean show) {
        // Hiding the mobile row also drops its requirement, hides the contact button and hides the
        // name row's divider.
        if (!show) {
            needCheckMobile = false;
            contactButton.setVisibility(View.GONE);
            mobileInput.setVisibility(View.GONE);
            nameInput.findViewById(R.id.tv_line).setVisibility(View.GONE);
        }
    }

    @Override
    public void setIsShowName(boolean show) {
        // Hiding the name row also drops its requirement and hides the mobile row's divider.
        if (!show) {
            needCheckName = false;
            nameInput.setVisibility(GONE);
            mobileInput.findViewById(R.id.tv_line).setVisibility(View.GONE);
        }
    }

    @Override
    public void setMobileHint(String hint) {
        if (TextUtils.isEmpty(hint)) return;
        mobileInput.setInputHint(hint);
    }

    /**
     * Sets the requirement together with a matching hint. Turning it off blanks any hint set
     * earlier through setMobileHint.
     */
    @Override
    public void setNeedCheckMobile(boolean need) {
        needCheckMobile = need;
        if (need) {
            mobileInput.setInputHint(("请填写手机号码"));
        } else {
            mobileInput.setInputHint("");
        }
    }

    @Override
    public void setNeedCheckName(boolean need) {
        needCheckName = need;
        if (need) {
            nameInput.setInputHint(("与证件保持一致"));
        } else {
            nameInput.setInputHint("");
        }
    }

    @Override
    public void setTraveler(Traveler traveler) {
        if (traveler != null)
            savedTraveler = traveler;
    }

    protected NameMobileEditor() {
        super(null);
    }

    /**
     * Name row, mobile row with the contact book button (its pick comes back under request code
     * 100), and the bottom line.
     */
    protected NameMobileEditor(Context context) {
        super(context);
        inflate(context, R.layout.traveler_editor_name_mobile, this);
        nameInput = (SimpleEditor) findViewById(R.id.se_traveler_name);
        mobileInput = (SimpleEditor) findViewById(R.id.se_traveler_mobile);
        contactButton = (TextView) findViewById(R.id.tv_traveler_contact);
        nameInput.setLabel("姓名");
        mobileInput.setLabel("手机号码");
        mobileInput.setInputType(InputType.TYPE_CLASS_PHONE);
        nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                b.a.b.c_2.a().c(TravelerNameMobileEvent.nameInfoEvent());
            }
        };
        nameInput.getEditText().addTextChangedListener(nameWatcher);
        contactButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an Activity context can start the pick, so with any other context the tap
                // does nothing.
                if (getContext() instanceof Activity) {
                    b.a.b.c_2.a().c(TravelerNameMobileEvent.contactClickEvent());
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                    ((Activity) getContext()).startActivityForResult(intent, 100);
                }
            }
        });
    }
}
