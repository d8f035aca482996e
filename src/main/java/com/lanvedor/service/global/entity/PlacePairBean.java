/*
 * Bundles a start place, a destination place, a date and a journey type so they can pass through a
 * Parcel as one object, with each nested PlaceBean written as its own Parcelable.
 */
package com.lanvedor.service.global.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 出发地、目的地组合数据
 * 
 */
public final class PlacePairBean implements Parcelable {

    /**
     * journeyType is a plain int; these two constants are the values defined for it here, but
     * nothing in this class limits it to them.
     */
    public static final int TRAFFIC_TYPE_TRAIN = 0; // 交通方式-火车

    public static final int TRAFFIC_TYPE_AIRPLANE = 1; // 交通方式-飞机

    // 出发地
    public PlaceBean placeStart;

    // 目的地
    public PlaceBean placeDestination;

    // 会票日期
    public String date = "";

    // 行程类型
    public int journeyType;

    public PlacePairBean() {
    }

    /**
     * Must read in the exact order writeToParcel uses: two nested PlaceBeans, then the date, then
     * the type. The PlaceBean class loader lets the nested objects be rebuilt.
     */
    private PlacePairBean(Parcel in) {
        placeStart = in.readParcelable(PlaceBean.class.getClassLoader());
        placeDestination = in.readParcelable(PlaceBean.class.getClassLoader());
        date = in.readString();
        journeyType = in.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int _flags) {
        out.writeParcelable(placeStart, _flags);
        out.writeParcelable(placeDestination, _flags);
        out.writeString(date);
        out.writeInt(journeyType);
    }

    public static final Parcelable.Creator<PlacePairBean> CREATOR = new Parcelable.Creator<PlacePairBean>() {
        public PlacePairBean createFromParcel(Parcel source) {
            return new PlacePairBean(source);
        }

        public PlacePairBean[] newArray(int size) {
            return new PlacePairBean[size];
        }
    };
}
