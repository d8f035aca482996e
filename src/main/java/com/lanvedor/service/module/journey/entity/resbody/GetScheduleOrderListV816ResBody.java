/*
 * Response for the itinerary list: order cards, journey items, banners, empty-state lines, delete
 * and edit flags, a notice block and a flight check-in prompt. Lists start empty; notice fields,
 * flightCheckInInfo, identityCardObject and tipsText start null.
 */
package com.lanvedor.service.module.journey.entity.resbody;

import com.lanvedor.service.module.journey.entity.obj.CommonItem;
import com.lanvedor.service.module.journey.entity.obj.IdentityCardObject;
import com.lanvedor.service.module.journey.entity.obj.JourneyItem;
import com.lanvedor.service.module.journey.entity.obj.JourneyLineItem;
import com.lanvedor.service.module.journey.entity.obj.OrderCard;
import com.lanvedor.service.module.journey.entity.obj.RecommendCityObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 新行程Diff
 *
 */
public class GetScheduleOrderListV816ResBody implements Serializable {
    public List<OrderCard> orderList = new ArrayList<>();
    /**
     * Flags such as isOpenDel and isOpenEdit are strings defaulting to empty, so checks must
     * compare text, not booleans.
     */
    public String isOpenDel = "";
    public String qrNumberUrl = "";
    public String historyContext = "";
    public String isOpenEdit = "";
    public String versionType = "";
    /**
     * The six notice fields describe one notice and have no default, so each may be null.
     */
    public String noticeBtnText;
    public String noticeIconUrl;
    public String noticeId;
    public String noticeJumpUrl;
    public String noticeTag;
    public String noticeText;
    public FlightCheckInInfoObj flightCheckInInfo;
    public IdentityCardObject identityCardObject;
    public String tipsText;
    public ArrayList<RecommendCityObject> recommendCityList = new ArrayList<>();
    
    public ArrayList<JourneyItem> journeyItems = new ArrayList<>();
    public List<CommonItem> banners = new ArrayList<>();
    public List<JourneyLineItem> emptyJourneyItems = new ArrayList<>();
    /**
     * Serializable like its outer class, which holds it in flightCheckInInfo; a non-serializable
     * field type would make serializing the outer object fail.
     */
    public static class FlightCheckInInfoObj implements Serializable {
        public String buttonText;
        public String checkInText;
        public String flightKey;
        public String jumpUrl;
    }
}
