/*
 * Holds one order's display data as a serializable bean with public fields. The constructor puts
 * empty strings, new empty lists, an empty map and a blank TicketInfo into most fields, so code
 * reading those fields needs no null checks. isGroupTrip, iconUrl, projectId, phoneNumber,
 * orderFlag, jumpExinfo and relatedQuestion are not set there and start as null. The nested types
 * follow the same pattern for tickets, related questions, tags and buttons, and each of them
 * implements Serializable, so a whole order graph can go through Java serialization.
 */
package com.lanvedor.service.module.ordercenter.entity.obj;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class OrderCombObject implements Serializable {
    public ArrayList<OrderDetailTagInfo> orderDetialTagInfoList;
    public TicketInfo sceneryTicketInfo;
    /**
     * 集团出差标志
     */
    public String isGroupTrip;
    /**
     * 是否是失效订单
     */
    public String isInvalidOrder;
    /**
     * 订单支付几期的标志
     */
    public String isPayTimes;
    public String iconUrl;
    /**
     * Free-form string pairs; it starts as an empty HashMap, so put and get work on a freshly
     * built object.
     */
    public HashMap<String, String> extendData;
    public String projectId;
    public String phoneNumber;
    public String orderFlag;
    public String extendOrderType;
    public String orderMemberId;
    public String orderSerialId;
    public String tcExtendOrderId;
    public String orderCreateTime;
    public String orderStatus;
    public String orderStatusColor;
    public String firstDesc;
    public String secondDesc;
    public String jumpUrl;
    public String commentUrl;
    public String orderMajorKey;
    public ArrayList<TagInfo> orderTagInfoList;
    public ArrayList<ButtonInfo> buttonInfoList;
    public String activitySortId;
    public String orderFlagDesc;
    public String projectTag;
    public String title;
    public String amount;
    public String payUrl;
    public String orderId;
    public String payMent;
    public String arrivals;
    public String departures;
    public String timeLine;
    public String jumpExinfo;
    public String orderFrom;
    /**
     * Unlike the other object fields it is not created by the constructor, so it stays null until
     * something assigns it.
     */
    public RelatedQuestion relatedQuestion;

    /**
     * Fields not assigned here keep Java's default of null. The lists and the map are new for each
     * instance, so two orders never share a collection.
     */
    public OrderCombObject() {
        projectTag = "";
        title = "";
        amount = "";
        orderId = "";
        orderSerialId = "";
        tcExtendOrderId = "";
        orderCreateTime = "";
        orderStatus = "";
        orderStatusColor = "";
        firstDesc = "";
        secondDesc = "";
        jumpUrl = "";
        commentUrl = "";
        orderMajorKey = "";
        activitySortId = "";
        orderFlagDesc = "";
        payUrl = "";
        orderTagInfoList = new ArrayList<>();
        buttonInfoList = new ArrayList<>();
        payMent = "";
        isPayTimes = "";
        extendData = new HashMap<>();
        orderDetialTagInfoList = new ArrayList<>();
        // A blank TicketInfo rather than null, so its four strings read as empty on a new order.
        sceneryTicketInfo = new TicketInfo();
        orderFrom = "";
        extendOrderType = "";
        orderMemberId = "";
        isInvalidOrder = "";
        timeLine = "";
        arrivals = "";
        departures = "";
    }

    /**
     * All four ticket fields start empty; isNeedQr is held as a string, not a boolean.
     */
    public static class TicketInfo implements Serializable {
        public String shortNumber;
        public String isNeedQr;
        public String showTitle;
        public String titlePrefix;

        public TicketInfo() {
            shortNumber = "";
            isNeedQr = "";
            showTitle = "";
            titlePrefix = "";
        }
    }

    public static class RelatedQuestion implements Serializable {
        public String title;
        public ArrayList<OrderQuestion> questionList;

        public RelatedQuestion() {
            title = "";
            questionList = new ArrayList<>();
        }
    }

    public static class OrderQuestion implements Serializable {
        public String firstTagId;
        public String jumpUrl;
        public String questionContent;
        public String questionId;
        public String secTagId;
        public String sort;

        /**
         * firstTagId, jumpUrl and secTagId are not set here and stay null; sort is held as a
         * string.
         */
        public OrderQuestion() {
            questionContent = "";
            questionId = "";
            sort = "";
        }
    }

    /**
     * Has the same two fields as TagInfo but is declared static, so it can be created without an
     * OrderCombObject; orderDetialTagInfoList holds these.
     */
    public static class OrderDetailTagInfo implements Serializable {
        public String orderTagColor;
        public String orderTagName;

        public OrderDetailTagInfo() {
            this.orderTagColor = "";
            this.orderTagName = "";
        }
    }

    public static class ButtonInfo implements Serializable {
        public static final String BUTTON_TYPE_PAY = "";
        public String buttonColor;
        public String buttonTitle;
        public String buttonType;
        public String jumpUrl;

        public ButtonInfo() {
            this.buttonTitle = "";
            this.buttonType = "";
            this.buttonColor = "";
            this.jumpUrl = "";
        }
    }

    /**
     * An inner, not static, class. Each instance keeps a reference to the OrderCombObject that
     * created it, so it can only be built through an enclosing instance, and serializing a TagInfo
     * also serializes that enclosing object.
     */
    public class TagInfo implements Serializable {
        public String orderTagColor;
        public String orderTagName;

        public TagInfo() {
            this.orderTagName = "";
            this.orderTagColor = "";
        }
    }

}
