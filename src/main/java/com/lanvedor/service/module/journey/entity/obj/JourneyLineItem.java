/*
 * Serializable wrapper around a list of JourneyItem entries that starts empty rather than null.
 */
package com.lanvedor.service.module.journey.entity.obj;

import java.io.Serializable;
import java.util.ArrayList;

//行程line对象
public class JourneyLineItem implements Serializable {
    public ArrayList<JourneyItem> emptyJourneyLineItems = new ArrayList<>();
}
