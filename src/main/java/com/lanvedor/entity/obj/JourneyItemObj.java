/*
 * Serializable record of one trip item with mixed fields: type, status, times, places, attachments
 * and booking data for flights, hotels and trains. Every string defaults to "" and every nested
 * object or list is created up front, so readers can use them without null checks. The exception
 * is orderItemSerialNos, which starts null. The class is Cloneable but does not override clone, so
 * subclasses such as WeekViewEvent get Object's shallow copy.
 */
package com.lanvedor.entity.obj;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 行程事项Obj
 */
public class JourneyItemObj implements Serializable, Cloneable {

    /**
     * WeekViewEvent uses this as the equality key when source is not "1".
     */
    public String journeySerialNo = "";
    public String folderSerialNo = "";
    /**
     * WeekViewEvent parses journeyType, and journeySubType when the type is 0 or 2, as integers.
     */
    public String journeyType = "";
    public String journeySubType = "";
    public String journeyStatus = "";
    public String handleStatus = "";
    public String handleSubStatus = "";
    public String startTime = "";
    public String endTime = "";
    public String fullDayFlag = "";
    public String finishFlag = "";
    public String feedbackFlag = "";
    public String notifyTime = "";
    public String notifyTimeDesc = "";
    public String desc = "";
    public String startDesc = "";
    public String endDesc = "";
    public String source = "";//1：自建 2：短信导入
    /**
     * WeekViewEvent uses this as the equality key when source is "1".
     */
    public String sourceId = "";//用于标识短信导入的事项
    public ArrayList<FileItemObj> files = new ArrayList<>();
    public String payStatus = "";//0: 未支付1: 已支付
    public String residueTime = "";
    public String airways = "";
    public String trafficNo = "";
    public String journeyOrderPayURL = "";
    public String journeyOrderURL = "";
    public String voiceSecond = "";
    public String mapName = "";
    public String mapAddress = "";
    public JourneyItemMapObj journeyItemMap = new JourneyItemMapObj();
    public SimpleResultFlightObj simpleResultFlight = new SimpleResultFlightObj();
    public SimpleResultHotelObj simpleResultHotel = new SimpleResultHotelObj();
    public SimpleResultTrainObj simpleResultTrain = new SimpleResultTrainObj();

    /**
     * WeekViewEvent reads these local* fields, not fullDayFlag, startTime or endTime, for its
     * all-day flag and start and end times.
     */
    public String localFullDayFlag = "";
    public String localStartTime = "";
    public String localEndTime = "";
    //订单的子订单
    public ArrayList<String> orderItemSerialNos;

    /**
     * The nested types implement Serializable because the outer object serializes the instances
     * held in its fields.
     */
    public static class SimpleResultFlightObj implements Serializable {
        public String checkInCounter = "";
        public String boardingGate = "";
        public String baggageCarousel = "";

        /**
         * 航班动态URL
         */
        public String flightDynamicUrl = "";
    }

    public static class SimpleResultHotelObj implements Serializable {
        public String hotelAddress = "";
        public ArrayList<ResourceGPSInfoObj> resourceGPSInfos = new ArrayList<ResourceGPSInfoObj>();
    }

    public static class ResourceGPSInfoObj implements Serializable {
        public String type = "";
        public String lon = "";
        public String lat = "";
    }

    public static class SimpleResultTrainObj implements Serializable {
        public String ticketGate = "";
        public List<TrainPassengerInfo> trainPassengerInfos = new ArrayList<>();
    }

    public static class TrainPassengerInfo implements Serializable {
        public String name = "";
        public String seatNo = "";
        public String seatClass = "";
        public String statusDesc = "";
        public String entranceType = "";
    }
}
