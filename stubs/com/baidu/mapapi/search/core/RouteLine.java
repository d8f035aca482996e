// Stand-in for the Baidu map SDK (not served): a route from a start to an end, in steps.
package com.baidu.mapapi.search.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RouteLine<T extends RouteStep> implements Parcelable {

    private List<T> steps;

    public RouteLine() {
    }

    protected RouteLine(Parcel in, Parcelable.Creator<T> stepCreator) {
        steps = in.createTypedArrayList(stepCreator);
    }

    public List<T> getAllStep() {
        return steps;
    }

    public void setSteps(List<T> steps) {
        this.steps = steps;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(steps);
    }
}
