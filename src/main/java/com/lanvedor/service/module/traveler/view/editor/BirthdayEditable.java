package com.lanvedor.service.module.traveler.view.editor;

/**
 * A field holding the birthday (yyyy-MM-dd), which the panel fills from an ID card number.
 */
public interface BirthdayEditable extends EditorItem {

    String getBirthDay();

    void setBirthDay(String birthDay);
}
