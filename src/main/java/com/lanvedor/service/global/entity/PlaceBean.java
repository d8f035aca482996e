/*
 * Carries a place name and code between Android components through a Parcel; both fields start as
 * empty strings when built with the public constructor.
 */
package com.lanvedor.service.global.entity;

import android.os.Parcel;
import android.os.Parcelable;

public final class PlaceBean implements Parcelable {

	public String placeName = "";
	public String placeCode = "";

	public PlaceBean() {
	}

	/**
	 * Reads the fields in the same order writeToParcel writes them, name then code; swapping
	 * either side would put the code into the name.
	 */
	private PlaceBean(Parcel in) {
		placeName = in.readString();
		placeCode = in.readString();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.placeName);
		dest.writeString(this.placeCode);
	}

	public static final Creator<PlaceBean> CREATOR = new Creator<PlaceBean>() {
		public PlaceBean createFromParcel(Parcel source) {
			return new PlaceBean(source);
		}

		public PlaceBean[] newArray(int size) {
			return new PlaceBean[size];
		}
	};
}
