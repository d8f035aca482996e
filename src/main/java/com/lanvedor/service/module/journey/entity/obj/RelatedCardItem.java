/*
 * Element of OrderCard.relatedCardList, so it must be Serializable for the card to travel.
 */
package com.lanvedor.service.module.journey.entity.obj;

import java.io.Serializable;

/**
 * 行程关联卡片对象
 */
public class RelatedCardItem implements Serializable {
    public String cardId;                //卡片ID
    public String orderId;               //订单ID
    public String orderSerialId;         //订单序号、
    public String actureProjectTag;      //来源标示

}
