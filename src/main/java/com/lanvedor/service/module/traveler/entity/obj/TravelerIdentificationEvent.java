/*
 * An event object carrying one of four identification change kinds: add, delete, replace or active
 * time. The constructor is private, so instances come only from the four factories. Each factory
 * fixes one TYPE_ constant, which getEventType then returns.
 */
package com.lanvedor.service.module.traveler.entity.obj;

public class TravelerIdentificationEvent {
    public static final int TYPE_ADD = 1;
    public static final int TYPE_DEL = 2;
    public static final int TYPE_REPLACE = 3;
    public static final int TYPE_ACTIVE_TIME = 4;

    private int mEventType;

    private TravelerIdentificationEvent(int type) {
        mEventType = type;
    }

    public static TravelerIdentificationEvent addEvent() {
        return new TravelerIdentificationEvent(TYPE_ADD);
    }

    public static TravelerIdentificationEvent delEvent() {
        return new TravelerIdentificationEvent(TYPE_DEL);
    }

    public static TravelerIdentificationEvent replaceEvent() {
        return new TravelerIdentificationEvent(TYPE_REPLACE);
    }

    public static TravelerIdentificationEvent activeTimeEvent() {
        return new TravelerIdentificationEvent(TYPE_ACTIVE_TIME);
    }

    public int getEventType() {
        return mEventType;
    }
}
