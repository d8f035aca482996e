/*
 * Holds journey items, each with a journey serial number, a folder serial number and a list of
 * order items that pair an item serial number with an order serial number.
 */
package com.lanvedor.entity.resbody;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 添加差旅Item到行程
 *
 */

public class AddTripItemNewResBody implements Serializable{

    public static class OrderItem implements Serializable{
        public String itemSerialNo;
        public String orderSerialNo;
    }

    public static class JourneyItem implements Serializable{
        public String journeySerialNo;
        public ArrayList<OrderItem> orderItems;
        public String folderSerialNo;
    }

    public ArrayList<JourneyItem> journeyItems;
}
