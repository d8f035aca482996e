package com.lanvedor.service.module.traveler.view.editor;

import com.lanvedor.service.module.traveler.entity.IdentificationType;
import com.lanvedor.service.module.traveler.layout.InfoLevelChecker;

import java.util.ArrayList;

/**
 * The certificate field: one entry per certificate type. Adding, removing or changing a type
 * changes the information level, which the panel re-renders for.
 */
public interface IdCardEditor extends TravelerInfoEditor {

    interface InfoLevelChangeListener {
        /**
         * @param newLevel the information level the certificates now reach
         * @param cardNo   the ID card number entered, or null
         */
        void onInfoLevelChanged(int newLevel, String cardNo);
    }

    void setSupportIdentificationTypes(ArrayList<IdentificationType> types);

    void setInfoChecker(InfoLevelChecker checker);

    void setOnInfoLevelChangeListener(InfoLevelChangeListener listener);

    /**
     * The ID card number entered, or null when there is no ID card entry.
     */
    String getIDCardValue();

    /**
     * Entries other than the ID card whose number length looks wrong.
     */
    ArrayList<CertErrorEditor> getErrorEditor();

    /**
     * Whether the traveler's certificate of that type has been dropped.
     */
    boolean isTypeUnused(IdentificationType type);

    /**
     * Whether an ID card, driving licence, military card or other certificate is entered.
     */
    boolean containsCommonIdentification();

    /**
     * Same as {@link #isTypeUnused(IdentificationType)}.
     */
    default boolean matchesType(IdentificationType type) {
        return isTypeUnused(type);
    }

    /**
     * Same as {@link #containsCommonIdentification()}.
     */
    default boolean isValid() {
        return containsCommonIdentification();
    }
}
