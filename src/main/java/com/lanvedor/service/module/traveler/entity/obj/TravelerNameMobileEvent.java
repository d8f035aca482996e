/*
 * An event object carrying one of seven name and contact action kinds, from name info to the two
 * language switches. The private constructor limits creation to the seven factories. Each factory
 * fixes one TYPE_ constant, which getEventType returns.
 */
package com.lanvedor.service.module.traveler.entity.obj;

public class TravelerNameMobileEvent {
    public static final int TYPE_NAME_INFO = 1;
    public static final int TYPE_EN_NAME_INFO = 2;
    public static final int TYPE_CONTACT_CLICK = 3;
    public static final int TYPE_CONTACT_IMPORT = 4;
    public static final int TYPE_NAME_RULE = 5;
    public static final int TYPE_LANGUAGE_CHINESE = 6;
    public static final int TYPE_LANGUAGE_ENGLISH = 7;

    private int mEventType;

    private TravelerNameMobileEvent(int type) {
        mEventType = type;
    }

    public static TravelerNameMobileEvent nameInfoEvent() {
        return new TravelerNameMobileEvent(TYPE_NAME_INFO);
    }

    public static TravelerNameMobileEvent enNameInfoEvent() {
        return new TravelerNameMobileEvent(TYPE_EN_NAME_INFO);
    }

    public static TravelerNameMobileEvent contactClickEvent() {
        return new TravelerNameMobileEvent(TYPE_CONTACT_CLICK);
    }

    public static TravelerNameMobileEvent contactImportEvent() {
        return new TravelerNameMobileEvent(TYPE_CONTACT_IMPORT);
    }

    public static TravelerNameMobileEvent languageChineseEvent() {
        return new TravelerNameMobileEvent(TYPE_LANGUAGE_CHINESE);
    }

    public static TravelerNameMobileEvent languageEnglishEvent() {
        return new TravelerNameMobileEvent(TYPE_LANGUAGE_ENGLISH);
    }

    /**
     * This factory is listed last but yields TYPE_NAME_RULE, value 5. The numbering follows the
     * constants, not the order of the factory methods.
     */
    public static TravelerNameMobileEvent nameRuleEvent() {
        return new TravelerNameMobileEvent(TYPE_NAME_RULE);
    }

    public int getEventType() {
        return mEventType;
    }
}
