/*
 * Edits a traveler's English family name in a single text row. setTraveler must supply a non-null
 * traveler before bindData copies that traveler's family name into the row. saveToTraveler writes
 * the upper-cased input back into the bound traveler. getValue writes it into a separate, lazily
 * created Traveler, so reading the value leaves the bound traveler as it was. isChanged and
 * checkValid both read the live input.
 */
package com.lanvedor.service.module.traveler.view.editor;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lanvedor.service.module.traveler.entity.obj.Traveler;
import com.qualerel.utils.ui.ToastUtils;

public class FamilyNameEditor extends SimpleEditor implements TravelerInfoEditor {
    /**
     * Set only through setTraveler, which ignores null, so a traveler bound once stays bound.
     */
    private Traveler traveler;
    /**
     * Reused by every getValue call; only its familyName is ever set here.
     */
    private Traveler valueTraveler;

    @Override
    public void bindData() {
        setContent(traveler.familyName);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public Traveler saveToTraveler() {
        traveler.familyName = getInputValue().toUpperCase();
        return traveler;
    }

    @Override
    public boolean isChanged() {
        // A null stored name with empty input counts as unchanged. A null stored name with input
        // "Li" gives equals(null) false, so it counts as changed. The raw input, not the
        // upper-cased one, is what gets compared.
        return (traveler.familyName != null || !TextUtils.isEmpty(getInputValue()))
                && !getInputValue().equals(traveler.familyName);
    }

    @Override
    public boolean checkValid() {
        if (TextUtils.isEmpty(getInputValue())) {
            ToastUtils.showToast(("请填写英文姓"), getContext());
            return false;
        }
        return true;
    }

    @Override
    public Traveler getValue() {
        if (valueTraveler == null) {
            valueTraveler = new Traveler();
        }
        valueTraveler.familyName = getInputValue().toUpperCase();
        return valueTraveler;
    }

    @Override
    public void setTraveler(Traveler t) {
        if (t != null) {
            traveler = t;
        }
    }

    protected FamilyNameEditor() {
        super(null);
    }

    protected FamilyNameEditor(Context context) {
        super(context);
        setLabel("英文姓");
    }
}
