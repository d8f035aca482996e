/*
 * Result of a delete request: the RelatedScheduleItem entries returned, in a list that starts
 * empty rather than null.
 */
package com.lanvedor.service.module.journey.entity.resbody;

import com.lanvedor.service.module.journey.entity.obj.RelatedScheduleItem;

import java.util.ArrayList;

/**
 * 删除行程结果
 */
public class DeleteTravelAssistantResBody {
    public ArrayList<RelatedScheduleItem> releatedScheduleIdList = new ArrayList<>();
}
