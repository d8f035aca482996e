package com.lanvedor.service.module.traveler.view.editor;

import com.lanvedor.service.module.traveler.entity.obj.Traveler;

/**
 * An editor field written with the older method names (bindData, saveToTraveler, isChanged,
 * checkValid); the editor panel reaches it through the {@link EditorItem} names.
 */
public interface TravelerInfoEditor extends EditorItem {

    void bindData();

    Traveler saveToTraveler();

    @Override
    boolean isChanged();

    @Override
    boolean checkValid();

    @Override
    default void bindView() {
        bindData();
    }

    @Override
    default Traveler collectTraveler() {
        return saveToTraveler();
    }

    @Override
    default boolean isModified() {
        return isChanged();
    }

    @Override
    default boolean validate() {
        return checkValid();
    }
}
