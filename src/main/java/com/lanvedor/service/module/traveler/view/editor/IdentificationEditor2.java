/*
 * Shows a vertical list of certificate rows, one per identification type, for editing a traveler's
 * certificates. rowsByType maps each shown row to its current type. unusedTypes collects types
 * taken out in the UI so that fillTraveler can delete their certificates. addIdentificationRow,
 * removeIdentificationRow and the picker's onItemClick keep these two collections in step. The
 * information level is the highest InfoLevelChecker level among the shown types, and setInfoLevel
 * passes it to the listener with the current ID card number. setTraveler must run before bindData;
 * the supported types and the checker have constructor defaults.
 */
package com.lanvedor.service.module.traveler.view.editor;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvedor.R;
import com.lanvedor.service.module.traveler.entity.IdentificationType;
import com.lanvedor.service.module.traveler.entity.obj.Identification;
import com.lanvedor.service.module.traveler.entity.obj.Traveler;
import com.lanvedor.service.module.traveler.entity.obj.TravelerIdentificationEvent;
import com.lanvedor.service.module.traveler.format.CharFilterFormatter;
import com.lanvedor.service.module.traveler.format.FormattingTextWatcher;
import com.lanvedor.service.module.traveler.format.TemplateFormatter;
import com.lanvedor.service.module.traveler.layout.IdentificationUtils;
import com.lanvedor.service.module.traveler.layout.InfoLevelChecker;
import com.qualerel.utils.ui.ToastUtils;
import com.qualerel.utils.idcard.IdCardParser;
import com.qualerel.widget.dialog.list.ListDialog;
import com.qualerel.widget.dialog.list.ListDialogAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class IdentificationEditor2 extends LinearLayout implements IdCardEditor {
    private IdentificationTypeAdapter typeAdapter;
    private ListDialog typeDialog;
    private InfoLevelChecker infoChecker;

    /**
     * Feeds both the picker and bindData. It starts as IdentificationType.getValuesList() and is
     * replaced only by a non-null, non-empty list.
     */
    private ArrayList<IdentificationType> supportedTypes;
    /**
     * Keyed by row, not by type: each visible row maps to its current type. Being a LinkedHashMap,
     * it keeps rows in the order they were added, so loops visit them in display order.
     */
    private LinkedHashMap<IdentificationRow, IdentificationType> rowsByType;

    /**
     * bindData only raises this value, while setInfoLevel can also lower it, for example after a
     * row is removed.
     */
    private int infoLevel;
    /**
     * Types whose certificates fillTraveler deletes from the cert list when saving or building the
     * value.
     */
    private ArrayList<IdentificationType> unusedTypes;

    private InfoLevelChangeListener levelListener;
    private Traveler traveler;
    private Traveler valueTraveler;
    private LinearLayout identificationContainer;
    private LinearLayout detailLayout;
    /**
     * True when exactly one type is supported. Rows built after it is set get no type picker,
     * delete icon or divider.
     */
    private boolean singleType;

    /**
     * One shared watcher, added only to ID card rows and removed when a row stops being an ID
     * card.
     */
    TextWatcher textWatcher;

    /**
     * Merges the rows into t.certList. It first deletes the certificates of unused types. Then,
     * for each non-empty row, it replaces the certificate of the same type or appends a new one.
     * An empty row leaves any stored certificate of its type in place. Returns null for a null
     * traveler.
     */
    private Traveler fillTraveler(Traveler t) {
        if (t == null) {
            return null;
        }
        if (t.certList == null) {
            t.certList = new ArrayList<>();
        }
        // 清理不使用的证件（如果有）
        for (IdentificationType type : unusedTypes) {
            Identification identification = IdentificationUtils.findByCertType(type.getType(), t.certList);
            if (identification != null) {
                t.certList.remove(identification);
            }
        }
        // 更新数据，包括出生日期和性别
        for (IdentificationRow row : rowsByType.keySet()) {
            String certNo = row.getInputValue();
            if (!TextUtils.isEmpty(certNo)) {
                IdentificationType type = rowsByType.get(row);

                Identification id = new Identification();
                id.certType = type.getType();
                id.certNo = certNo;
                if (!IdentificationUtils.replaceByCertType(id, t.certList)) {
                    t.certList.add(id);
                }

                // Gender and birthday are derived from the ID card number. When derivation yields
                // nothing, the traveler's existing value is kept.
                if (type.equals(IdentificationType.ID_CARD)) {
                    String gender = IdentificationUtils.getGenderFromIdCard(id.certNo);
                    if (TextUtils.isEmpty(gender)) {
                        gender = t.sex;
                    }
                    t.sex = gender;
                    String birthday = new IdCardParser().getBirthday(id.certNo);
                    if (TextUtils.isEmpty(birthday)) {
                        birthday = t.birthday;
                    }
                    t.birthday = birthday;
                }
            }
        }
        return t;
    }

    /**
     * Notifies even when the level has not changed. It passes the current ID card number, or null
     * when there is no ID card row.
     */
    private void setInfoLevel(int level) {
        this.infoLevel = level;
        if (levelListener != null) {
            levelListener.onInfoLevelChanged(this.infoLevel, getIDCardValue());
        }
    }

    /**
     * Builds a row for the type, fills it with certNo when that is non-empty, and appends it. Each
     * row keeps its FormattingTextWatcher in its tag so the picker can detach or re-attach it
     * later. The watcher is attached, together with the card input limit, max length 20 and the
     * shared textWatcher, only for ID card rows.
     */
    private void addIdentificationRow(IdentificationType type, String certNo) {
        final IdentificationRow row = createRow();
        row.setLabel(type.getName());
        row.setInputHint("");
        FormattingTextWatcher formattingTextWatcher = new FormattingTextWatcher(row.getEditText());
        formattingTextWatcher.addFormatter(new CharFilterFormatter(new char[]{}));
        row.setTag(formattingTextWatcher);
        if (type.equals(IdentificationType.ID_CARD)) {
            row.setInputLimit(getCardInputLimit());
            row.setInputMaxLength(20);
            formattingTextWatcher.attach();
            row.addTextWatcher(textWatcher);
        }
        if (!TextUtils.isEmpty(certNo)) {
            row.setContent(certNo);
        }

        identificationContainer.addView(row, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rowsByType.put(row, type);
        // A type that is shown again is no longer slated for deletion on save.
        unusedTypes.remove(type);

        // A lone row has its delete icon hidden, so the last certificate cannot be removed. When a
        // second row arrives, the first row's icon is shown again.
        if (rowsByType.size() == 1) {
            IdentificationUtils.setBackgroundKeepPadding(row, 0);
            row.setIconVisibility(GONE);
        }
        if (rowsByType.size() == 2) {
            View child = identificationContainer.getChildAt(0);
            if (child != null && child instanceof IdentificationRow) {
                IdentificationRow child2 = (IdentificationRow) child;
                child2.setIconVisibility(VISIBLE);
            }
        }
    }

    /**
     * Marks the removed row's type as unused so that saving deletes that certificate. The first
     * remaining row gets its background reset, and a lone remaining row loses its delete icon. The
     * level is then recomputed from the remaining types, so it can drop.
     */
    private void removeIdentificationRow(IdentificationRow row) {
        identificationContainer.removeView(row);
        unusedTypes.add(rowsByType.get(row));
        rowsByType.remove(row);

        View firstChild = identificationContainer.getChildAt(0);
        IdentificationUtils.setBackgroundKeepPadding(firstChild, 0);

        if (rowsByType.size() == 1) {
            if (firstChild != null && firstChild instanceof IdentificationRow) {
                IdentificationRow _row = (IdentificationRow) firstChild;
                _row.setIconVisibility(GONE);
            }
        }
        refreshInfoLevel();
    }

    /**
     * A null row means adding a new certificate; a non-null row means changing that row's type.
     * The dialog is built on first use and reused afterwards.
     */
    private void showTypePicker(final IdentificationRow row) {
        if (typeDialog == null) {
            initTypePicker();
        }
        typeAdapter.setSelectedRow(row);
        typeDialog.show();
    }

    /**
     * getInputValue is overridden so that fillTraveler, isChanged, checkValid, getIDCardValue and
     * getErrorEditor all see the value passed through CharFilterFormatter rather than the raw
     * text.
     */
    private IdentificationRow createRow() {
        final IdentificationRow r = new IdentificationRow(getContext()) {

            @Override
            public String getInputValue() {
                return new CharFilterFormatter(new char[]{})
                        .format(super.getInputValue());
            }
        };
        // Default length for non-ID-card rows; ID card rows get 20 in addIdentificationRow and
        // onItemClick.
        r.setInputMaxLength(35);
        if (singleType) {
            r.setIconVisibility(GONE);
            r.setLineVisibility(GONE);
            r.setLabelClickable(false);
        } else {
            // Tapping the label opens the picker to retype this row, and the icon removes the row.
            // Neither is wired when singleType is set.
            r.setLabelOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    showTypePicker(r);
                    b.a.b.c_2.a().c(TravelerIdentificationEvent.replaceEvent());
                }
            });
            r.setIconOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    removeIdentificationRow(r);
                    b.a.b.c_2.a().c(TravelerIdentificationEvent
                            .delEvent());
                }
            });
        }
        getResources().getDimensionPixelSize(R.dimen.traveler_15dp);
        r.setPadding(0, 0, 0, 0);
        return r;
    }

    private void refreshInfoLevel() {
        setInfoLevel(computeInfoLevel());
    }

    /**
     * Characters allowed in an ID card row: a-z, A-Z, the digits appended as ints (so 0 becomes
     * "0"), then '*'.
     */
    private String getCardInputLimit() {
        StringBuffer sb = new StringBuffer();
        for (char c = 'a'; c <= 'z'; c++) {
            sb.append(c);
        }
        for (char c = 'A'; c <= 'Z'; c++) {
            sb.append(c);
        }
        for (int i = 0; i <= 9; i++) {
            sb.append(i);
        }
        sb.append('*');
        return sb.toString();
    }

    /**
     * Returns the checker's highest level among the shown types, or 0 with no rows. For example,
     * types at levels 1 and 3 give 3.
     */
    private int computeInfoLevel() {
        int level = 0;
        for (IdentificationType type : rowsByType.values()) {
            int l = infoChecker.getTypeLevel(type);
            if (l > level) {
                level = l;
            }
        }
        return level;
    }

    /**
     * Built once and reused by showTypePicker. Its items come from supportedTypes as it stands at
     * this first use.
     */
    private void initTypePicker() {
        typeAdapter = new IdentificationTypeAdapter(getContext());
        typeAdapter.setData(supportedTypes);

        typeDialog = new ListDialog.Builder(getContext())
                .setAdapter(typeAdapter).create();

        TextView title = new TextView(getContext());
        title.setBackgroundResource(R.drawable.bg_list_window_topwhite);
        title.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.traveler_45dp));
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_list));
        title.setTextColor(getResources().getColor(R.color.main_secondary));
        title.setGravity(Gravity.CENTER);
        title.setText("");

        typeDialog.setTitleView(title);
        typeDialog.setHeight(getResources().getDimensionPixelSize(R.dimen.traveler_312dp));
    }

    /**
     * Returns the value of the first ID card row in display order, or null when there are no rows
     * or none is an ID card.
     */
    @Override
    public String getIDCardValue() {
        if (rowsByType == null || rowsByType.isEmpty()) {
            return null;
        }

        for (IdentificationRow row : rowsByType.keySet()) {
            IdentificationType type = rowsByType.get(row);
            if (IdentificationType.ID_CARD.equals(type)) {
                return row.getInputValue();
            }
        }
        return null;
    }

    /**
     * What a tap does depends on selectedRow: null adds a new row, and any other value retypes
     * that row.
     */
    private class IdentificationTypeAdapter extends ListDialogAdapter<IdentificationType> {
        private IdentificationRow selectedRow;

        public IdentificationTypeAdapter(Context context) {
            super(context);
        }

        public void setSelectedRow(IdentificationRow r) {
            selectedRow = r;
        }

        @Override
        public boolean onItemClick(int position, View view) {
            // 添加新证件（没选择证件），但是该类型已存在，提示
            IdentificationType selectedType = (IdentificationType) getItem(position);
            boolean exists = rowsByType.containsValue(selectedType);
            if (selectedRow == null && exists) {
                ToastUtils.showToast("", getContext());
                return false;
            }

            if (selectedRow != null) {
                IdentificationType type = rowsByType.get(selectedRow);
                if (exists && !selectedType.equals(type)) {
                    ToastUtils.showToast("", getContext());
                    return false;
                }

                // The formatter is always detached first and re-attached below only when the new
                // type is ID card.
                Object obj = selectedRow.getTag();
                if (obj != null) {
                    FormattingTextWatcher formattingTextWatcher = (FormattingTextWatcher) obj;
                    formattingTextWatcher.detach();
                }

                // 更新UI
                selectedRow.setLabel(selectedType.getName());
                if (IdentificationType.ID_CARD.equals(type) && !IdentificationType.ID_CARD.equals(selectedType)) {
                    selectedRow.setInputMaxLength(35);
                    selectedRow.removeTextWatcher(textWatcher);
                }else if (IdentificationType.ID_CARD.equals(selectedType)) {
                    selectedRow.setInputMaxLength(20);
                    if (obj != null) {
                        FormattingTextWatcher formattingTextWatcher = (FormattingTextWatcher) obj;
                        formattingTextWatcher.attach();

                    }
                    selectedRow.addTextWatcher(textWatcher);
                }
                // 更新未使用证件类型列表
                if (IdentificationUtils.findByCertType(type.getType(), traveler.certList) != null) {
                    unusedTypes.add(type);
                }
                // 更新证件号
                Identification identification = IdentificationUtils
                        .findByCertType(selectedType.getType(), traveler.certList);
                // The row is reloaded with the traveler's stored number for the new type, or
                // cleared, so anything typed before is discarded.
                String certNo = "";
                if (identification != null && !TextUtils.isEmpty(identification.certNo)) {
                    certNo = identification.certNo;
                }
                selectedRow.setContent(certNo);

                // 更新数据
                unusedTypes.remove(selectedType);
                rowsByType.put(selectedRow, selectedType);
                refreshInfoLevel();
            } else {
                // 如果是新添加一条证件数据(selectedRow为空)

                Identification identification = IdentificationUtils.findByCertType(
                        selectedType.getType(), traveler.certList);
                if (identification != null) {
                    // 如果存在该证件信息,添加数据
                    addIdentificationRow(selectedType, identification.certNo);
                } else {
                    // 如果不存在该证件信息,新建一条空证件信息
                    addIdentificationRow(selectedType, null);
                }
                // 更新证件完整度
                int level = infoChecker.getTypeLevel(selectedType);
                // Adding a row can only raise the level, so the higher of the new type's level and
                // the current one is passed on. The listener is notified in both branches.
                if (level > infoLevel) {
                    setInfoLevel(level);
                } else {
                    setInfoLevel(infoLevel);
                }
            }
            return true;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView;
            if (convertView == null) {
                textView = new TextView(getContext());
                textView.setGravity(Gravity.CENTER);
                textView.setHeight(getResources().getDimensionPixelSize(R.dimen.traveler_45dp));
                textView.setTextColor(getResources().getColor(R.color.main_secondary));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_list));
            } else {
                textView = (TextView) convertView;
            }
            textView.setText(((IdentificationType) getItem(position)).getName());
            return textView;
        }

    }

    @Override
    public void bindData() {
        // With no supported types, no rows are built at all.
        if (supportedTypes.isEmpty()) {
            return;
        }
        // Must be set before any row is built, because createRow reads it.
        singleType = supportedTypes.size() == 1;
        detailLayout.setVisibility(singleType ? GONE : VISIBLE);
        // With no stored certificates, one empty row of the first supported type is shown.
        // infoLevel is only raised here, and the listener is not notified.
        if (traveler.certList == null || traveler.certList.isEmpty()) {
            addIdentificationRow(supportedTypes.get(0), null);
            int level = computeInfoLevel();
            if (level > infoLevel) {
                infoLevel = level;
            }
        } else {
            // 证件数据来源于旅客信息，只显示受支持的证件类型
            boolean added = false;
            for (IdentificationType type : supportedTypes) {
                Identification identification = IdentificationUtils.findByCertType(type.getType(), traveler.certList);
                if (identification != null) {
                    addIdentificationRow(type, identification.certNo);
                    added = true;
                }
            }
            // The traveler has certificates, but none of a supported type, so an empty row is
            // shown instead.
            if (!added) {
                addIdentificationRow(supportedTypes.get(0), null);
            }
            int level = computeInfoLevel();
            if (level > infoLevel) {
                infoLevel = level;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public boolean isTypeUnused(IdentificationType type) {
        return unusedTypes.contains(type);
    }

    @Override
    public Traveler saveToTraveler() {
        return fillTraveler(traveler);
    }

    @Override
    public boolean isChanged() {
        if (!unusedTypes.isEmpty()) {
            return true;
        }
        for (IdentificationRow row : rowsByType.keySet()) {
            Identification id = IdentificationUtils.findByCertType(
                    rowsByType.get(row).getType(), traveler.certList);
            if (id == null) {
                if (!TextUtils.isEmpty(row.getInputValue())) {
                    return true;
                }
            } else {
                if (!row.getInputValue().equals(id.certNo)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean checkValid() {
        for (IdentificationRow row : rowsByType.keySet()) {
            if (TextUtils.isEmpty(row.getInputValue())) {
                ToastUtils.showToast((""), getContext());
                return false;
            }
            IdentificationType type = rowsByType.get(row);
            if (IdentificationType.ID_CARD.equals(type)) {
                String s = row.getInputValue();
                IdCardParser idValidate = new IdCardParser();
                boolean b = idValidate.isValid(s);
                if (!b) {
                    ToastUtils.showToast((""), getContext());
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public boolean containsCommonIdentification() {
        return (rowsByType.containsValue(IdentificationType.ID_CARD)
                || rowsByType.containsValue(IdentificationType.DRIVING_LICENCE)
                || rowsByType.containsValue(IdentificationType.MILITARY_CARD)
                || rowsByType.containsValue(IdentificationType.OTHERS));
    }

    @Override
    public Traveler getValue() {
        if (valueTraveler == null) {
            valueTraveler = new Traveler();
        }
        // A copy, so that filling the value leaves the traveler's own certificates as they are.
        valueTraveler.certList = traveler.certList == null ? null : new ArrayList<>(traveler.certList);
        return fillTraveler(valueTraveler);
    }

    @Override
    public void setInfoChecker(InfoLevelChecker checker) {
        // A null checker keeps the current one.
        if (checker != null) {
            infoChecker = checker;
        }
    }

    @Override
    public void setOnInfoLevelChangeListener(InfoLevelChangeListener listener) {
        levelListener = listener;
    }

    @Override
    public void setSupportIdentificationTypes(ArrayList<IdentificationType> types) {
        // A null or empty list never replaces the current types.
        if (types != null && !types.isEmpty()) {
            supportedTypes = types;
        }
    }

    @Override
    public void setTraveler(Traveler t) {
        if (t != null) {
            traveler = t;
        }
    }

    @Override
    public ArrayList<CertErrorEditor> getErrorEditor() {
        ArrayList<CertErrorEditor> list = new ArrayList<>();
        for (IdentificationRow row : rowsByType.keySet()) {
            IdentificationType type = rowsByType.get(row);
            if (IdentificationType.ID_CARD.equals(type)) {
                continue;
            }
            if (!TextUtils.isEmpty(row.getInputValue())
                    && (row.getInputValue().length() <= 5 || row.getInputValue().length() > 15)) {
                list.add(row);
            }
        }
        return list;
    }

    protected IdentificationEditor2() {
        super(null);
    }

    /**
     * The certificate rows, then (when several types are supported) the row that adds another
     * certificate. A valid ID card number refreshes the information level.
     */
    protected IdentificationEditor2(Context context) {
        super(context);
        setOrientation(VERTICAL);
        inflate(context, R.layout.traveler_editor_identification, this);
        identificationContainer = (LinearLayout) findViewById(R.id.ll_identification_container);
        detailLayout = (LinearLayout) findViewById(R.id.ll_identification_add);
        rowsByType = new LinkedHashMap<>();
        unusedTypes = new ArrayList<>();
        // Defaults that last until setSupportIdentificationTypes or setInfoChecker replaces them.
        supportedTypes = IdentificationType.getValuesList();
        infoChecker = new InfoLevelChecker();
        detailLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showTypePicker(null);
                b.a.b.c_2.a().c(TravelerIdentificationEvent.addEvent());
            }
        });
        // Each edit that leaves a valid ID card number recomputes the level and notifies the
        // listener; edits that leave it invalid do nothing here. Only one ID card row can exist,
        // because the picker refuses duplicates and bindData adds each type once.
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (new IdCardParser().isValid(getIDCardValue())) {
                    refreshInfoLevel();
                }
            }
        };
    }
}
