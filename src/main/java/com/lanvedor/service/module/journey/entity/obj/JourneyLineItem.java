package com.lanvedor.service.module.journey.entity.obj;

import java.util.ArrayList;

//行程line对象
public class JourneyLineItem{
    /**
     * Starts as an empty list, not null.
     */
    public ArrayList<JourneyItem> emptyJourneyLineItems = new ArrayList<>();
}
