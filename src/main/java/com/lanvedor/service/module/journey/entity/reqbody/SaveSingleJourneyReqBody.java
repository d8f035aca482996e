/*
 * Serializable set of strings describing one journey to save: category, theme, time type, start
 * and end times, reminder and schedule text, a sharing member and order links; none has an
 * initializer, so unset fields stay null.
 */
package com.lanvedor.service.module.journey.entity.reqbody;

import java.io.Serializable;

/**
 * 主动收单Diff
 *
 */
public class SaveSingleJourneyReqBody implements Serializable {
    public String memberId;
    public String actureProjectTag;
    public String createSource;
    public String journeyCategory;
    public String journeyTheme;
    public String journeyTimeType;
    public String startTime;
    public String endTime;
    public String remindDesc;
    public String journryScheduleDesc;
    public String shareMemberId;
    public String orderId;
    public String orderSerial;
    public String resourceId;
}
