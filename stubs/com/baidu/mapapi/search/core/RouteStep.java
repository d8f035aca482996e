// Stand-in for the Baidu map SDK (not served): one step of a route, with its instructions.
package com.baidu.mapapi.search.core;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class RouteStep implements Parcelable {

    private String instructions;

    protected RouteStep() {
    }

    protected RouteStep(Parcel in) {
        instructions = in.readString();
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(instructions);
    }
}
