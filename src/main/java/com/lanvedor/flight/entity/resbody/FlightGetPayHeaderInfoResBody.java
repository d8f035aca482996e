/*
 * Extends the shared pay header response with one flight segment: departure and arrival times,
 * cities, stations and terminals, plus the traffic number. FlightChoosePaymentActivity reads these
 * fields to fill its pay header view.
 */
package com.lanvedor.flight.entity.resbody;

import com.lanvedor.service.module.pay.entity.resbody.GetPayHeaderInfoResBody;

public class FlightGetPayHeaderInfoResBody extends GetPayHeaderInfoResBody {
    /**
     * The two terminal fields have no initializer and start null, unlike the empty-string fields
     * below them.
     */
    public String arriveTerminal;
    public String takeoffTerminal;
    public String segmentSerialNo = "";
    public String departTime = "";
    public String arriveTime = "";
    public String trafficNumber = "";
    public String departCityCode = "";
    public String departCityName = "";
    public String arriveCityCode = "";
    public String arriveCityName = "";
    public String departStationCode = "";
    public String departStationName = "";
    public String arriveStationCode = "";
    public String arriveStationName = "";
}
