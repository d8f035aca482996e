/*
 * Edits a traveler's sex as a two-option choice. Index 0 maps to the code "1" and index 1 to "0";
 * any other index leaves the code untouched or yields an empty string. bindView shows the stored
 * code or, when that is empty and the ID card number is valid, the code derived from that number.
 * setGender records the resulting index as the baseline for isModified. collectTraveler writes
 * into the bound Traveler and lets an ID-card-derived code override the choice, whereas getValue
 * writes only the choice into a separate, reused Traveler.
 */
package com.lanvedor.service.module.traveler.view.editor;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lanvedor.service.module.traveler.entity.IdentificationType;
import com.lanvedor.service.module.traveler.entity.obj.Identification;
import com.lanvedor.service.module.traveler.entity.obj.Traveler;
import com.lanvedor.service.module.traveler.layout.IdentificationUtils;
import com.qualerel.utils.ui.ToastUtils;
import com.qualerel.utils.idcard.IdCardParser;

public class GenderEditor extends ChoiceEditor implements GenderEditable {

    private Traveler traveler, travelerResult;
    /**
     * The selection index right after the last setGender call; isModified compares the current
     * selection against it.
     */
    private int originalIndex;

    /**
     * Option 0 is male, option 1 female.
     */
    protected GenderEditor(Context context) {
        super(context);
        setLabel("性别");
        setChoices("男", "女");
    }


    @Override
    public void bindView() {
        String gender = "";
        if(TextUtils.isEmpty(traveler.sex)){
            Identification identification = IdentificationUtils.findByCertType(IdentificationType.ID_CARD.getType(), traveler.certList);
            // Here the number must pass IdCardParser.isValid, while collectTraveler only requires
            // it to be non-empty.
            if (identification != null&&new IdCardParser().isValid(identification.certNo)){
                gender = IdentificationUtils.getGenderFromIdCard(identification.certNo);
            }

        }else {
            gender = traveler.sex;
        }

        setGender(gender);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


    @Override
    public Traveler collectTraveler() {
        // If nothing is selected, neither branch runs and the stored sex stays as it was.
        int selectedIndex = getSelectIndex();
        if (selectedIndex == 0) {
            traveler.sex = "1";
        } else if (selectedIndex == 1) {
            traveler.sex = "0";
        }

        Identification identification = IdentificationUtils.findByCertType(IdentificationType.ID_CARD.getType(), traveler.certList);
        // A non-empty gender derived from the ID card number overrides the selected option.
        if (identification != null && !TextUtils.isEmpty(identification.certNo)) {
            String gender = IdentificationUtils.getGenderFromIdCard(identification.certNo);
            if (!TextUtils.isEmpty(gender))
                traveler.sex = gender;
        }
        return traveler;
    }

    @Override
    public boolean isModified() {
        if (originalIndex != getSelectIndex())
            return true;
        return false;
    }

    @Override
    public boolean validate() {
        // An index of -1 fails validation.
        if (getSelectIndex() == -1) {
            ToastUtils.show("请填写性别", getContext());
            return false;
        }
        return true;
    }

    @Override
    public String getGender() {
        int selectedIndex = getSelectIndex();
        if(selectedIndex == 0){
            return "1";
        }else if(selectedIndex == 1) {
            return "0";
        }
        return "";
    }

    @Override
    public Traveler getValue() {
        if (travelerResult == null) {
            travelerResult = new Traveler();
        }

        int selectedIndex = getSelectIndex();
        if (selectedIndex == 0) {
            travelerResult.sex = "1";
        } else if (selectedIndex == 1) {
            travelerResult.sex = "0";
        }

        return travelerResult;
    }

    @Override
    public void setGender(String gender) {
        // A code other than "0" or "1", including the empty string from bindView, leaves the
        // current check unchanged, so the baseline becomes whatever is already selected.
        if ("0".equals(gender)) {
            setChecked(1);
        } else if ("1".equals(gender)) {
            setChecked(0);
        }
        originalIndex = getSelectIndex();
    }

    @Override
    public void setTraveler(Traveler traveler) {
        if (traveler != null) {
            this.traveler = traveler;
        }

    }
}
