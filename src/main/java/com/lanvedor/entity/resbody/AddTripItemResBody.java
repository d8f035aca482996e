/*
 * Holds a list of journey items, each carrying a journey serial number and its order items; each
 * order item pairs an item serial number with an order serial number.
 */
package com.lanvedor.entity.resbody;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 添加差旅Item到行程
 *
 */

public class AddTripItemResBody implements Serializable{

    public static class OrderItem implements Serializable{
        public String itemSerialNo;
        public String orderSerialNo;
    }

    public static class JourneyItem implements Serializable{
        public String journeySerialNo;
        public ArrayList<OrderItem> orderItems;
    }

    public ArrayList<JourneyItem> journeyItems;
}
