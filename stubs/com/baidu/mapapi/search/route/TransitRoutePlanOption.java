// Stand-in for the Baidu map SDK (not served): where a public transport route search goes, in which city.
package com.baidu.mapapi.search.route;

public class TransitRoutePlanOption {

    PlanNode from;
    PlanNode to;

    public TransitRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public TransitRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }

    public TransitRoutePlanOption city(String city) {
        // a straight line needs no timetable, so the search does not look at the city
        return this;
    }
}
