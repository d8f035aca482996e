/*
 * Serializable response listing nearby cities in rl, which starts null, together with a token
 * string and a result type.
 */
package com.lanvedor.flight.entity.resbody;

import java.io.Serializable;
import java.util.List;

public class GetNearCityResBody implements Serializable {
    public String keywordTokens;
    public String resType;
    public List<NearCityAirport> rl;

    /**
     * One nearby city with its name, code, distance, airport and clickable flags, all as strings.
     */
    public static class NearCityAirport {
        public String cityName;
        public String clickable;
        public String code;
        public String distance;
        public String hasAirPort;
        public String name;
        public String nameType;
        public String showName;
    }
}
