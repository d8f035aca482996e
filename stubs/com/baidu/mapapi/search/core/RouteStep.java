// Stand-in for the Baidu map SDK (not served): one step of a route, with its instructions.
package com.baidu.mapapi.search.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public abstract class RouteStep implements Parcelable {

    private int distance;
    private List<LatLng> wayPoints;
    private String instructions;

    protected RouteStep() {
    }

    protected RouteStep(Parcel in) {
        distance = in.readInt();
        instructions = in.readString();
        int n = in.readInt();
        wayPoints = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            wayPoints.add(new LatLng(in.readDouble(), in.readDouble()));
        }
    }

    /** In metres. */
    public void setDistance(int distance) {
        this.distance = distance;
    }

    public List<LatLng> getWayPoints() {
        return wayPoints;
    }

    public void setWayPoints(List<LatLng> wayPoints) {
        this.wayPoints = wayPoints;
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
        dest.writeInt(distance);
        dest.writeString(instructions);
        dest.writeInt(wayPoints == null ? 0 : wayPoints.size());
        if (wayPoints != null) {
            for (LatLng p : wayPoints) {
                dest.writeDouble(p.latitude);
                dest.writeDouble(p.longitude);
            }
        }
    }
}
