/*
 * Edits a traveler's nationality through a tappable row that holds the value as content rather
 * than typed input. Tapping the row launches NationalitySelectActivity with the current value in
 * the "nationality" extra. onActivityResult reads the chosen value back from the
 * "selectNationality" extra and shows it. bindData, saveToTraveler and getValue move the value
 * between the row, the traveler given to setTraveler and a separate, reused Traveler.
 */
package com.lanvedor.service.module.traveler.view.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.lanvedor.service.module.traveler.NationalitySelectActivity;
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
        // Ignores other request codes and a null result, and an empty pick keeps the current
        // content.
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
        // A null stored nationality with empty content is unchanged. Any other difference counts
        // as a change, including a stored null against a picked value.
        return (traveler.nationality != null || !TextUtils.isEmpty(getContent()))
                && !getContent().equals(traveler.nationality);
    }

    @Override
    public boolean checkValid() {
        // The nationality is required, so empty content shows a toast and fails.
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

    /**
     * Tapping the row opens the nationality list; its pick comes back under request code 101.
     */
    protected NationalityEditor(Context context) {
        super(context);
        setLabel("国籍");
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    Intent intent = new Intent(getContext(), NationalitySelectActivity.class);
                    intent.putExtra("nationality", getContent());
                    ((Activity) getContext()).startActivityForResult(intent, 101);
                }
            }
        });
    }
}
