package com.lanvedor.service.module.traveler.view.editor;

import android.content.Intent;

import com.lanvedor.service.module.traveler.entity.obj.Traveler;

/**
 * One field of the traveler editor. The editor panel hands it the traveler, binds it, and the
 * editor screen checks, collects and compares it before saving.
 */
public interface EditorItem {

    /**
     * The traveler being edited; collectTraveler writes into it.
     */
    void setTraveler(Traveler traveler);

    /**
     * Shows the traveler's stored values.
     */
    void bindView();

    /**
     * Writes the entered values into the traveler and returns it.
     */
    Traveler collectTraveler();

    /**
     * Whether the entry differs from the stored values.
     */
    boolean isModified();

    /**
     * Checks the entry, telling the user (a toast) what is wrong.
     */
    boolean validate();

    /**
     * The entered values in a separate traveler, leaving the edited one untouched.
     */
    Traveler getValue();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Same as {@link #isModified()}.
     */
    default boolean isChanged() {
        return isModified();
    }

    /**
     * Same as {@link #validate()}.
     */
    default boolean checkValid() {
        return validate();
    }

    /**
     * Same as {@link #collectTraveler()}.
     */
    default void updateValue() {
        collectTraveler();
    }
}
