package com.lanvedor.service.module.traveler.view.editor;

import android.content.Intent;
import android.text.TextUtils;

import com.lanvedor.service.module.traveler.entity.obj.Traveler;
import com.qualerel.utils.ui.ToastUtils;

public class NationalityEditor extends ContentEditor implements TravelerInfoEditor {
    private Traveler traveler;
    private Traveler valueTraveler;

    @Override
    public void bindData() {
        setContent(traveler.nationality);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 101 && data != null) {
            String resultSelectedNationality = data.getStringExtra("selectNationality");
            if (!TextUtils.isEmpty(resultSelectedNationality)) {
                setContent(resultSelectedNationality);
            }
        }
    }

    @Override
    public Traveler saveToTraveler() {
        traveler.nationality = getContent();
        return traveler;
    }

    @Override
    public boolean isChanged() {
        return (traveler.nationality != null || !TextUtils.isEmpty(getContent()))
                && !getContent().equals(traveler.nationality);
    }

    @Override
    public boolean checkValid() {
        if (TextUtils.isEmpty(getContent())) {
            ToastUtils.showToast((""), getContext());
            return false;
        }
        return true;
    }

    @Override
    public Traveler getValue() {
        if (valueTraveler == null) {
            valueTraveler = new Traveler();
        }
        valueTraveler.nationality = getContent();
        return valueTraveler;
    }

    @Override
    public void setTraveler(Traveler t) {
        if (t != null) {
            traveler = t;
        }
    }

    protected NationalityEditor() {
        super(null);
    }
}
