/*
 * Edits a traveler's first name in a text row and stores it upper-cased. setTraveler must supply
 * the Traveler before bindView, collectTraveler or isModified read it. collectTraveler changes
 * that object in place, while getValue writes into a separate Traveler that it creates once and
 * reuses.
 */
package com.lanvedor.service.module.traveler.view.editor;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lanvedor.service.module.traveler.entity.obj.Traveler;
import com.qualerel.utils.ui.ToastUtils;

public class FirstNameEditor extends SimpleEditor implements EditorItem {
    private Traveler traveler, travelerResult;

    protected FirstNameEditor() {
        super(null);
    }

    protected FirstNameEditor(Context context) {
        super(context);
        setLabel("英文名");
    }

    @Override
    public void bindView() {
        setContent(traveler.firstName);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


    @Override
    public Traveler collectTraveler() {
        // toUpperCase() without a locale uses the device's default locale.
        traveler.firstName = getInputValue().toUpperCase();
        return traveler;
    }

    @Override
    public boolean isModified() {
        if (traveler.firstName == null && TextUtils.isEmpty(getInputValue()))
            return false;
        // Compares the raw input with the stored name, so typing "john" against a stored "JOHN"
        // reports a change even though saving would store the same value.
        return !getInputValue().equals(traveler.firstName);
    }

    @Override
    public boolean validate() {
        if (TextUtils.isEmpty(getInputValue())) {
            ToastUtils.show("请填写英文名", getContext());
            return false;
        }

        return true;
    }

    @Override
    public Traveler getValue() {
        if (travelerResult == null) {
            travelerResult = new Traveler();
        }

        travelerResult.firstName = getInputValue().toUpperCase();
        return travelerResult;
    }


    @Override
    public void setTraveler(Traveler traveler) {
        if (traveler != null) {
            this.traveler = traveler;
        }
    }
}
