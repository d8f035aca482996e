package com.lanvedor.service.module.traveler.view.editor;

/**
 * A field holding the gender ("1" male, "0" female, "" not chosen), which the panel fills from an
 * ID card number.
 */
public interface GenderEditable extends EditorItem {

    String getGender();

    void setGender(String gender);
}
