/*
 * Adapts a trip item for a week-style event view. It derives an EventType from the numeric
 * journeyType and journeySubType codes, then uses that type to build a display name and pick an
 * icon. Start, end and all-day come from the local* fields. Equality and hashing use sourceId for
 * items whose source is "1" and journeySerialNo otherwise, so the same item received twice counts
 * as one in sets and maps. Color and location are kept only in this subclass.
 */
package com.lanvedor.entity.obj;

import android.text.TextUtils;

import com.lanvedor.R;
import com.qualerel.utils.date.DateTools;

import java.util.Arrays;
import java.util.Calendar;

public class WeekViewEvent extends JourneyItemObj {
    public enum EventType {
        Hotel, Plane, TASK, Train, SMS_IMPORT_PLANE, SMS_IMPORT_TRAIN
    }

    private String mLocation;
    private int mColor;

    /**
     * Shallow copy: the clone shares files, journeyItemMap, the simpleResult objects and
     * orderItemSerialNos with the original, so changing those affects both.
     */
    @Override
    public WeekViewEvent clone() {
        WeekViewEvent result = null;
        try {
            result = (WeekViewEvent) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return result;
    }

    // 自建事项按sourceId，其余按journeySerialNo计算
    @Override
    public int hashCode() {
        // Arrays.hashCode of a one-element array gives 31 plus the key's hash, or 31 when the key
        // is null.
        if (TextUtils.equals(source, "1"))
            return Arrays.hashCode(new String[]{sourceId});
        else
            return Arrays.hashCode(new String[]{journeySerialNo});
    }

    @Override
    public boolean equals(Object obj) {
        // The key is chosen by the argument's source. Any JourneyItemObj can compare equal, not
        // only WeekViewEvent. A non-JourneyItemObj falls back to identity.
        if (obj instanceof JourneyItemObj) {
            JourneyItemObj tempJourney = (JourneyItemObj) obj;

            if (TextUtils.equals(tempJourney.source, "1")) {
                return TextUtils.equals(this.sourceId, tempJourney.sourceId);
            } else {
                return TextUtils.equals(this.journeySerialNo, tempJourney.journeySerialNo);
            }
        } else {
            return super.equals(obj);
        }
    }

    /**
     * Returns a new Calendar on each call. When localStartTime is empty, the result is the current
     * moment.
     */
    public Calendar getStartTime() {
        Calendar d = Calendar.getInstance();
        if (!TextUtils.isEmpty(localStartTime)) {
            d.setTime(DateTools.parse(localStartTime));
        }
        return d;
    }

    public String getLocation() {
        return this.mLocation;
    }

    /**
     * Plane and Train join startDesc and endDesc as "A - B". TASK uses desc, or else the first
     * non-empty voiceDesc among its files. Hotel uses desc. The SMS types give "A-B", or "A出发"
     * when endDesc is empty. Any other case returns "".
     */
    public String getName() {
        String name = "";

        if (this.getEventType() != null) {
            switch (this.getEventType()) {
                case Plane:
                case Train:
                    name = this.startDesc + " - " + this.endDesc;
                    break;
                case TASK:
                    if (!TextUtils.isEmpty(desc)) {
                        name = desc;
                        break;
                    }

                    for (FileItemObj fileItem : files) {
                        if (!TextUtils.isEmpty(fileItem.voiceDesc)) {
                            name = fileItem.voiceDesc;
                            break;
                        }
                    }
                    break;
                case Hotel:
                    if (!TextUtils.isEmpty(desc))
                        name = desc;
                    break;
                case SMS_IMPORT_PLANE:
                case SMS_IMPORT_TRAIN:
                    name = TextUtils.isEmpty(this.endDesc) ? (this.startDesc + "出发") : this.startDesc + "-" + this.endDesc;
                    break;
                default:
                    break;
            }
        }

        return name;
    }

    public Calendar getEndTime() {
        // Same rule as getStartTime: an empty localEndTime yields the current moment.
        Calendar d = Calendar.getInstance();
        if (!TextUtils.isEmpty(localEndTime)) {
            d.setTime(DateTools.parse(localEndTime));
        }
        return d;
    }


    public boolean isAllDay() {
        // Reads localFullDayFlag. setAllDay below writes fullDayFlag, a separate field.
        return TextUtils.equals("1", localFullDayFlag);
    }

    public void setAllDay(String allDay) {
        this.fullDayFlag = allDay;
    }

    public void setName(String name) {
        // Stored in desc, which getName shows only for TASK and Hotel.
        this.desc = name;
    }

    public void setLocation(String location) {
        this.mLocation = location;
    }

    public void setColor(int color) {
        this.mColor = color;
    }

    /**
     * Get the color.
     *
     * @return the color.
     */
    public int getColor() {
        return this.mColor;
    }

    /**
     * Returns true if the two dates are on the same day of year.
     *
     * @param a The first date.
     * @param b The second date.
     * @return True if the two dates are on the same day of year, false
     * otherwise.
     */
    public static boolean isSameDay(Calendar a, Calendar b) {
        // Compares the YEAR and DAY_OF_YEAR fields, each in its own Calendar's time zone. For
        // example, 31 Dec and 1 Jan differ on both fields.
        return ((a.get(Calendar.YEAR) == b.get(Calendar.YEAR)) && (a
                .get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)));
    }

    public EventType getEventType() {
        // Hotel is the fallback for any unmatched code. For example, journeyType 2 with subtype 1
        // matches no case and stays Hotel.
        EventType result = EventType.Hotel;

        // Integer.valueOf throws NumberFormatException on non-numeric text, including the default
        // "". journeyType must therefore be numeric, and journeySubType as well when journeyType
        // is 0 or 2.
        switch (Integer.valueOf(this.journeyType)) {
            case 0:
                switch (Integer.valueOf(this.journeySubType)) {
                    case 0:
                        result = EventType.Plane;
                        break;
                    case 1:
                        result = EventType.Hotel;
                        break;
                    case 2:
                        result = EventType.Train;
                        break;
                }
                break;
            case 1:
                result = EventType.TASK;
                break;
            case 2:
                switch (Integer.valueOf(this.journeySubType)) {
                    case 0:
                        result = EventType.SMS_IMPORT_PLANE;
                        break;
                    case 2:
                        result = EventType.SMS_IMPORT_TRAIN;
                        break;
                }
                break;
            default:
                break;
        }

        return result;
    }

    public int getImageID() {
        int imgID = -1;

        // Icons follow the type: SMS-imported flights and trains reuse the plane and train icons.
        // -1 is returned only if no case matches.
        EventType type = this.getEventType();

        if (type != null) {
            switch (type) {
                case Plane:
                case SMS_IMPORT_PLANE:
                    imgID = R.drawable.icon_flight_trip;
                    break;
                case Train:
                case SMS_IMPORT_TRAIN:
                    imgID = R.drawable.icon_train_trip;
                    break;
                case Hotel:
                    imgID = R.drawable.icon_hotel_trip;
                    break;
                case TASK:
                    imgID = R.drawable.icon_task_trip;
                    break;
                default:
                    break;
            }
        }

        return imgID;
    }
}
