package com.lanvedor.service.module.traveler.view.editor;

import com.lanvedor.service.module.traveler.entity.IdentificationType;
import com.lanvedor.service.module.traveler.entity.obj.Traveler;

import java.util.Calendar;

/**
 * A certificate field that also takes each certificate's validity date, written with the
 * {@link EditorItem} method names.
 */
public interface IdentityEditable extends IdCardEditor {

    /**
     * Validity dates may not be before the travel date.
     */
    void setTravelDate(Calendar calendar);

    /**
     * Whether a validity date must be entered.
     */
    void setNeedActiveTime(boolean needActive);

    /**
     * Whether the traveler's certificate of that type has been dropped.
     */
    boolean isTypeAvailable(IdentificationType type);

    /**
     * Whether an ID card, driving licence, military card or other certificate is entered.
     */
    boolean hasIdentityDocument();

    @Override
    void bindView();

    @Override
    Traveler collectTraveler();

    @Override
    boolean isModified();

    @Override
    boolean validate();

    @Override
    default void bindData() {
        bindView();
    }

    @Override
    default Traveler saveToTraveler() {
        return collectTraveler();
    }

    @Override
    default boolean isChanged() {
        return isModified();
    }

    @Override
    default boolean checkValid() {
        return validate();
    }

    @Override
    default boolean isTypeUnused(IdentificationType type) {
        return isTypeAvailable(type);
    }

    @Override
    default boolean containsCommonIdentification() {
        return hasIdentityDocument();
    }
}
