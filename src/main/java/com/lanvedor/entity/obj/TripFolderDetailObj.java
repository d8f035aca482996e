/*
 * Serializable grouping of trip items under one trip type. The list is stored by reference, not
 * copied.
 */
package com.lanvedor.entity.obj;

import java.io.Serializable;
import java.util.ArrayList;

public class TripFolderDetailObj implements Serializable {
    public String tripType;
    public ArrayList<JourneyItemObj> tripItems;

    public TripFolderDetailObj(String tripType, ArrayList<JourneyItemObj> tripItems) {
        this.tripType = tripType;
        this.tripItems = tripItems;
    }
}
