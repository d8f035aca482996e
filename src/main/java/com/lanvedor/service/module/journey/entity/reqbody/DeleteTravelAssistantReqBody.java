/*
 * Carries the order, resource and route identifiers of one entry to delete, plus a free-form
 * specialData map and a list of RelatedCardItem entries.
 */
package com.lanvedor.service.module.journey.entity.reqbody;

import com.lanvedor.service.module.journey.entity.obj.RelatedCardItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 删除行程请求
 */
public class DeleteTravelAssistantReqBody {
    public String memberId = "";
    public String actureProjectTag = "";
    public String orderId = "";
    public String orderSerialId = "";
    public String resourceId = "";
    public String resourceProductId = "";
    public String routeNumb = "";
    public String relatedCardId = "";
    /**
     * Values are typed Object, so readers must cast them; the map starts empty rather than null.
     */
    public HashMap<String, Object> specialData = new HashMap<>();
    public ArrayList<RelatedCardItem> relatedCardList = new ArrayList<>();
}
