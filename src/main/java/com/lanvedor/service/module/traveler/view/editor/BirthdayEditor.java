/*
 * Edits a traveler's birth date as yyyy-MM-dd text in a content row. The Traveler given to
 * setTraveler must be set before bindView, collectTraveler or isModified run, because they read it
 * without a null check. bindView shows the stored birthday or, when that is empty, one derived
 * from the ID card certificate. collectTraveler writes the row back into that same Traveler, while
 * getValue writes only the birthday into a separate Traveler that it creates once and reuses.
 */
package com.lanvedor.service.module.traveler.view.editor;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;

import com.lanvedor.service.module.traveler.entity.IdentificationType;
import com.lanvedor.service.module.traveler.entity.obj.Identification;
import com.lanvedor.service.module.traveler.entity.obj.Traveler;
import com.lanvedor.service.module.traveler.layout.IdentificationUtils;
import com.qualerel.utils.ui.ToastUtils;
import com.qualerel.utils.idcard.IdCardParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class BirthdayEditor extends ContentEditor implements BirthdayEditable {

    /**
     * traveler is the caller's object, which collectTraveler changes in place; travelerResult is
     * created on the first getValue call and reused afterwards.
     */
    private Traveler traveler, travelerResult;

    protected BirthdayEditor() {
        super(null);
    }

    /**
     * Tapping the row picks the date; it is shown as yyyy-MM-dd.
     */
    protected BirthdayEditor(Context context) {
        super(context);
        setLabel("出生日期");
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the current content when it parses as yyyy-MM-dd; otherwise
                // it opens thirty years before today, which is the case for an empty row.
                Calendar shown = Calendar.getInstance();
                try {
                    shown.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(getContent()));
                } catch (ParseException e) {
                    shown.add(Calendar.YEAR, -30);
                }
                new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker months are 0-based, so January arrives as 0 and is written as
                        // 01; every field is zero-padded, giving a fixed yyyy-MM-dd width.
                        setBirthDay(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
                    }
                }, shown.get(Calendar.YEAR), shown.get(Calendar.MONTH),
                        shown.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }


    @Override
    public void bindView() {
        if(TextUtils.isEmpty(traveler.birthday)){
            // When there is no ID card certificate, the row keeps whatever content it already had.
            Identification identification = IdentificationUtils.findByCertType(IdentificationType.ID_CARD.getType(), traveler.certList);
            if (identification != null)
                setContent(new IdCardParser().getBirthday(identification.certNo));
        }else {
            setContent(traveler.birthday);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public Traveler collectTraveler() {
        // The row value is written first, then replaced by the birthday parsed from a non-empty ID
        // card number, so an ID card wins over a manual edit.
        traveler.birthday = getContent();
        Identification identification = IdentificationUtils.findByCertType(IdentificationType.ID_CARD.getType(), traveler.certList);
        if (identification != null && !TextUtils.isEmpty(identification.certNo)) {
            String birthday = new IdCardParser().getBirthday(identification.certNo);
            if (!TextUtils.isEmpty(birthday))
                traveler.birthday = birthday;
        }
        return traveler;
    }

    @Override
    public boolean isModified() {
        // A null stored birthday and an empty row count as unchanged; any other difference,
        // including a null stored value against typed text, counts as modified.
        if (traveler.birthday == null && TextUtils.isEmpty(getContent()))
            return false;
        return !getContent().equals(traveler.birthday);
    }

    @Override
    public boolean validate() {
        if (TextUtils.isEmpty(getContent())) {
            ToastUtils.show("请填写出生日期", getContext());
            return false;
        }
        return true;
    }

    @Override
    public String getBirthDay() {
        return getContent();
    }

    @Override
    public Traveler getValue() {
        if (travelerResult == null) {
            travelerResult = new Traveler();
        }

        travelerResult.birthday = getContent();

        return travelerResult;
    }

    @Override
    public void setBirthDay(String birthDay) {
        setContent(birthDay);
    }

    @Override
    public void setTraveler(Traveler traveler) {
        // A null argument is ignored and the previously bound traveler is kept.
        if (traveler != null) {
            this.traveler = traveler;
        }

    }
}
