// Stand-in for the app's backend (not served): configuration, city lists, hot cities, locating,
// weather, flight status, train details, holidays, countries, update check, pop-up activities and
// trend points, all answered from its own data files.
package backend;

import com.google.mytcjson.JsonArray;
import com.google.mytcjson.JsonElement;
import com.google.mytcjson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

final class InfoServices {
    private static final String COMMON = "journeyinterlayer/common";

    private InfoServices() {
    }

    static void register(StubServer s) {
        s.on(COMMON, "config", c -> Json.obj("publicStatic", Json.write(c.data.obj("config.json"))));
        s.on(COMMON, "queryHotCityV2", InfoServices::hotCities);
        s.on("journeyinterlayer/flight", "queryKeywords", InfoServices::flightKeywords);
        s.on("journeyinterlayer/flight", "locate", InfoServices::nearAirports);
        s.on("journeyinterlayer/flight", "queryCityV2", InfoServices::flightCities);
        s.on("InterFlight/queryhandler.ashx", "GetCityList", InfoServices::internationalFlightCities);
        s.on("journeyinterlayer/hotel", "retrieveDestinations", InfoServices::hotelDestinations);
        s.on("journeyinterlayer/hotel", "queryCityV2", InfoServices::hotelCities);
        s.on("InternationalHotel/queryhandler.ashx", "getcitylist", InfoServices::internationalCities);
        s.on("journeyinterlayer/train", "queryTrainStationsV3", InfoServices::trainStations);
        s.on("journeyinterlayer/train", "queryTrainStationsV2", InfoServices::trainStations);
        s.on("interflight/queryhandler.ashx", "getcountrylist", c -> Json.obj("interFlightCountryList", c.data.arr("countries.json")));
        s.on("pub/LocationHandler.ashx", "gettcpositiondata", InfoServices::position);
        s.on("pub/LocationHandler.ashx", "getlocationdata", c -> place(c.data, c.str("lat"), c.str("lon")));
        s.on("Assistant/TravelAssistantExtendHandler.ashx", "getcityweather", InfoServices::weather);
        s.on("assistant/TravelMessageHandler.ashx", "getflightjourneydetail", InfoServices::flightDetail);
        s.on("assistant/TravelMessageHandler.ashx", "gettrainjourneydetail", InfoServices::trainDetail);
        s.on("common/general/CalendarHandler.ashx", "GetCalendarHolidayWithBuJia", c -> c.data.obj("holidays.json"));
        s.on("intergrationsvc/IntergrationSvcHandler.ashx", "getappversionupginfo", InfoServices::update);
        s.on("public/QueryHandler.ashx", "getactivityrecord", InfoServices::activity);
        s.on("clienttracelog/Client/TrendHandler.ashx", "addtrend", InfoServices::trend);
    }

    // ---------------------------------------------------------------- cities

    private static List<JsonObject> cities(Data data) {
        return Json.objects(data.arr("cities.json"));
    }

    private static String settings(Call c, String key) {
        return Json.str(c.data.obj("settings.json"), key);
    }

    private static boolean matches(JsonObject city, String keyword) {
        String k = keyword.trim().toLowerCase(Locale.ROOT);
        if (k.isEmpty())
            return false;
        if (Json.str(city, "name").contains(k) || Json.str(city, "pinyin").startsWith(k) || Json.str(city, "short").startsWith(k)
                || Json.str(city, "code").equalsIgnoreCase(k))
            return true;
        for (JsonObject a : Json.objects(Json.arrOf(city, "airports")))
            if (Json.str(a, "name").contains(k) || Json.str(a, "code").equalsIgnoreCase(k))
                return true;
        return false;
    }

    /** City names in text, in the order they first appear (a station or airport counts for its city). */
    static List<String> citiesIn(Call c, String text) {
        TreeMap<Integer, String> found = new TreeMap<>();
        for (JsonObject city : cities(c.data)) {
            List<String> names = new ArrayList<>();
            names.add(Json.str(city, "name"));
            for (JsonObject a : Json.objects(Json.arrOf(city, "airports")))
                names.add(Json.str(a, "name"));
            for (JsonObject st : Json.objects(Json.arrOf(city, "stations")))
                names.add(Json.str(st, "name"));
            int at = Integer.MAX_VALUE;
            for (String n : names) {
                int i = text.indexOf(n);
                if (i >= 0 && i < at)
                    at = i;
            }
            if (at != Integer.MAX_VALUE)
                found.put(at, Json.str(city, "name"));
        }
        return new ArrayList<>(found.values());
    }

    private static JsonObject cityByName(Data data, String name) {
        String n = name == null ? "" : name.replace("市", "").trim();
        if (n.isEmpty())
            return null;
        for (JsonObject city : cities(data))
            if (n.equals(Json.str(city, "name")) || n.equals(Json.str(city, "cityId")) || n.equalsIgnoreCase(Json.str(city, "code")))
                return city;
        for (JsonObject city : cities(data))
            if (n.contains(Json.str(city, "name")))
                return city;
        return null;
    }

    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double p = Math.PI / 180, a = 0.5 - Math.cos((lat2 - lat1) * p) / 2
                + Math.cos(lat1 * p) * Math.cos(lat2 * p) * (1 - Math.cos((lon2 - lon1) * p)) / 2;
        return 12742 * Math.asin(Math.sqrt(a));
    }

    /** The city nearest to lat/lon within 300 km, or null. */
    private static JsonObject nearest(Data data, String lat, String lon) {
        double la, lo;
        try {
            la = Double.parseDouble(lat);
            lo = Double.parseDouble(lon);
        } catch (NumberFormatException e) {
            return null;
        }
        JsonObject best = null;
        double bestKm = 300;
        for (JsonObject city : cities(data)) {
            double km = distanceKm(la, lo, city.get("lat").getAsDouble(), city.get("lon").getAsDouble());
            if (km < bestKm) {
                bestKm = km;
                best = city;
            }
        }
        return best;
    }

    /** projectType 1 flight, 2 hotel, 3 train; a client that already has the version gets no list. */
    private static Object hotCities(Call c) throws Call.Biz {
        String type = c.need("projectType", "缺少项目类型");
        String version = settings(c, "hotCityVersion");
        List<JsonObject> list = new ArrayList<>();
        if (!version.equals(c.str("version"))) {
            int sort = 0;
            for (JsonObject city : cities(c.data))
                if (Json.str(city, "hot").contains(type)) {
                    String code = "1".equals(type) ? Json.str(city, "code") : "2".equals(type) ? Json.str(city, "cityId")
                            : Json.str(Json.objects(Json.arrOf(city, "stations")).get(0), "code");
                    list.add(Json.obj("id", type + Json.str(city, "cityId"), "projectType", type, "cityName", Json.str(city, "name"),
                            "code", code, "spell", Json.str(city, "pinyin"), "sort", ++sort, "gmtCreate", "2024-01-01 00:00:00",
                            "gmtUpdate", "2024-01-01 00:00:00"));
                }
        }
        return Json.obj("cities", list, "version", version);
    }

    private static Object flightKeywords(Call c) throws Call.Biz {
        String keyword = c.str("keyword");
        List<JsonObject> rl = new ArrayList<>();
        for (JsonObject city : cities(c.data)) {
            if (!matches(city, keyword))
                continue;
            List<JsonObject> airports = new ArrayList<>();
            for (JsonObject a : Json.objects(Json.arrOf(city, "airports")))
                airports.add(Json.obj("name", Json.str(a, "name"), "code", Json.str(city, "code"), "airPortCode", Json.str(a, "code"),
                        "cityName", Json.str(city, "name"), "clickable", "1", "isInter", "0",
                        "showName", Json.str(city, "name") + Json.str(a, "name")));
            if (airports.isEmpty())
                continue;
            rl.add(Json.obj("name", Json.str(city, "name"), "nameType", "0", "code", Json.str(city, "code"),
                    "airPortCode", Json.str(airports.get(0), "airPortCode"), "pname", Json.str(city, "province"),
                    "enname", Json.str(city, "pinyin"), "parentName", Json.str(city, "province"), "clickable", "1", "isInter", "0",
                    "showName", Json.str(city, "name"), "cityName", Json.str(city, "name"), "list", airports));
        }
        return Json.obj("keywordTokens", keyword, "resType", "0", "rl", rl);
    }

    private static Object nearAirports(Call c) {
        List<JsonObject> rl = new ArrayList<>();
        double la, lo;
        try {
            la = Double.parseDouble(c.str("latitude"));
            lo = Double.parseDouble(c.str("longitude"));
        } catch (NumberFormatException e) {
            return Json.obj("resType", "0", "rl", rl);
        }
        List<Object[]> near = new ArrayList<>();
        for (JsonObject city : cities(c.data)) {
            double km = distanceKm(la, lo, city.get("lat").getAsDouble(), city.get("lon").getAsDouble());
            if (km <= 300 && Json.arrOf(city, "airports").size() > 0)
                near.add(new Object[]{km, city});
        }
        near.sort((a, b) -> Double.compare((Double) a[0], (Double) b[0]));
        for (Object[] n : near) {
            JsonObject city = (JsonObject) n[1];
            for (JsonObject a : Json.objects(Json.arrOf(city, "airports")))
                rl.add(Json.obj("cityName", Json.str(city, "name"), "clickable", "1", "code", Json.str(a, "code"),
                        "distance", String.format("%.0f公里", (Double) n[0]), "hasAirPort", "1", "name", Json.str(a, "name"),
                        "nameType", "2", "showName", Json.str(a, "name")));
        }
        return Json.obj("keywordTokens", c.str("locCity"), "resType", "0", "rl", rl);
    }

    /** Every city with its (first) airport, as FlightCity rows; none when the client has the version. */
    private static Object flightCities(Call c) {
        String version = settings(c, "flightCityVersion");
        List<JsonObject> list = new ArrayList<>();
        if (!version.equals(c.str("version"))) {
            int priority = 0;
            for (JsonObject city : cities(c.data)) {
                List<JsonObject> airports = Json.objects(Json.arrOf(city, "airports"));
                JsonObject a = airports.isEmpty() ? new JsonObject() : airports.get(0);
                String py = Json.str(city, "pinyin");
                list.add(Json.obj("cityName", Json.str(city, "name"), "priority", ++priority, "hasAirPort", airports.isEmpty() ? "0" : "1",
                        "provincePY", py.substring(0, 1).toUpperCase(), "fullPY", py, "shortPY", Json.str(city, "short"),
                        "airPortName", Json.str(a, "name"), "airPortCode", airports.isEmpty() ? Json.str(city, "code") : Json.str(a, "code"),
                        "matchList", py + "|" + Json.str(city, "short") + "|" + Json.str(city, "code"), "nearCityList", "",
                        "hotDegree", Json.str(city, "hot").contains("1") ? "1" : "0", "provinceName", Json.str(city, "province"),
                        "reverseGuide", "0", "reverseGuideCity", ""));
            }
        }
        return Json.obj("citys", list, "version", version);
    }

    private static Object internationalFlightCities(Call c) {
        String version = settings(c, "intlFlightCityVersion");
        List<JsonObject> list = new ArrayList<>();
        if (!version.equals(c.str("version")))
            for (JsonObject city : Json.objects(c.data.arr("intl_cities.json")))
                list.add(Json.obj("cityName", Json.str(city, "cityName"), "airportCode", Json.str(city, "airportCode"),
                        "hot", Json.str(city, "isHot"), "cityPY", Json.str(city, "cityNameShouPin"), "cityPYS", Json.str(city, "cityNameJianPin"),
                        "cityPYF", Json.str(city, "cityNameQuanPin"), "cityENName", Json.str(city, "cityNameEnglish"),
                        "showName", Json.str(city, "cityName"), "cityid", Json.str(city, "cityId")));
        return Json.obj("dataVersion", version, "interFlightCityInfoList", list);
    }

    private static Object hotelDestinations(Call c) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject city : cities(c.data))
            if (matches(city, c.str("keys")))
                list.add(Json.obj("resNum", Json.str(city, "hotels"), "provinceName", Json.str(city, "province"),
                        "provinceId", Json.str(city, "provinceId"), "cityName", Json.str(city, "name"), "cityId", Json.str(city, "cityId"),
                        "bizType", "1", "bizName", Json.str(city, "name"), "biztypeName", "城市", "bizId", Json.str(city, "cityId"),
                        "lat", Json.str(city, "lat"), "lon", Json.str(city, "lon"), "outName", Json.str(city, "name")));
        return Json.obj("destinations", list);
    }

    private static Object hotelCities(Call c) {
        String version = settings(c, "hotelCityVersion");
        List<JsonObject> all = new ArrayList<>(), hot = new ArrayList<>();
        if (!version.equals(c.str("version"))) {
            int sort = 0;
            for (JsonObject city : cities(c.data)) {
                boolean isHot = Json.str(city, "hot").contains("2");
                JsonObject h = Json.obj("hCCICheckCityId", Json.str(city, "cityId"), "hCCIName", Json.str(city, "name"), "hCCIType", "1",
                        "hCCIQuanPin", Json.str(city, "pinyin"), "hCCIYinXu", Json.str(city, "pinyin").substring(0, 1).toUpperCase(),
                        "hCCISort", ++sort, "hotelCount", Json.str(city, "hotels"), "isHot", isHot);
                all.add(h);
                if (isHot)
                    hot.add(h);
            }
        }
        return Json.obj("HotHotelCheckCityInfo", hot, "stayInCityByList", all, "version", version);
    }

    private static Object internationalCities(Call c) {
        String version = settings(c, "intlHotelCityVersion");
        boolean same = version.equals(c.str("dataVersion"));
        return Json.obj("isCache", same ? "1" : "0", "hotelExtend", c.str("hotelExtend"), "dataVersion", version,
                "cityList", same ? new JsonArray() : c.data.arr("intl_cities.json"));
    }

    private static Object trainStations(Call c) {
        String version = settings(c, "trainStationVersion");
        List<JsonObject> list = new ArrayList<>();
        if (!version.equals(c.str("version"))) {
            int priority = 0;
            for (JsonObject city : cities(c.data))
                for (JsonObject st : Json.objects(Json.arrOf(city, "stations")))
                    list.add(Json.obj("stationName", Json.str(st, "name"), "stationCode", Json.str(st, "code"),
                            "match", Json.str(st, "pinyin") + "|" + Json.str(city, "short"), "priority", ++priority,
                            "hot", Json.str(city, "hot").contains("3") ? "1" : "0", "cityName", Json.str(city, "name")));
        }
        return Json.obj("stations", list, "version", version);
    }

    // ---------------------------------------------------------------- locating

    private static Object position(Call c) throws Call.Biz {
        JsonObject city = cityByName(c.data, c.str("localityLongName"));
        if (city == null)
            city = nearest(c.data, c.str("lat"), c.str("lon"));
        if (city == null)
            throw new Call.Biz("0001", "未找到所在城市");
        return Json.obj("provinceName", Json.str(city, "province"), "provinceId", Json.str(city, "provinceId"),
                "cityName", Json.str(city, "name"), "cityId", Json.str(city, "cityId"), "areaName", c.str("areaName"),
                "areaId", "", "countryId", "1", "countryName", "中国", "category", "1");
    }

    /** Reverse geocoding in the shape of GooglePlaceInfo, from the nearest city of the data. */
    static JsonObject place(Data data, String lat, String lon) {
        JsonObject city = nearest(data, lat, lon);
        if (city == null)
            return Json.obj("status", "ZERO_RESULTS", "results", new JsonArray());
        List<JsonObject> parts = List.of(
                Json.obj("long_name", Json.str(city, "name") + "市", "short_name", Json.str(city, "name"), "types", List.of("locality", "political")),
                Json.obj("long_name", Json.str(city, "province"), "short_name", Json.str(city, "province"), "types", List.of("administrative_area_level_1", "political")),
                Json.obj("long_name", "中国", "short_name", "CN", "types", List.of("country", "political")));
        JsonObject result = Json.obj("formatted_address", "中国" + Json.str(city, "province") + Json.str(city, "name") + "市",
                "address_components", parts, "types", List.of("locality", "political"));
        return Json.obj("status", "OK", "results", List.of(result));
    }

    // ---------------------------------------------------------------- travel information

    private static Object weather(Call c) throws Call.Biz {
        JsonObject city = cityByName(c.data, c.has("cityName") ? c.str("cityName") : c.str("cityId"));
        JsonObject all = c.data.obj("weather.json");
        if (city == null || !all.has(Json.str(city, "name")))
            throw new Call.Biz("0001", "暂无该城市天气");
        List<JsonObject> week = Json.objects(all.getAsJsonArray(Json.str(city, "name")));
        int days = c.has("days") ? Math.max(1, Integer.parseInt(c.str("days"))) : week.size();
        List<JsonObject> out = new ArrayList<>();
        LocalDate d = LocalDate.now();
        for (int i = 0; i < days; i++, d = d.plusDays(1)) {
            // The data holds one forecast per weekday.
            JsonObject w = week.get((d.getDayOfWeek().getValue() - 1) % week.size());
            out.add(Json.obj("weatherDate", d.format(DateTimeFormatter.ofPattern("M月d日")), "weather", Json.str(w, "weather"),
                    "temp", Json.str(w, "temp"), "wind", Json.str(w, "wind"), "imgUrl", Json.str(w, "imgUrl")));
        }
        return Json.obj("weekCityWeatherList", out);
    }

    private static String temperature(Call c, String cityName) {
        JsonObject all = c.data.obj("weather.json");
        if (!all.has(cityName))
            return "";
        List<JsonObject> week = Json.objects(all.getAsJsonArray(cityName));
        return Json.str(week.get((LocalDate.now().getDayOfWeek().getValue() - 1) % week.size()), "temp");
    }

    static String airline(Call c, String flightNo) {
        return Json.str(Json.objOf(c.data.obj("flights.json"), "airlines"), flightNo.substring(0, 2));
    }

    /** Status from the schedule of flights.json and the time now: planned, departed, arrived. */
    private static Object flightDetail(Call c) throws Call.Biz {
        String no = c.need("flightNo", "缺少航班号").toUpperCase();
        JsonObject f = null;
        for (JsonObject x : Json.objects(Json.arrOf(c.data.obj("flights.json"), "flights")))
            if (no.equals(Json.str(x, "flightNo")))
                f = x;
        if (f == null)
            throw new Call.Biz("0001", "未查询到航班 " + no + " 的信息");
        LocalDateTime date = TripServices.parseTime(c.has("flightDate") ? c.str("flightDate") : LocalDate.now().toString());
        if (date == null)
            throw new Call.Biz("0002", "航班日期不正确");
        String day = TripServices.day(date);
        LocalDateTime dep = TripServices.parseTime(day + " " + Json.str(f, "depTime"));
        LocalDateTime arr = TripServices.parseTime(day + " " + Json.str(f, "arrTime"));
        if (arr.isBefore(dep))
            arr = arr.plusDays(1);
        LocalDateTime now = LocalDateTime.now();
        String status = now.isBefore(dep) ? "计划" : now.isBefore(arr) ? "起飞" : "到达";
        String type = now.isBefore(dep) ? "未起飞" : now.isBefore(arr) ? "已起飞" : "已到达";
        JsonObject depCity = cityByName(c.data, Json.str(f, "depCityCode")), arrCity = cityByName(c.data, Json.str(f, "arrCityCode"));
        String depName = depCity == null ? "" : Json.str(depCity, "name"), arrName = arrCity == null ? "" : Json.str(arrCity, "name");
        String airline = airline(c, no);
        JsonObject info = Json.obj("startTime", Json.str(f, "depTime"), "endTime", Json.str(f, "arrTime"), "airCode", no.substring(0, 2),
                "startDateTime", TripServices.time(dep), "endDateTime", TripServices.time(arr), "turnTable", Json.str(f, "turnTable"),
                "gate", Json.str(f, "gate"), "flightNumber", no, "flightStatus", status, "isSalienceStatus", "0",
                "airCompanyName", airline, "depFlyStatusText", "计划".equals(status) ? "计划起飞" : "实际起飞",
                "arrFlyStatusText", "到达".equals(status) ? "实际到达" : "预计到达", "depCityName", depName, "arrCityName", arrName,
                "depAirPort", Json.str(f, "depAirport"), "arrAirPort", Json.str(f, "arrAirport"), "checkInCounter", Json.str(f, "checkInCounter"),
                "depCityTemperature", temperature(c, depName), "arrCityTemperature", temperature(c, arrName),
                "depCityId", depCity == null ? "" : Json.str(depCity, "cityId"), "arrCityId", arrCity == null ? "" : Json.str(arrCity, "cityId"),
                "depCityCode", Json.str(f, "depCityCode"), "arrCityCode", Json.str(f, "arrCityCode"));
        long minutes = java.time.Duration.between(now, dep).toMinutes();
        JsonObject typeInfo = Json.obj("flightTypeName", type, "isShow", "1", "title", no + " " + depName + "-" + arrName,
                "flightAge", "已起飞".equals(type) ? "已飞行" + java.time.Duration.between(dep, now).toMinutes() + "分钟" : null);
        JsonObject pre = Json.obj("isShow", "1", "endTime", Json.str(f, "arrTime"), "title", minutes > 0 ? "距起飞还有" + minutes + "分钟" : type,
                "flightStatus", status, "isSalienceStatus", "0", "turnTable", Json.str(f, "turnTable"), "gate", Json.str(f, "gate"),
                "flightNumber", no, "airCompanyName", airline, "arrCityName", arrName, "checkInCounter", Json.str(f, "checkInCounter"),
                "depCityName", depName);
        return Json.obj("flightInfo", info, "flightTypeInfo", typeInfo, "preFlightInfo", pre,
                "passengerList", new JsonArray(), "relatedService", new JsonArray());
    }

    private static String cityOfStation(Call c, String station) {
        for (JsonObject city : cities(c.data))
            for (JsonObject st : Json.objects(Json.arrOf(city, "stations")))
                if (Json.str(st, "name").equals(station))
                    return Json.str(city, "name");
        return "";
    }

    private static Object trainDetail(Call c) throws Call.Biz {
        String dep = c.str("depCityName").replace("市", ""), arr = c.str("arrCityName").replace("市", "");
        JsonObject t = null;
        for (JsonObject x : Json.objects(c.data.arr("trains.json")))
            if (c.str("resourceId").equalsIgnoreCase(Json.str(x, "trainNo"))
                    || (t == null && dep.equals(cityOfStation(c, Json.str(x, "depStation"))) && arr.equals(cityOfStation(c, Json.str(x, "arrStation")))))
                t = x;
        if (t == null)
            throw new Call.Biz("0001", "未查询到列车信息");
        LocalDate d = LocalDate.now();
        LocalDate a = d.plusDays(Integer.parseInt(Json.str(t, "days")));
        JsonObject info = Json.obj("trainNo", Json.str(t, "trainNo"), "trainDate", d.toString(),
                "trainNoDesc", Json.str(t, "trainNo") + " " + Json.str(t, "depStation") + "-" + Json.str(t, "arrStation"),
                "depStationName", Json.str(t, "depStation"), "depDate", d.toString(), "depTime", Json.str(t, "depTime"),
                "depDateTime", d + " " + Json.str(t, "depTime"), "arrStationName", Json.str(t, "arrStation"), "arrDate", a.toString(),
                "arrTime", Json.str(t, "arrTime"), "arrDateTime", a + " " + Json.str(t, "arrTime"), "ticketCode", Json.str(t, "ticketGate"),
                "orderStatus", "");
        return Json.obj("trainInfo", info, "passengerList", new JsonArray(), "relatedService", new JsonArray(),
                "mapInfo", Json.obj("isShow", "0", "depStation", Json.str(t, "depStation")));
    }

    // ---------------------------------------------------------------- others

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (p != q)
                return Integer.compare(p, q);
        }
        return 0;
    }

    /** "No newer version" unless settings.json's update names a later one than the client's. */
    private static Object update(Call c) {
        JsonObject u = Json.objOf(c.data.obj("settings.json"), "update");
        String client = c.str("versionNumber");
        JsonObject res = Json.obj("latestVersionNum", Json.str(u, "latestVersionNum"), "localtionVersionNum", client);
        if (compareVersions(Json.str(u, "latestVersionNum"), client) > 0) {
            Json.mergeAll(res, u);
            res.addProperty("isNeedUpgrade", "1");
        } else {
            res.addProperty("isNeedUpgrade", "0");
            res.addProperty("upgradeType", "0");
        }
        return res;
    }

    private static Object activity(Call c) throws Call.Biz {
        JsonObject all = c.data.obj("bombscreen.json");
        JsonElement a = all.get(c.str("key"));
        if (a == null || !a.isJsonObject())
            throw new Call.Biz("0001", "活动不存在或已结束");
        JsonObject res = a.getAsJsonObject();
        res.addProperty("key", c.str("key"));
        return res;
    }

    private static Object trend(Call c) {
        for (JsonObject p : Json.objects(Json.arrOf(c.body, "pointList")))
            c.store.trends.add(p);
        return null;
    }
}
