/*
 * Shows a list of travelers loaded from a repository and lets the user select some, add or edit
 * them in a separate editor screen, and delete them by long press. A TravelerConfig read from the
 * intent or the saved state steers all of this. The adapter holds the selection. The
 * selected-change listener sends each tick through checkSelectInfo, which checks the maximum
 * count, the English name length and, with a dialog, unusual identification lengths before the
 * adapter records the choice. The action bar button returns the adapter's selection as the
 * "selectTravelers" result; back can instead rebuild the incoming selection from the loaded
 * travelers and return that.
 */
package com.lanvedor.service.module.traveler;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.lanvedor.service.module.prefs.AccountPrefs;
import com.lanvedor.service.module.traveler.entity.IdentificationType;
import com.lanvedor.service.module.traveler.entity.TravelerConfig;
import com.lanvedor.service.module.traveler.entity.obj.Identification;
import com.lanvedor.service.module.traveler.entity.obj.SelectInfo;
import com.lanvedor.service.module.traveler.entity.obj.SelectTraveler;
import com.lanvedor.service.module.traveler.entity.obj.Traveler;
import com.lanvedor.service.module.traveler.layout.IdentificationUtils;
import com.lanvedor.service.module.traveler.layout.InfoLevelChecker;
import com.lanvedor.service.module.traveler.repository.TravelerRepository;
import com.lanvedor.service.module.traveler.repository.cache.CacheTravelerRepository;
import com.lanvedor.service.module.traveler.repository.remote.NetworkTravelerRepository;
import com.lanvedor.service.module.traveler.view.SelectableInfoView;
import com.lanvedor.service.module.traveler.view.TravelerItemView;
import com.lanvedor.service.module.traveler.view.TravelerTipsView;
import com.lanvedor.service.module.traveler.view.adapter.TravelerSelectAdapter;
import com.qualerel.utils.ui.ToastUtils;
import com.qualerel.widget.dialog.ConfirmDialog;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 差旅人管理列表
 */
public class TravelerListActivity extends BaseTravelerListActivity {
    /**
     * Request code shared by the add and edit flows; only a RESULT_OK coming back with this code
     * triggers a reload.
     */
    protected static final int EDITOR_REQ_CODE = 100;
    /**
     * Replaced by the intent's or saved state's TravelerConfig when one is present; otherwise the
     * hooks that need it create a default instance on first use.
     */
    protected TravelerConfig mConfig;
    /**
     * Owns the current traveler list and the selection; counting, submit and back handling all
     * read the selection from here.
     */
    protected TravelerSelectAdapter mListAdapter;
    /**
     * dialog for deleting a traveler
     */
    protected ConfirmDialog.Dialog mRemoveTravelerDialog;
    /**
     * 从bundle中获取到已选中的差旅人列表
     */
    protected ArrayList<SelectTraveler> mSelectTravelersFromBundle;
    /**
     * set once the user confirmed an unusual identification length, so the next check is skipped
     */
    protected boolean isConfirmLength;
    /**
     * Set only when the list is selectable and tips are enabled, so every update of the selected
     * count checks it for null first.
     */
    protected TravelerTipsView mTipView;

    @Override
    protected View createTipsView() {
        // Each hook below creates a default config when none is set yet, so none of them relies on
        // initFromIntent having run first.
        if (mConfig == null) {
            mConfig = new TravelerConfig();
        }

        if (mConfig.isSelectable && mConfig.isShowTips) {
            // With tipsMode 1 the tip announces the maximum; any other mode announces the minimum,
            // e.g. max 9, min 1 and mode 1 give 9.
            int count = mConfig.tipsMode == 1 ? mConfig.maxSelectCount
                    : mConfig.minSelectCount;
            mTipView = new TravelerTipsView(this, mConfig.travelerTypeName, count, mConfig.tipsMode, mConfig.htmlTips);
            return mTipView;
        } else {
            return null;
        }
    }

    @Override
    protected TravelerRepository initDataSource() {
        if (mConfig == null) {
            mConfig = new TravelerConfig();
        }

        // Type 2 forces the local cache and 1 forces the network; any other value uses the network
        // only when the account is logged in, and the cache otherwise.
        if (mConfig.dataSourceType == 2) {
            return CacheTravelerRepository.getInstance();
        } else if (mConfig.dataSourceType == 1) {
            return new NetworkTravelerRepository(this);
        } else if (AccountPrefs.getInstance(mActivity).isLoggedIn()) {
            return new NetworkTravelerRepository(this);
        } else {
            return CacheTravelerRepository.getInstance();
        }
    }

    @Override
    protected void initFromIntent(Intent intent) {
        if (mConfig == null) {
            mConfig = new TravelerConfig();
        }

        if (null == intent) {
            return;
        }

        Bundle bundle = intent.getExtras();
        if (null == bundle) {
            return;
        }

        // 过滤掉UrlBridge传过来的参数
        if (bundle.containsKey("urlBridgeFlag")) {
            // Such launches keep the default config and no preselection.
            return;
        }

        Serializable serializable = bundle.getSerializable("travelerConfig");
        // A missing or wrongly typed "travelerConfig" extra leaves the existing config in place.
        mConfig = serializable != null && serializable instanceof TravelerConfig ? (TravelerConfig) serializable
                : mConfig;

        // May be null; syncDataOnBack treats null as nothing preselected.
        mSelectTravelersFromBundle = (ArrayList<SelectTraveler>) bundle.getSerializable("listSelectTravelers");
    }

    @Override
    protected void customActionBar() {
        if (mConfig == null) {
            mConfig = new TravelerConfig();
        }
        setTitle(mConfig.pageTitle);
        // 首次进入页面尚未选择任何差旅人
        setActionBarButtonEnabled(false);
    }

    @Override
    protected BaseAdapter createListAdapter() {
        mListAdapter = new TravelerSelectAdapter(this, mConfig);
        // In direct-return mode the preselected travelers are not restored, so the list starts
        // with nothing selected.
        if (!mConfig.needDirectReturn()) {
            // 设置已经选中的差旅人
            mListAdapter.addSelectedTravelers(mSelectTravelersFromBundle);
        }
        // 设置检查规则
        mListAdapter.setRules(createTravelerInfoChecker());
        // 设置编辑按钮点击事件监听器
        mListAdapter.setOnEditClickListener(createOnEditButtonClickListener());
        // 设置差旅人列表条目长按事件监听器
        if (mConfig.deleteEnabled) {
            // Long-press deletion is wired only when the config allows deletion.
            mListAdapter.setOnItemLongClickListener(createOnItemLongClickListener());
        }
        // set the check listener of SelectedChangeListener
        mListAdapter.setOnSelectedChangeListener(createOnSelectedChangeListener());
        return mListAdapter;
    }

    @Override
    protected void initView() {
        super.initView();
        // 设置底部文案
        mBottomText.setText(mConfig.addTravelerButtonTitle);
    }

    @Override
    protected View.OnClickListener createBottomOnClickListener() {

        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the editor without an "editTraveler" extra, unlike the edit button, which
                // passes the traveler.
                startActivityForResult(createIntentForEditor(), EDITOR_REQ_CODE);
                trackEvent("");
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EDITOR_REQ_CODE && resultCode == RESULT_OK) {
            // Reloads so travelers added or edited in the editor show up.
            loadTravelers();
        }
    }

    @Override
    protected void loadSaveInstanceState(Bundle savedInstanceState) {
        if (null == savedInstanceState) {
            return;
        }
        // Reads the keys onSaveInstanceState writes; a missing config keeps the current one.
        TravelerConfig configFromSave
                = (TravelerConfig) savedInstanceState.getSerializable("travelerConfig");
        if (null != configFromSave) {
            mConfig = configFromSave;
        }
        // The saved selection replaces the caller's preselection, so a recreated screen restores
        // what the user had ticked rather than what was first passed in.
        mSelectTravelersFromBundle
                = (ArrayList<SelectTraveler>) savedInstanceState.getSerializable("listSelectTravelers");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("travelerConfig", mConfig);
        if (null != mListAdapter) {
            // Stored under the same key as the incoming preselection, so restore and launch feed
            // the adapter through the same field.
            outState.putSerializable("listSelectTravelers", mListAdapter.getSelectedTravelers());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initEmptyTips() {
        if (mConfig == null) {
            mConfig = new TravelerConfig();
        }

        mEmptyMessage = "" + mConfig.travelerTypeName + "";
        mEmptyTips = mConfig.travelerEmptyTip;
    }

    @Override
    protected String defineProjectTag() {
        if (mConfig == null) {
            mConfig = new TravelerConfig();
        }
        return mConfig.projectTag;
    }

    @Override
    protected void onActionBarButtonClicked() {
        submit();
    }

    @Override
    protected void updateAdapterData(ArrayList<Traveler> travelers) {
        if (mListAdapter != null) {
            // After every load the traveler list, the tip count and the button state are refreshed
            // together so they stay in step.
            mListAdapter.setTravelers(travelers);
            mListAdapter.notifyDataSetChanged();
            if (mTipView != null) {
                mTipView.setSelectedCount(mListAdapter.getSelectedCount());
            }

            ensureActionBarButtonStatus();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Skipping super keeps the base class's menu items out when the config hides the action
        // bar button.
        if (!mConfig.needShowActionBarButton()) {
            return true;
        } else {
            return super.onCreateOptionsMenu(menu);
        }
    }

    /**
     * 是否确保已选择的联系人（信息）
     */
    protected boolean confirmSelectTravelers() {
        // Hook for subclasses to veto submission; the default always allows it.
        return true;
    }


    /**
     * 提交已选择的联系人列表
     */
    protected void submit() {
        if (confirmSelectTravelers()) {
            submitSelectTravelers();
        }
    }

    protected void submitSelectTravelers() {
        Intent data = new Intent();
        // Returns the adapter's current selection and closes the screen.
        data.putExtra("selectTravelers", getSelectTravelers());
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * rebuild the selection passed in from the loaded travelers when back is pressed;
     * subclasses may override this method if special logic is needed
     */
    protected boolean syncDataOnBack() {
        // Nothing to rebuild: back proceeds normally and no result is set here.
        if (!mConfig.syncDataOnBackEnabled || null == mSelectTravelersFromBundle || mSelectTravelersFromBundle.isEmpty()
                || mTravelers == null || mTravelers.isEmpty()) {
            return true;
        }

        ArrayList<SelectTraveler> selectTravelers = new ArrayList<>();
        // Each preselected entry with an id and a valid selectInfo is matched by id against the
        // loaded linkerId and rebuilt from the fresh traveler data, so changes made during this
        // visit are what gets returned.
        for (SelectTraveler bundleSelectTraveler : mSelectTravelersFromBundle) {
            if (null == bundleSelectTraveler || TextUtils.isEmpty(bundleSelectTraveler.getTravelerId())
                    || bundleSelectTraveler.selectInfo == null || !bundleSelectTraveler.selectInfo.isValid()) {
                continue;
            }
            for (Traveler travelerInfo : mTravelers) {
                if (null == travelerInfo || !bundleSelectTraveler.getTravelerId().equals(travelerInfo.linkerId)) {
                    continue;
                }
                SelectTraveler traveler = new SelectTraveler();
                traveler.travelerInfo = travelerInfo;
                traveler.selectInfo = new SelectInfo();
                // A mobile selection survives only if the fresh traveler still has a mobile; an
                // identification selection survives only if a certificate of the same type still
                // exists, e.g. a passport removed in the editor drops that traveler.
                if (bundleSelectTraveler.selectInfo.isMobile) {
                    if (traveler.hasMobile()) {
                        traveler.selectInfo.isMobile = true;
                        selectTravelers.add(traveler);
                    }
                } else {
                    if (bundleSelectTraveler.selectInfo.identification != null) {
                        Identification identification = IdentificationUtils
                                .findByCertType(bundleSelectTraveler.selectInfo.identification.certType, travelerInfo.certList);
                        if (null != identification) {
                            traveler.selectInfo.identification = identification;
                            selectTravelers.add(traveler);
                        }
                    }
                }

                // Stops at the first traveler with the matching id, whether or not it was kept.
                break;
            }
        }

        // When the hook returns false, onBackPressed skips super and the screen stays open.
        if (confirmOnBack(selectTravelers)) {
            // set result for caller
            setDataOnBack(selectTravelers);
            return true;
        } else {
            return false;
        }
    }

    /**
     * check before call setDataOnBack method
     */
    protected boolean confirmOnBack(ArrayList<SelectTraveler> selectTravelers) {
        return true;
    }

    protected void setDataOnBack(ArrayList<SelectTraveler> selectTravelers) {
        Intent data = new Intent();
        data.putExtra("selectTravelers", selectTravelers);
        // Only sets the result; the back handling that called this does the closing.
        setResult(RESULT_OK, data);
    }

    @Override
    public void onBackPressed() {
        trackEvent("");
        if (syncDataOnBack()) {
            super.onBackPressed();
        }
    }

    protected ArrayList<SelectTraveler> getSelectTravelers() {
        return mListAdapter.getSelectedTravelers();
    }

    protected String getName(Traveler traveler) {
        String name = "";

        // The Chinese name is preferred when enabled; otherwise, or when it is empty, the
        // uppercased family/first pair is used, e.g. Li and Lei give LI/LEI.
        if (mConfig.isShowChineseName) {
            name = traveler.chineseName;
        }

        if (TextUtils.isEmpty(name)) {
            name = combineNameUpper(traveler.familyName, traveler.firstName);
        }

        return TextUtils.isEmpty(name) ? "" : name;
    }

    private String combineNameUpper(String familyName, String firstName) {
        // Both parts are required; if either is missing the result is an empty string, not half a
        // name.
        if (TextUtils.isEmpty(familyName) || TextUtils.isEmpty(firstName)) {
            return "";
        }

        return (familyName + "/" + firstName).toUpperCase();
    }

    protected Intent createIntentForEditor() {
        Intent intent = new Intent();
        // The editor class is looked up by name from the config and receives the same config, so
        // both screens use the same settings.
        intent.setClassName(this, mConfig.editActivityClassName);
        intent.putExtra("travelerConfig", mConfig);
        return intent;
    }

    private void trackEvent(String label) {

    }

    protected TravelerItemView.SelectedChangeListener createOnSelectedChangeListener() {
        return new TravelerItemView.SelectedChangeListener() {
            @Override
            public void onSelectedChanged(View view, boolean checked, SelectTraveler traveler) {
                // When the check rejects the tick, the view and the traveler's flags are reset to
                // unselected, matching the adapter, which never recorded the choice.
                if (checked) {
                    if (!checkSelectInfo(traveler, view)) {
                        // set view as un-check
                        if (view instanceof SelectableInfoView) {
                            ((SelectableInfoView) view).setChecked(false);
                        } else if (view instanceof CheckBox) {
                            ((CheckBox) view).setChecked(false);
                        }
                        if (traveler.selectInfo != null) {
                            traveler.selectInfo.isSelected = false;
                            traveler.selectInfo = null;
                        }
                        traveler.isSelected = false;
                        return;
                    }
                    // In direct-return mode an accepted tap submits straight away.
                    if (mConfig.needDirectReturn()) {
                        submit();
                    }
                } else {
                    // remove selected traveler
                    mListAdapter.deselectTraveler(traveler);
                }

                // set the newest selected count
                if (mTipView != null) {
                    mTipView.setSelectedCount(mListAdapter.getSelectedCount());
                }

                // set status of the submit button
                ensureActionBarButtonStatus();
            }
        };
    }

    /**
     * check selected info
     */
    protected boolean checkSelectInfo(final SelectTraveler traveler, final View selectedView) {
        // Order matters: the count and name checks come first and show a toast, the length check
        // may open a dialog, and the adapter records the selection only after both pass.
        if (!isCanCheck(traveler)) {
            ToastUtils.show(formatExceedSelectCountToast(), this);
            return false;
        }

        if (!checkIdentificationLength(traveler, selectedView)) {
            return false;
        }

        mListAdapter.selectTraveler(traveler);
        // Clears the one-time confirmation so the next traveler's identification is checked again.
        isConfirmLength = false;
        return true;
    }

    protected boolean checkEnNameLength(Traveler traveler) {
        if (!mConfig.needCheckEnglishNameLength) {
            return true;
        }

        if (null == traveler) {
            return false;
        }

        // Family and first name lengths are summed, with null parts counted as zero, e.g. 12 + 13
        // = 25 exceeds the limit of 24.
        int enNameLength = 0;
        if (null != traveler.familyName) {
            enNameLength += traveler.familyName.length();
        }

        if (null != traveler.firstName) {
            enNameLength += traveler.firstName.length();
        }

        if (enNameLength > 24) {
            ToastUtils.show("英文姓和名总长度不能超过24个字，请将英文名缩写", this);
            return false;
        }

        return true;
    }

    /**
     * check length of identification when checking a traveler
     * should need to confirm again when length <= 5 or length > 15 and the type is not id-card
     */
    protected boolean checkIdentificationLength(final SelectTraveler traveler, final View selectedView) {
        // No view means there is no tap to replay, a traveler without a chosen identification has
        // nothing to check, and isConfirmLength lets a replayed tap through.
        if (null == selectedView // 点击可选择的区域检查
                || traveler.selectInfo == null || traveler.selectInfo.identification == null
                || isConfirmLength) {
            return true;
        }

        final Identification identification = traveler.selectInfo.identification;
        // ID cards, untyped certificates and numbers of 6 to 15 characters pass, e.g. a 5- or
        // 16-character passport number needs confirmation.
        if (TextUtils.isEmpty(identification.certType) || TextUtils.equals(IdentificationType.ID_CARD.getType(), identification.certType)
                || (identification.certNo.length() > 5 && identification.certNo.length() <= 15)) {
            return true;
        }

        // The first button opens the editor for this traveler; the second sets the confirmation
        // flag and replays the tap, which re-enters the listener and passes this check.
        ConfirmDialog.create(this,
                "" + getName(traveler.travelerInfo) + "" + IdentificationUtils.getTypeName(identification.certType)
                        + "" + identification.certNo + "",
                "", "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        createOnEditButtonClickListener().onEditClick(traveler);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isConfirmLength = true;
                        selectedView.performClick();
                    }
                }).show();

        // The tap is rejected for now, so the listener unticks it until the user confirms.
        return false;
    }

    /**
     * 创建符合条件的判定器
     */
    protected InfoLevelChecker createTravelerInfoChecker() {
        InfoLevelChecker rules = new InfoLevelChecker();
        // Only the mobile requirement is taken from the config here.
        rules.setRequireMobile(mConfig.needCheckMobile);
        return rules;
    }

    protected TravelerSelectAdapter.OnEditClickListener createOnEditButtonClickListener() {
        return new TravelerSelectAdapter.OnEditClickListener() {
            @Override
            public void onEditClick(SelectTraveler selectTraveler) {
                Intent intent = createIntentForEditor();
                // Passing the traveler under "editTraveler" is what separates editing from the
                // bottom button's add flow.
                intent.putExtra("editTraveler", selectTraveler.travelerInfo);
                startActivityForResult(intent, EDITOR_REQ_CODE);
                trackEvent("");
            }
        };
    }

    protected TravelerSelectAdapter.OnItemLongClickListener createOnItemLongClickListener() {
        return new TravelerSelectAdapter.OnItemLongClickListener() {

            @Override
            public void onItemLongClick(SelectTraveler selectTraveler) {
                if (null != selectTraveler) {
                    // The dialog receives the underlying Traveler, not the selection wrapper.
                    showRemoveTravelerDialog(selectTraveler.travelerInfo);
                }
            }
        };
    }

    protected void showRemoveTravelerDialog(final Traveler traveler) {
        mRemoveTravelerDialog = ConfirmDialog.create(this,
                "" + mConfig.travelerTypeName + "",
                "",
                "",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        trackEvent("cylk_delete_0");
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the second button removes the traveler; the first just closes the
                        // dialog.
                        removeTraveler(traveler);
                        trackEvent("cylk_delete_1");
                    }
                });

        // The dialog is not shown while the activity is closing.
        if (!mRemoveTravelerDialog.isShowing() && !isFinishing()) {
            mRemoveTravelerDialog.show();
        }
    }

    protected boolean isCanCheck(SelectTraveler traveler) {
        if (null == traveler || TextUtils.isEmpty(traveler.getTravelerId())) {
            return false;
        }

        // 根据差旅人最多选择条数进行判断
        if (mConfig != null && mListAdapter.getSelectedCount() >= mConfig.maxSelectCount) {
            // 如果在已选择列表中，可以选择
            if (!mListAdapter.isTravelerIdSelected(traveler.getTravelerId())) {
                // At the limit only an already selected traveler may be ticked again, e.g. with
                // max 3 and 3 chosen, a fourth id is refused.
                return false;
            }
        }

        // A traveler that passes the count check must still pass the English name length check.
        return checkEnNameLength(traveler.travelerInfo);
    }

    /**
     * 根据已选数量设置按钮的状态，子类如果需要可重新定义
     */
    protected void ensureActionBarButtonStatus() {
        if (!mConfig.needShowActionBarButton()) {
            setActionBarButtonVisibility(View.GONE);
        } else {
            int count = mListAdapter.getSelectedCount();
            // Enabled only inside the inclusive range, e.g. min 1 and max 5 enable the button for
            // 1 to 5 selections and disable it at 0.
            if (count >= mConfig.minSelectCount && count <= mConfig.maxSelectCount) {
                this.setActionBarButtonEnabled(true);
            } else {
                this.setActionBarButtonEnabled(false);
            }
        }
    }

    protected String formatExceedSelectCountToast() {
        // The default template takes the max count as %1$d and the type name as %2$s.
        String toast = TextUtils.isEmpty(mConfig.exceedSelectCountToast) ? "最多只能选择%1$d个%2$s"
                : mConfig.exceedSelectCountToast;

        try {
            // A custom template whose format specifiers do not fit throws; the raw template is
            // then shown unformatted, and a generic message if even that is empty.
            toast = String.format(toast, mConfig.maxSelectCount, mConfig.travelerTypeName);
        } catch (Exception e) {
            toast = "";
        }

        if (TextUtils.isEmpty(toast)) {
            toast = mConfig.exceedSelectCountToast;
        }

        if (TextUtils.isEmpty(toast)) {
            toast = "所选人数已达到上限";
        }

        return toast;
    }
}
