/*
 * Drives a form for adding a new traveler or editing an existing one, using a TravelerConfig and a
 * Traveler taken from the launching Intent or from saved state. EditorPanelBuilder produces a map
 * of EditorItem instances keyed by small integers, and every check and save step walks or looks up
 * that map. The submit button runs confirmTravelerInfo, which chains per-editor validity, English
 * name length, ID card gender and birthday agreement, and certificate number length checks. A
 * failing check either shows a toast or opens a confirm dialog whose positive button resumes the
 * save. Saving calls updateValue on the editors and then addTraveler or updateTraveler depending
 * on mIsAddMode, while editor events and button clicks become action names passed to recordAction.
 */
package com.lanvedor.service.module.traveler;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;

import com.lanvedor.R;
import com.lanvedor.service.module.account.AccountManager;
import com.lanvedor.service.module.traveler.repository.TravelerRepository;
import com.lanvedor.service.module.traveler.repository.cache.CacheTravelerRepository;
import com.lanvedor.service.module.traveler.repository.remote.NetworkTravelerRepository;
import com.lanvedor.service.module.traveler.entity.IdentificationType;
import com.lanvedor.service.module.traveler.entity.TravelerConfig;
import com.lanvedor.service.module.traveler.entity.obj.Identification;
import com.lanvedor.service.module.traveler.entity.obj.Traveler;
import com.lanvedor.service.module.traveler.entity.obj.TravelerIdentificationEvent;
import com.lanvedor.service.module.traveler.entity.obj.TravelerNameMobileEvent;
import com.lanvedor.service.module.traveler.layout.EditorPanelBuilder;
import com.lanvedor.service.module.traveler.layout.IdentificationUtils;
import com.lanvedor.service.module.traveler.view.editor.CertErrorEditor;
import com.lanvedor.service.module.traveler.view.editor.EditorItem;
import com.lanvedor.service.module.traveler.view.editor.IdCardEditor;
import com.lanvedor.service.module.traveler.view.editor.NameMobileEditor;
import com.qualerel.utils.idcard.IdCardParser;
import com.qualerel.utils.ui.ToastUtils;
import com.qualerel.widget.dialog.ConfirmDialog;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class TravelerEditorActivity extends BaseTravelerEditorActivity {

    /**
     * Set only after the user accepts the certificate number length dialog; once true,
     * checkIdentificationLength returns true at once for every later submit in this activity
     * instance.
     */
    protected boolean mCheckedIdentificationLength;

    protected ConfirmDialog.Dialog mRemoveTravelerDialog;

    /**
     * Replaced by a newly created dialog each time showIdCardWarnDialog runs.
     */
    protected ConfirmDialog.Dialog mIdCardWarnDialog;

    /**
     * Created lazily on the first back press with unsaved changes and reused after that.
     */
    protected ConfirmDialog.Dialog mCancelConfirmDialog;

    /**
     * Built in initEditorViews; setTitle, the checks, onBackPressed and onActivityResult all
     * dereference it, so it must exist before any of them run.
     */
    protected EditorPanelBuilder mEditorBuilder;

    /**
     * Starts as a default TravelerConfig and is replaced by the "travelerConfig" extra or
     * saved-state entry when one is present.
     */
    protected TravelerConfig mConfig;

    protected Traveler mTraveler;

    /**
     * True only when no usable "editTraveler" extra was supplied; it is not written to the
     * saved-state bundle.
     */
    protected boolean mIsAddMode;

    /**
     * Joins family and first name with a slash and upper-cases the result, so "li" and "lei" give
     * "LI/LEI"; if either part is null or empty, the result is the empty string.
     */
    private String combineName(String familyName, String firstName) {
        if (!TextUtils.isEmpty(familyName) && !TextUtils.isEmpty(firstName)) {
            return (familyName + "/" + firstName).toUpperCase();
        }
        return "";
    }

    /**
     * Chooses an "add_" or "edit_" prefix from mIsAddMode; each dialog button, editor event and
     * save in this class passes its action name through here.
     */
    private void recordAction(String action) {
        // 当前展示页面类型
        String actionPri = "";
        if (mIsAddMode) {
            actionPri = "add_";
        } else {
            actionPri = "edit_";
        }
    }

    /**
     * 判断各编辑项是否发生变化
     */
    protected boolean isTravelerChanged() {
        // Returns true as soon as any non-null editor reports a change, and onBackPressed then
        // asks for confirmation instead of leaving.
        for (EditorItem editorItem : mEditorBuilder.getEditors().values()) {
            if (editorItem != null && editorItem.isChanged()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a new confirm dialog on each call; only the second listener calls removeTraveler with
     * the passed traveler, and both listeners report which button was pressed.
     */
    protected void showRemoveTravelerDialog(final Traveler traveler) {
        mRemoveTravelerDialog = ConfirmDialog.create(this, "" + mConfig.travelerTypeName + "", "", "", new View.OnClickListener
                () {

            @Override
            public void onClick(View v) {
                recordAction("delete_0");
            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                removeTraveler(traveler);
                recordAction("delete_1");
            }
        });

        // The isFinishing guard keeps the dialog off an activity that is being torn down, where
        // Android cannot attach a window.
        if (!mRemoveTravelerDialog.isShowing() && !isFinishing()) {
            mRemoveTravelerDialog.show();
        }
    }

    @Override
    protected void customActionBar() {
        // The title goes through the overridden setTitle, so mEditorBuilder must already be built
        // when this runs.
        if (mIsAddMode) {
            setTitle("" + mConfig.travelerTypeName);
        } else {
            setTitle("" + mConfig.travelerTypeName);
        }
    }

    @Override
    protected String defineProjectTag() {
        return mConfig.projectTag;
    }

    /**
     * Adds the length of the family name from editor key 2 to that of the first name from editor
     * key 3, counting a missing editor, value or field as zero; for example, 10 plus 15 gives 25,
     * which exceeds 24 and fails with a toast, while 12 plus 12 passes.
     */
    protected boolean checkEnNameLength(HashMap<Integer, EditorItem> editors) {
        EditorItem familyEditor = editors.get(2);
        EditorItem firstEditor = editors.get(3);
        int length = 0;
        if (familyEditor != null && familyEditor.getValue() != null && familyEditor.getValue().familyName != null) {
            length += familyEditor.getValue().familyName.length();
        }
        if (firstEditor != null && firstEditor.getValue() != null && firstEditor.getValue().firstName != null) {
            length += firstEditor.getValue().firstName.length();
        }
        if (length > 24) {
            ToastUtils.show("英文姓和名总长度不能超过24个字，请将英文名缩写", this);
            return false;
        } else {
            return true;
        }
    }

    /**
     * When the key 7 editor is an IdCardEditor whose selected type is not ID_CARD, compares the
     * gender and birthday derived from an ID card number with the gender (key 5) and birthday (key
     * 6) editors, or with mTraveler's stored values when those editors are absent. The number
     * comes from the editor's ID card value, or otherwise from an ID_CARD entry in
     * mTraveler.certList; with neither, the check passes. Returns false after a toast or a warning
     * dialog, and true otherwise.
     */
    protected boolean checkGenderAndBirthday(HashMap<Integer, EditorItem> editors) {
        EditorItem idCardEditor = editors.get(7);
        if (idCardEditor != null && idCardEditor instanceof IdCardEditor) {
            // With ID card itself selected, the editor's value is only pushed and no cross-check
            // is done here.
            if (((IdCardEditor) idCardEditor).matchesType(IdentificationType.ID_CARD)) {
                idCardEditor.updateValue();
            } else {
                // 是否使用身份证数据
                boolean isUsingIDCard = true;
                // isUsingIDCard separates a number typed in the editor (true) from one taken from
                // the traveler's saved certificates (false).
                String identityValue = ((IdCardEditor) idCardEditor).getIDCardValue();
                if (TextUtils.isEmpty(identityValue)) {
                    isUsingIDCard = false;
                    Identification identification = IdentificationUtils.findByCertType(IdentificationType.ID_CARD.getType(), mTraveler.certList);
                    if (identification == null || TextUtils.isEmpty(identification.certNo)) {
                        return true;
                    }
                    identityValue = identification.certNo;
                }
                boolean genderNeedToUpdate = false;
                boolean birthdayNeedToUpdate = false;
                String sex = IdentificationUtils.getGenderFromIdCard(identityValue);
                if (!TextUtils.isEmpty(sex)) {
                    EditorItem genderEditor = editors.get(5);
                    if (genderEditor != null) {
                        // A typed number that disagrees with the entered gender blocks the save
                        // with a toast; a saved-certificate number only marks the field for the
                        // warning dialog below.
                        if (!sex.equals(genderEditor.getValue().sex)) {
                            if (isUsingIDCard) {
                                ToastUtils.show("身份证上的性别与您所填性别不一致", this);
                                return false;
                            } else {
                                genderNeedToUpdate = true;
                            }
                        }
                    } else if (isUsingIDCard && !TextUtils.isEmpty(mTraveler.sex) && !sex.equals(mTraveler.sex)) {
                        genderNeedToUpdate = true;
                    }
                }
                String birthday = new IdCardParser().getBirthday(identityValue);
                if (!TextUtils.isEmpty(birthday)) {
                    EditorItem birthdayEditor = editors.get(6);
                    if (birthdayEditor != null) {
                        // Same rule as for gender: a typed number blocks on mismatch, while a
                        // saved one only marks the birthday for the dialog.
                        if (!birthday.equals(birthdayEditor.getValue().birthday)) {
                            if (isUsingIDCard) {
                                ToastUtils.show("身份证上的出生日期与您所填出生日期不一致", this);
                                return false;
                            } else {
                                birthdayNeedToUpdate = true;
                            }
                        }
                    } else if (isUsingIDCard && !TextUtils.isEmpty(mTraveler.birthday) && !birthday.equals(mTraveler.birthday)) {
                        birthdayNeedToUpdate = true;
                    }
                }
                // 如果性别、生日更新，则根据依据（身份证、非身份证），确认提示信息（是/否采纳身份证信息，是/否采纳非身份证信息）
                if (genderNeedToUpdate || birthdayNeedToUpdate) {
                    String showMsg;
                    // The typed-number message is formatted with one argument, while the
                    // saved-certificate one takes the ID number first and the field text second,
                    // so the two templates need matching placeholder counts.
                    if (isUsingIDCard) {
                        showMsg = getString(R.string.traveler_editor_id_card_warn);
                    } else {
                        showMsg = getString(R.string.traveler_editor_gender_birthday_warn);
                    }
                    if (genderNeedToUpdate && birthdayNeedToUpdate) {
                        if (isUsingIDCard) {
                            showIdCardWarnDialog(String.format(showMsg, "性别、出生日期"));
                        } else {
                            showIdCardWarnDialog(String.format(showMsg, identityValue, "性别、出生日期"));
                        }
                        return false;
                    } else if (genderNeedToUpdate) {
                        if (isUsingIDCard) {
                            showIdCardWarnDialog(String.format(showMsg, ""));
                        } else {
                            showIdCardWarnDialog(String.format(showMsg, identityValue, ""));
                        }
                        return false;
                    } else { // 只有生日更新
                        if (isUsingIDCard) {
                            showIdCardWarnDialog(String.format(showMsg, ""));
                        } else {
                            showIdCardWarnDialog(String.format(showMsg, identityValue, ""));
                        }
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Asks for confirmation when the IdCardEditor reports flagged certificate entries, naming the
     * traveler through getName. One flagged editor gives a message with its label and typed value,
     * and several give a message with each label in quotes. The check passes when it was already
     * accepted, when key 7 is missing or not an IdCardEditor, or when the error list is null or
     * empty.
     */
    protected boolean checkIdentificationLength(HashMap<Integer, EditorItem> editors) {
        if (mCheckedIdentificationLength) {
            return true;
        }
        EditorItem idCardEditor = editors.get(7);
        if (idCardEditor == null || !(idCardEditor instanceof IdCardEditor)) {
            return true;
        }
        ArrayList<CertErrorEditor> errorEditors = ((IdCardEditor) idCardEditor).getErrorEditor();
        if (errorEditors == null || errorEditors.size() == 0) {
            return true;
        }
        String msg;
        String name = getName(editors);
        if (errorEditors.size() == 1) {
            msg = "" + name + "" + errorEditors.get(0).getLabel()
                    + "" + errorEditors.get(0).getInputValue() + "\" 与证件上号码一致，避免影响出行";
        } else {
            msg = "" + name + "";
            for (int i = 0; i < errorEditors.size(); i++) {
                msg += "\"" + errorEditors.get(i).getLabel() + "\"";
                if (i < errorEditors.size() - 1) {
                    msg += "";
                }
            }
            msg += "号码与证件上号码一致，避免影响出行";
        }
        // Returning false stops this submit; the confirm button sets mCheckedIdentificationLength
        // before calling submit again, so on the rerun this step passes while all earlier checks
        // run once more.
        ConfirmDialog.create(this, msg, "", "", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                recordAction("CertificateNumberLength_0");
            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                recordAction("CertificateNumberLength_1");
                mCheckedIdentificationLength = true;
                submit();
            }
        }).show();
        return false;
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure: every editor's checkValid,
     * the English length rule when mConfig.needCheckEnglishNameLength is set, then gender and
     * birthday, then certificate length. The last two may open dialogs, so false can mean the save
     * waits on the user's choice rather than being rejected.
     */
    protected boolean confirmTravelerInfo() {
        HashMap<Integer, EditorItem> editors = mEditorBuilder.getEditors();
        for (EditorItem item : editors.values()) {
            if (item != null && !item.checkValid()) {
                return false;
            }
        }
        if (mConfig.needCheckEnglishNameLength && !checkEnNameLength(editors)) {
            return false;
        }
        if (!checkGenderAndBirthday(editors)) {
            return false;
        }
        if (!checkIdentificationLength(editors)) {
            return false;
        }
        return true;
    }

    protected EditorPanelBuilder createEditorBuilder() {
        // Passes mTraveler and the relevant TravelerConfig flags to a new builder; mContainer
        // comes from the base class and must be set before this is called.
        return new EditorPanelBuilder(this).setTraveler(mTraveler).setIdentificationTypes(mConfig.identificationTypes).setContainer
                (mContainer).setNeedCheckMobile(mConfig.needCheckMobile).setNeedCheckName(mConfig.needCheckName)
                .setTipsAboveSubmitButton(mConfig.editorTipsAboveSubmitButton).setLinkBelowSubmitButton(mConfig.editorLinkBellowSubmitButton)
                .setShowMobile(mConfig.isShowMobileInEditor)
                .setShowContactBook(mConfig.isShowContactBook)
                .setShowActiveTime(mConfig.isShowActiveTime)
                .setTravelDate(mConfig.travelDate)
                .setNeedActiveTime(mConfig.isNeedActiveTime);
    }

    @Override
    protected TravelerRepository initDataSource() {
        // dataSourceType 2 always uses the shared cache repository and 1 always uses the network;
        // any other value uses the network only for a logged-in account and the cache otherwise.
        if (mConfig.dataSourceType == 2) {
            return CacheTravelerRepository.getInstance();
        } else {
            if (mConfig.dataSourceType == 1) {
                return new NetworkTravelerRepository(this);
            } else {
                if (AccountManager.getInstance(mActivity).isLoggedIn()) {
                    return new NetworkTravelerRepository(this);
                } else {
                    return CacheTravelerRepository.getInstance();
                }
            }
        }
    }

    @Override
    protected void initEditorViews() {
        mEditorBuilder = createEditorBuilder();
        mEditorBuilder.build();
        // Pressing the builder's submit button starts the full check chain through submit.
        mEditorBuilder.getSubmitButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
    }

    @Override
    protected void initFromIntent(Intent intent) {
        // The default config is kept when the extras lack a TravelerConfig.
        if (mConfig == null) {
            mConfig = new TravelerConfig();
        }
        if (intent != null) {
            Bundle b = intent.getExtras();
            if (b != null) {
                // The config is read before the traveler so that defineProjectTag, which reads
                // mConfig.projectTag, sees the passed configuration.
                Serializable s = b.getSerializable("travelerConfig");
                mConfig = s != null && s instanceof TravelerConfig ? (TravelerConfig) s : mConfig;
                s = b.getSerializable("editTraveler");
                mTraveler = s != null && s instanceof Traveler ? (Traveler) s : null;
                // A missing or wrongly typed "editTraveler" extra switches to add mode with an
                // empty Traveler.
                if (mTraveler == null) {
                    mIsAddMode = true;
                    mTraveler = new Traveler();
                }
                mTraveler.projectTag = defineProjectTag();
            }
        }
    }

    /**
     * Prefers the Chinese name from the key 1 editor when that editor reports one; otherwise
     * builds "FAMILY/FIRST" from keys 2 and 3 with combineName, and returns "" when neither yields
     * text.
     */
    protected String getName(HashMap<Integer, EditorItem> editors) {
        EditorItem nameEditoItem = editors.get(1);
        String fullName = "";
        // The key 1 editor is cast to NameMobileEditor, so that key must hold that type whenever
        // it is present.
        if (nameEditoItem != null && ((NameMobileEditor) nameEditoItem).isChineseName()) {
            fullName = nameEditoItem.getValue().chineseName;
        }
        if (TextUtils.isEmpty(fullName)) {
            EditorItem familyEditor = editors.get(2);
            EditorItem firstEditor = editors.get(3);
            String familyName = "";
            String firstName = "";
            if (familyEditor != null && familyEditor.getValue() != null && familyEditor.getValue().familyName != null) {
                familyName = familyEditor.getValue().familyName;
            }
            if (firstEditor != null && firstEditor.getValue() != null && firstEditor.getValue().firstName != null) {
                firstName = firstEditor.getValue().firstName;
            }
            fullName = combineName(familyName, firstName);
        }
        return TextUtils.isEmpty(fullName) ? "" : fullName;
    }

    @Override
    protected void loadSaveInstanceState(Bundle savedInstanceState) {
        // Reads the same keys that onSaveInstanceState writes; absent entries leave the values
        // loaded from the Intent in place.
        if (savedInstanceState != null) {
            TravelerConfig config = (TravelerConfig) savedInstanceState.getSerializable("travelerConfig");
            if (config != null) {
                mConfig = config;
            }
            Traveler traveler = (Traveler) savedInstanceState.getSerializable("editTraveler");
            if (traveler != null) {
                mTraveler = traveler;
            }
        }
    }

    @Override
    protected void onActionBarButtonClicked() {
        showRemoveTravelerDialog(mTraveler);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every non-null editor receives every result, whatever its request code, so each editor
        // decides for itself whether the result is its own.
        HashMap<Integer, EditorItem> editors = mEditorBuilder.getEditors();
        for (EditorItem item : editors.values()) {
            if (item != null) {
                item.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // An unchanged form closes at once; otherwise only the cancel dialog's confirm button
        // finishes the activity.
        if (isTravelerChanged()) {
            showCancelConfirmDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so editor events reach this activity for
        // its whole created lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without calling super skips the base menu, which leaves no delete action
        // in add mode or when mConfig.deleteEnabled is false.
        if (mIsAddMode || !mConfig.deleteEnabled) {
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The onEventMainThread name makes EventBus deliver these on the main thread; types 1 to 4 map
     * to certificate add, delete, replace and validity-date actions, and other types are ignored.
     */
    public void onEventMainThread(TravelerIdentificationEvent event) {
        if (event != null) {
            switch (event.getEventType()) {
                case 1://添加证件
                    recordAction("documents_add");
                    break;

                case 2://删除证件
                    recordAction("documents_delete");
                    break;

                case 3://修改证件
                    recordAction("documents_replace");
                    break;

                case 4://输入证件有效期
                    recordAction("documents_edate");
                    break;
            }
        }
    }

    /**
     * Types 1 to 4 record one action and return; type 5 has no break, so it records edit_namerule
     * and then edit_chinese, while type 6 records only edit_chinese and type 7 records nothing
     * before the shared line; unknown types return without recording.
     */
    public void onEventMainThread(TravelerNameMobileEvent event) {
        if (event != null) {
            switch (event.getEventType()) {
                case 1://输入中文名
                    recordAction("name_c");
                    return;

                case 2://输入英文名
                    recordAction("name_e");
                    return;

                case 3://点击手机号
                    recordAction("contact");
                    return;

                case 4:
                    recordAction("contact_success");
                    return;

                case 5://英文名姓名顺序切换
                    recordAction("edit_namerule");
                case 6:
                    recordAction("edit_chinese");
                    break;
                case 7:
                    break;
                default:
                    return;
            }
            // 类型 5、6、7 最后都会记录 edit_english
            recordAction("edit_english");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys match the ones read by initFromIntent and loadSaveInstanceState.
        outState.putSerializable("travelerConfig", mConfig);
        outState.putSerializable("editTraveler", mTraveler);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Sends the title to the editor panel instead of the default window title, so it fails if
        // mEditorBuilder has not been built.
        mEditorBuilder.setTitle(title);
    }

    /**
     * Confirm finishes the activity and drops unsaved edits; cancel only reports the choice.
     */
    protected void showCancelConfirmDialog() {
        if (mCancelConfirmDialog == null) {
            mCancelConfirmDialog = ConfirmDialog.create(this, "",
                    "",
                    "", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    recordAction("back_qx");
                }
            }, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                    recordAction("back_qd");
                }
            });
        }
        if (!mCancelConfirmDialog.isShowing() && !isFinishing()) {
            mCancelConfirmDialog.show();
        }
    }

    /**
     * Confirm saves at once through submitTravelerInfo, accepting the mismatch and skipping the
     * certificate length check.
     */
    protected void showIdCardWarnDialog(String message) {
        mIdCardWarnDialog = ConfirmDialog.create(this, message, "", "", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                recordAction("remind_0");
            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                submitTravelerInfo();
                recordAction("remind_1");
            }
        });

        if (!mIdCardWarnDialog.isShowing() && !isFinishing()) {
            mIdCardWarnDialog.show();
        }
    }

    /**
     * Entry point for the submit button and for the length dialog's rerun; it saves only when
     * every check returns true.
     */
    protected void submit() {
        if (confirmTravelerInfo()) {
            submitTravelerInfo();
        }
    }

    /**
     * Editor values are pushed before the traveler is handed on. The action name counts
     * certificates, so two certificates with project tag "abc" give "save_2_abc", and a null
     * certList counts as 0.
     */
    protected void submitTravelerInfo() {
        updateTravelerInfo();
        if (mIsAddMode) {
            addTraveler(mTraveler);
        } else {
            updateTraveler(mTraveler);
        }
        recordAction("save_" + (mTraveler.certList == null ? 0 : mTraveler.certList.size())
                + "_" + mConfig.projectTag);
    }

    protected void updateTravelerInfo() {
        // Calls updateValue on every non-null editor in HashMap iteration order, which is
        // unspecified, just before mTraveler is passed to add or update.
        HashMap<Integer, EditorItem> editors = mEditorBuilder.getEditors();
        for (EditorItem item : editors.values()) {
            if (item != null) {
                item.updateValue();
            }
        }
    }
}
