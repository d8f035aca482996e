/*
 * Manages certificate rows, one per certificate type, which the user can add, retype and remove
 * through a type-picker dialog, and writes them back into a Traveler's certificate list.
 * selectedItems maps each row view to its type. unselectedTypes collects types that were removed
 * or replaced, so that saving drops their stored certificates. idCardEditor tracks the row that
 * currently holds the ID card type. The traveler, supported types, travel date and
 * need-active-time setters must run before bindView, which reads them while building rows. The
 * info level is the highest InfoLevelChecker level among the selected types and is sent to the
 * listener when rows change or a valid ID card number is typed.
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
import com.lanvedor.service.module.traveler.layout.IdentificationUtils;
import com.lanvedor.service.module.traveler.layout.InfoLevelChecker;
import com.qualerel.utils.ui.ToastUtils;
import com.qualerel.utils.idcard.IdCardParser;
import com.qualerel.widget.dialog.list.ListAdapter;
import com.qualerel.widget.dialog.list.ListDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;

public class IdentificationEditor extends LinearLayout implements IdentityEditable {
    /**
     * traveler is the bound object that collectTraveler changes in place. travelerResult is reused
     * by getValue and shares the bound traveler's certList.
     */
    private Traveler traveler, travelerResult;
    /**
     * Starts as every IdentificationType; setSupportIdentificationTypes replaces it only with a
     * non-empty list.
     */
    private ArrayList<IdentificationType> supportedTypes;
    private InfoLevelChecker infoChecker;
    /**
     * Insertion order follows the order rows were added. Retyping a row puts a new type under the
     * same key and keeps its position, so validate and fillTraveler walk the rows in screen order.
     */
    private LinkedHashMap<InputItemView, IdentificationType> selectedItems;
    /**
     * Filled by removal or replacement and emptied again when a type is re-added, so re-adding a
     * type keeps its stored certificate.
     */
    private ArrayList<IdentificationType> unselectedTypes;
    private IdentificationTypeAdapter typeAdapter;
    private ListDialog typePicker;
    /**
     * Points to the row whose type is ID card, or is null; getIDCardValue and the watcher read the
     * number through it.
     */
    private InputItemView idCardEditor;
    TextWatcher idCardWatcher;
    private Calendar travelDate;
    /**
     * Last known level. bindView only raises it and does not notify the listener; setInfoLevel
     * both stores it and notifies.
     */
    private int infoLevel;
    private IdCardEditor.InfoLevelChangeListener infoLevelListener;
    /**
     * Set in bindView before any row is created, because createItemView reads it to decide whether
     * rows can be retyped or deleted.
     */
    private boolean singleType;
    private boolean needActiveTime;

    private LinearLayout itemContainer;
    private LinearLayout hintLayout;

    protected IdentificationEditor() {
        super(null);
    }

    /**
     * The certificate rows, then (when several types are supported) the row that adds another
     * certificate. A valid ID card number refreshes the information level.
     */
    protected IdentificationEditor(Context context) {
        super(context);
        setOrientation(VERTICAL);
        inflate(context, R.layout.traveler_editor_identification, this);
        itemContainer = (LinearLayout) findViewById(R.id.ll_identification_container);
        hintLayout = (LinearLayout) findViewById(R.id.ll_identification_add);
        selectedItems = new LinkedHashMap<>();
        unselectedTypes = new ArrayList<>();
        supportedTypes = IdentificationType.getValuesList();
        infoChecker = new InfoLevelChecker();
        hintLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showTypePicker(null);
                b.a.b.c_2.a().c(TravelerIdentificationEvent.addEvent());
            }
        });
        idCardWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The level is recomputed only once the whole number passes validation, so partial
                // input never changes it.
                if (new IdCardParser().isValid(getIDCardValue())) {
                    updateInfoLevel();
                }
            }
        };
    }

    /**
     * First removes the certificates of deselected types, then replaces or appends one certificate
     * per filled row. For an ID card row it also overwrites sex and birthday with values derived
     * from the number.
     */
    private Traveler fillTraveler(Traveler traveler) {
        if (traveler == null) {
            traveler = null;
        } else {
            if (traveler.certList == null) {
                traveler.certList = new ArrayList<Identification>();
            }

            // certificates of types that are no longer selected are dropped
            for (IdentificationType identificationType : unselectedTypes) {
                Identification identification = IdentificationUtils.findByCertType(identificationType.getType(), traveler.certList);
                if (identification != null) {
                    traveler.certList.remove(identification);
                }
            }

            for (InputItemView inputItemView : selectedItems.keySet()) {
                // A row is written when its number is filled. The active time is written as
                // entered and may be empty when it is optional.
                if (!TextUtils.isEmpty(inputItemView.getInputValue())) {
                    IdentificationType identificationType = selectedItems.get(inputItemView);
                    Identification identification = new Identification();
                    identification.certType = identificationType.getType();
                    identification.certNo = inputItemView.getInputValue();
                    identification.certActiveTime = inputItemView.getDateContent();
                    // When replaceByCertType reports no existing certificate of that type, the new
                    // one is appended instead.
                    if (!IdentificationUtils.replaceByCertType(identification, traveler.certList)) {
                        traveler.certList.add(identification);
                    }
                    if (identificationType.equals(IdentificationType.ID_CARD)) {
                        String gender = IdentificationUtils.getGenderFromIdCard(identification.certNo);
                        if (TextUtils.isEmpty(gender)) {
                            // If the number yields no gender or birthday, the traveler's existing
                            // value is written back, so a bad number never blanks these fields.
                            gender = traveler.sex;
                        }
                        traveler.sex = gender;
                        String birthday = new IdCardParser().getBirthday(identification.certNo);
                        if (TextUtils.isEmpty(birthday)) {
                            birthday = traveler.birthday;
                        }
                        traveler.birthday = birthday;
                    }
                }
            }


        }

        return traveler;
    }

    private void setInfoLevel(int infoLevel) {
        this.infoLevel = infoLevel;

        if (infoLevelListener != null) {
            // Passes the current ID card number along with the level; it is null when no ID card
            // row exists.
            infoLevelListener.onInfoLevelChanged(this.infoLevel, getIDCardValue());
        }
    }

    /**
     * Builds a row, prefills only non-empty values, makes it the ID card row if the type calls for
     * it, and registers it in selectedItems while taking its type out of unselectedTypes.
     */
    private void addIdentificationItem(IdentificationType identificationType, String cardNo, String activeTime) {
        final InputItemView inputItemView = createItemView();
        inputItemView.setMinDate(travelDate);
        inputItemView.setLabel(identificationType.getName());
        inputItemView.setInputHint("与证件保持一致");
        if (needActiveTime) {
            inputItemView.setActiveTimeInputHint("请选择证件有效期");
        } else {
            inputItemView.setActiveTimeInputHint("请选择证件有效期(选填)");
        }

        if (!TextUtils.isEmpty(cardNo)) {
            inputItemView.setContent(cardNo);
        }
        if (!TextUtils.isEmpty(activeTime)) {
            inputItemView.setDateContent(activeTime);
        }

        if (identificationType.equals(IdentificationType.ID_CARD)) {
            // ID card rows are limited to 18 characters, instead of the 35 set in createItemView.
            inputItemView.setInputType(1);
            inputItemView.setInputMaxLength(18);
            idCardEditor = inputItemView;
            inputItemView.addTextWatcher(idCardWatcher);
        }

        itemContainer.addView(inputItemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        selectedItems.put(inputItemView, identificationType);
        unselectedTypes.remove(identificationType);

        // The only row has its delete icon hidden, so the last remaining row cannot be removed.
        if (selectedItems.size() == 1) {
            IdentificationUtils.setBackgroundKeepPadding(inputItemView, 0);
            inputItemView.setIconVisibility(GONE);
        }

        // When a second row arrives, the first row's delete icon is shown again, so either row can
        // be removed.
        if (selectedItems.size() == 2) {
            View itemView = itemContainer.getChildAt(0);
            if ((itemView != null) && (itemView instanceof InputItemView)) {
                ((InputItemView) itemView).setIconVisibility(VISIBLE);
            }
        }

    }

    private void removeIdentificationItem(InputItemView inputItemView) {
        itemContainer.removeView(inputItemView);

        // The type must be read from selectedItems before its entry is removed.
        unselectedTypes.add(selectedItems.get(inputItemView));
        selectedItems.remove(inputItemView);
        if (idCardEditor == inputItemView) {
            idCardEditor = null;
        }

        // Whichever row is now first gets the first-row background.
        View itemView = itemContainer.getChildAt(0);
        IdentificationUtils.setBackgroundKeepPadding(itemView, 0);

        if (selectedItems.size() == 1) {
            if ((itemView != null) && (itemView instanceof InputItemView)) {
                ((InputItemView) itemView).setIconVisibility(GONE);
            }
        }

        // The removed type may have been the one that set the maximum, so the level is recomputed
        // and the listener notified.
        updateInfoLevel();
    }

    /**
     * A null row means the chosen type becomes a new row; a non-null row is retyped in place. The
     * dialog is built on first use.
     */
    private void showTypePicker(InputItemView inputItemView) {
        if (typePicker == null)
            initTypePicker();
        typeAdapter.setSelectedView(inputItemView);
        typePicker.show();
    }

    private InputItemView createItemView() {
        final InputItemView inputItemView = new InputItemView(getContext());
        inputItemView.setInputMaxLength(35);
        // With a single supported type a row can be neither retyped nor deleted.
        if (singleType) {
            inputItemView.setIconVisibility(GONE);
            inputItemView.setLineVisibility(GONE);
            inputItemView.setLabelClickable(false);
        } else {
            inputItemView.setLabelOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    showTypePicker(inputItemView);
                    b.a.b.c_2.a().c(TravelerIdentificationEvent.replaceEvent());
                }
            });
            inputItemView.setIconOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    removeIdentificationItem(inputItemView);
                    b.a.b.c_2.a().c(TravelerIdentificationEvent.delEvent());
                }
            });
        }
        return inputItemView;
    }

    private void updateInfoLevel() {
        setInfoLevel(computeInfoLevel());
    }

    /**
     * Returns the highest level among the selected types, or 0 when there are no rows; for
     * example, levels 1 and 3 give 3.
     */
    private int computeInfoLevel() {
        int infoLevel = 0;
        for (IdentificationType identificationType : selectedItems.values()) {
            int level = infoChecker.getTypeLevel(identificationType);
            infoLevel = level > infoLevel ? level : infoLevel;
        }
        return infoLevel;
    }


    private void initTypePicker() {
        typeAdapter = new IdentificationTypeAdapter(getContext());
        typeAdapter.setData(supportedTypes);
        typePicker = new ListDialog.Builder(getContext()).setAdapter(typeAdapter).build();
        TextView header = new TextView(getContext());
        header.setBackgroundResource(R.drawable.bg_list_window_topwhite);
        header.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.traveler_45dp));
        header.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_list));
        header.setTextColor(getResources().getColor(R.color.main_secondary));
        header.setGravity(Gravity.CENTER);
        header.setText("请选择证件类型");
        typePicker.setTitleView(header);
        typePicker.setHeight(getResources().getDimensionPixelSize(R.dimen.traveler_312dp));
    }


    @Override
    public void bindView() {
        // Rows are created in supportedTypes order, one for each type that has a stored
        // certificate. If none match, or there are no certificates at all, one empty row of the
        // first supported type is added.
        if (!supportedTypes.isEmpty()) {
            singleType = supportedTypes.size() == 1;
            hintLayout.setVisibility(singleType ? GONE : VISIBLE);

            if (traveler.certList != null && !traveler.certList.isEmpty()) {
                boolean hasIdenty = false;
                for (IdentificationType identificationType : supportedTypes) {
                    Identification identification = IdentificationUtils.findByCertType(identificationType.getType(), traveler.certList);
                    if (identification != null) {
                        addIdentificationItem(identificationType, identification.certNo, identification.certActiveTime);
                        hasIdenty = true;
                    }
                }
                if (!hasIdenty) {
                    addIdentificationItem(supportedTypes.get(0), null, null);
                }
                int infoLevel = computeInfoLevel();
                if (infoLevel > this.infoLevel) {
                    this.infoLevel = infoLevel;
                }
            } else {
                addIdentificationItem(supportedTypes.get(0), null, null);
                int infoLevel = computeInfoLevel();
                if (infoLevel > this.infoLevel) {
                    this.infoLevel = infoLevel;
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public boolean isTypeAvailable(IdentificationType type) {
        // True only for types that were shown and then removed or replaced; a type that never had
        // a row returns false.
        return unselectedTypes.contains(type);
    }

    @Override
    public Traveler collectTraveler() {
        return fillTraveler(traveler);
    }

    @Override
    public boolean isModified() {
        // Any removed or replaced type counts as a change. Otherwise only certificate numbers are
        // compared, so a different active time alone does not count.
        if (!unselectedTypes.isEmpty()) return true;
        for (InputItemView item : selectedItems.keySet()) {
            Identification identification = IdentificationUtils.findByCertType(selectedItems.get(item).getType(), traveler.certList);
            if (identification == null) {
                if (!TextUtils.isEmpty(item.getInputValue()))
                    return true;
            } else {
                if (!item.getInputValue().equals(identification.certNo))
                    return true;
            }
        }
        return false;
    }

    @Override
    public boolean validate() {
        // Rows are checked in order, and the first failing row shows its message and stops the
        // check. An active time is required only when needActiveTime is set.
        for (InputItemView item : selectedItems.keySet()) {
            if (TextUtils.isEmpty(item.getInputValue())) {
                ToastUtils.show("请填写证件号码", getContext());
                return false;
            } else if (IdentificationType.ID_CARD.equals(selectedItems.get(item))) {
                String idcard = item.getInputValue();
                if (!new IdCardParser().isValid(idcard)) {
                    ToastUtils.show("请填写正确的身份证号", getContext());
                    return false;
                }
            }

            if (needActiveTime) {
                if (TextUtils.isEmpty(item.getDateContent())) {
                    ToastUtils.show("请选择证件有效期", getContext());
                    return false;
                }
            }

        }
        return true;
    }

    @Override
    public boolean hasIdentityDocument() {
        // True when any row has one of these four types.
        return selectedItems.containsValue(IdentificationType.ID_CARD)
                ||
                selectedItems.containsValue(IdentificationType.DRIVING_LICENCE)
                ||
                selectedItems.containsValue(IdentificationType.MILITARY_CARD)
                ||
                selectedItems.containsValue(IdentificationType.OTHERS);
    }

    @Override
    public ArrayList<CertErrorEditor> getErrorEditor() {
        ArrayList<CertErrorEditor> errorEditor = new ArrayList<>();
        for (InputItemView item : selectedItems.keySet()) {
            IdentificationType type = selectedItems.get(item);
            // Only non-ID, non-empty numbers are checked; for example, a 5-character or a
            // 16-character number is flagged.
            if (!(IdentificationType.ID_CARD.equals(type))) {
                if (!TextUtils.isEmpty(item.getInputValue())) {
                    // other certificate numbers must be 6 to 15 characters long
                    if ((item.getInputValue().length() <= 5) || (item.getInputValue().length() > 15)) {
                        errorEditor.add(item);
                    }
                }

            }
        }
        return errorEditor;
    }

    @Override
    public String getIDCardValue() {
        return idCardEditor == null ? null : idCardEditor.getInputValue();
    }

    @Override
    public Traveler getValue() {
        if (travelerResult == null) {
            travelerResult = new Traveler();
        }

        // This assignment shares the list, so fillTraveler also adds and removes entries in the
        // bound traveler's certList; only sex and birthday land solely in travelerResult.
        travelerResult.certList = traveler.certList;

        return fillTraveler(travelerResult);
    }

    @Override
    public void setInfoChecker(InfoLevelChecker infoChecker) {
        if (infoChecker != null)
            this.infoChecker = infoChecker;
    }

    @Override
    public void setNeedActiveTime(boolean needActive) {
        // Read when rows are created, for their hint, and in validate; rows that already exist
        // keep their old hint.
        this.needActiveTime = needActive;
    }

    @Override
    public void setOnInfoLevelChangeListener(IdCardEditor.InfoLevelChangeListener listener) {
        infoLevelListener = listener;
    }

    @Override
    public void setSupportIdentificationTypes(ArrayList<IdentificationType> supportedTypes) {
        if (supportedTypes != null && !supportedTypes.isEmpty()) {
            this.supportedTypes = supportedTypes;
        }
    }

    @Override
    public void setTravelDate(Calendar calendar) {
        // Used as the minimum date for rows created after this call.
        travelDate = calendar;
    }

    @Override
    public void setTraveler(Traveler traveler) {
        if (traveler != null) {
            this.traveler = traveler;
        }
    }

    /**
     * Backs the type picker; selectedView decides whether a click retypes that row or adds a new
     * one.
     */
    private class IdentificationTypeAdapter extends ListAdapter<IdentificationType> {
        private InputItemView selectedView;

        public IdentificationTypeAdapter(Context context) {
            super(context);
        }

        public void setSelectedView(InputItemView view) {
            selectedView = view;
        }

        @Override
        public boolean onItemClicked(int position, View view) {
            // In retype mode the row's own current type may be chosen again; any type held by
            // another row is rejected.
            IdentificationType type = getItem(position);
            boolean contains = selectedItems.containsValue(type);

            if (selectedView != null) {
                IdentificationType selectedType = selectedItems.get(selectedView);
                if (contains && !type.equals(selectedType)) {
                    ToastUtils.show("您已添加该证件类型", getContext());
                    return false;
                }

                selectedView.setLabel(type.getName());

                // Moving the ID card type off a row restores the 35-character limit and detaches
                // the watcher; moving it onto a row does the reverse.
                if (IdentificationType.ID_CARD.equals(selectedType) && !IdentificationType.ID_CARD.equals(type)) {
                    selectedView.setInputMaxLength(35);
                    idCardEditor = null;
                    selectedView.removeTextWatcher(idCardWatcher);
                } else if (IdentificationType.ID_CARD.equals(type)) {
                    selectedView.setInputMaxLength(18);
                    idCardEditor = selectedView;
                    selectedView.addTextWatcher(idCardWatcher);
                }

                // The old type is marked for removal only when the traveler holds a certificate of
                // it, so saving deletes that certificate.
                Identification oldIdentification = IdentificationUtils.findByCertType(selectedType.getType(), traveler.certList);
                if (oldIdentification != null) {
                    unselectedTypes.add(selectedType);
                }

                Identification identification = IdentificationUtils.findByCertType(type.getType(), traveler.certList);
                // The typed number is replaced by the stored number for the new type, or cleared;
                // the row's active time is not changed.
                selectedView.setContent((identification == null) || TextUtils.isEmpty(identification.certNo) ? "" : identification.certNo);

                unselectedTypes.remove(type);

                selectedItems.put(selectedView, type);
                updateInfoLevel();
                return true;
            }

            // In add mode, any type that already has a row is rejected.
            if (contains) {
                ToastUtils.show("您已添加该证件类型", getContext());
                return false;
            }


            final Identification identification = IdentificationUtils.findByCertType(type.getType(), traveler.certList);
            if (identification != null) {
                addIdentificationItem(type, identification.certNo, identification.certActiveTime);
            } else {
                addIdentificationItem(type, null, null);
            }

            // The new level is the higher of the current level and the added type's level, and the
            // listener is notified in both cases.
            int infolevel = infoChecker.getTypeLevel(type);
            if (infolevel > infoLevel) {
                setInfoLevel(infolevel);
            } else {
                setInfoLevel(infoLevel);
            }

            return true;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view;
            // Recycled views are only relabelled; styling is applied once, when a view is created.
            if (convertView == null) {
                view = new TextView(getContext());
                view.setGravity(Gravity.CENTER);
                view.setHeight(getResources().getDimensionPixelSize(R.dimen.traveler_45dp));
                view.setTextColor(getResources().getColor(R.color.main_secondary));
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_list));
            } else {
                view = (TextView) convertView;
            }
            view.setText(getItem(position).getName());
            return view;
        }

    }

}
