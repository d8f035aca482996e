// Stand-in for the app's backend (not served): trip items (add, list by state, calendar range,
// detail, update, done, delete), trip folders, SMS import, file uploads and the pre-trip checklist.
package backend;

import com.google.mytcjson.JsonArray;
import com.google.mytcjson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A trip item is kept with the fields of JourneyItemObj. finishFlag is "1" for done and "0" for
 * not done (the app toggles "0"/"1"; "Y"/"N" are taken too); journeyStatus is "0", or "2" for a
 * cancelled item. queryScene: 0 to do, 1 done, 2 cancelled, 3 all.
 */
final class TripServices {
    private static final String ITEM = "journeyinterlayer/journeyitem";
    private static final String LIST = "journeyinterlayer/journeylist";
    static final String CANCELLED = "2";
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] WEEKDAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private TripServices() {
    }

    static void register(StubServer s) {
        s.on(ITEM, "addNew", TripServices::add);
        s.on(ITEM, "queryNew", TripServices::query);
        s.on(ITEM, "simpleQueryNew", TripServices::simpleQuery);
        s.on(ITEM, "updateNew", TripServices::update);
        s.on(ITEM, "delete", TripServices::delete);
        s.on(ITEM, "queryItemDetail", c -> Json.obj("journeyItemResult", view(item(c))));
        s.on(ITEM, "journeyCount", TripServices::count);
        s.on(ITEM, "addParserJourney", TripServices::smsImport);
        s.on("journeyinterlayer/common", "uploadFile", TripServices::upload);
        s.on("journeyinterlayer/common", "uploadImage", TripServices::upload);
        s.on("common/General/ImageUploadHandler.ashx", "ImageUpload", TripServices::uploadImages);
        s.on(LIST, "add", TripServices::listAdd);
        s.on(LIST, "update", TripServices::listUpdate);
        s.on(LIST, "delete", TripServices::listDelete);
        s.on(LIST, "query", TripServices::listQuery);
        s.on("journeyinterlayer/journeylistlibrary", "query", TripServices::library);
    }

    // ---------------------------------------------------------------- time

    static LocalDateTime parseTime(String text) {
        String t = text == null ? "" : text.trim().replace('/', '-').replace('T', ' ');
        try {
            if (t.length() == 10)
                return LocalDate.parse(t, DAY).atStartOfDay();
            if (t.length() == 16)
                t = t + ":00";
            return LocalDateTime.parse(t.length() > 19 ? t.substring(0, 19) : t, TIME);
        } catch (Exception e) {
            return null;
        }
    }

    static String day(LocalDateTime t) {
        return t.toLocalDate().format(DAY);
    }

    static String time(LocalDateTime t) {
        return t.format(TIME);
    }

    // ---------------------------------------------------------------- items

    private static Object add(Call c) throws Call.Biz {
        Store.Member m = c.member();
        LocalDateTime start = parseTime(c.need("startTime", "请选择开始时间"));
        if (start == null)
            throw new Call.Biz("0002", "开始时间格式不正确");
        if (c.has("endTime") && (parseTime(c.str("endTime")) == null || parseTime(c.str("endTime")).isBefore(start)))
            throw new Call.Biz("0002", "结束时间不能早于开始时间");
        JsonObject item = Json.obj("journeySerialNo", c.store.next(), "journeyType", c.has("journeyType") ? c.str("journeyType") : "5",
                "journeyStatus", "0", "handleStatus", "0", "finishFlag", "0", "feedbackFlag", "N", "fullDayFlag", "0", "source", "0");
        Json.merge(item, c.body, "journeySubType", "startTime", "endTime", "fullDayFlag", "desc", "mapName", "mapAddress",
                "journeyItemMap", "notifyTime", "notifyTimeDesc", "source", "sourceId", "voiceSecond");
        item.add("files", files(c, Json.arrOf(c.body, "files")));
        item.addProperty("folderSerialNo", folder(c, m, start));
        item.addProperty("_created", c.store.next());
        m.trips.put(Json.str(item, "journeySerialNo"), item);
        AccountServices.addPoints(c, m, "addTrip", "添加行程");
        JsonObject added = Json.obj("journeySerialNo", Json.str(item, "journeySerialNo"),
                "folderSerialNo", Json.str(item, "folderSerialNo"), "orderItems", new JsonArray());
        return Json.obj("journeyItems", Json.arr(List.of(added)));
    }

    private static final List<String> BOOKED = List.of("flight", "hotel", "train");

    /**
     * The booked item (journeyType 0; subtype 0 flight, 1 hotel, 2 train) that an order files, at
     * the order's times (a hotel's from 14:00 to 12:00 of the day it leaves), unpaid: its card
     * links the order page and the cashier.
     */
    static String booked(Call c, Store.Member m, JsonObject order) {
        String product = Json.str(order, "productType");
        int type = BOOKED.indexOf(product);
        boolean hotel = type == 1;
        LocalDateTime start = hotel ? parseTime(Json.str(order, "gtmOccupancy")).withHour(14) : parseTime(Json.str(order, "departTime"));
        LocalDateTime end = hotel ? parseTime(Json.str(order, "gtmLeave")).withHour(12) : parseTime(Json.str(order, "arriveTime"));
        String serial = c.store.next();
        JsonObject item = Json.obj("journeySerialNo", serial, "folderSerialNo", "", "journeyType", "0",
                "journeySubType", String.valueOf(type), "journeyStatus", "0", "handleStatus", "0", "finishFlag", "0",
                "feedbackFlag", "N", "fullDayFlag", "0", "startTime", time(start), "endTime", time(end),
                "desc", hotel ? Json.str(order, "hotelName") : Json.str(order, "goodsDesc"),
                "startDesc", Json.str(order, hotel ? "hotelName" : "departStationName"), "endDesc", Json.str(order, "arriveStationName"),
                "trafficNo", Json.str(order, "trafficNumber"), "airways", type == 0 ? InfoServices.airline(c, Json.str(order, "trafficNumber")) : "",
                "source", "0", "payStatus", "0", "journeyOrderURL", Json.str(order, "orderDetailUrl"),
                "journeyOrderPayURL", "tcbiz://payment/gotoPay?payType=" + (type + 1) + "&orderSerialNo=" + Json.str(order, "orderSerialNo")
                        + "&journeySerialNo=" + serial + "&journeyFolderSerialNo=",
                "files", new JsonArray(), "_created", c.store.next());
        if (type == 0)
            item.add("simpleResultFlight", Json.obj("flightDynamicUrl", Json.str(order, "flightDynamicUrl")));
        if (hotel)
            item.add("simpleResultHotel", Json.obj("hotelAddress", Json.str(order, "hotelAddress"), "resourceGPSInfos",
                    Json.arr(List.of(Json.obj("type", "1", "lat", Json.str(order, "lat"), "lon", Json.str(order, "lon"))))));
        m.trips.put(serial, item);
        order.addProperty("_journey", serial);
        return serial;
    }

    /** The files of a body: each gets a serial, a type (1 voice, 2 image) and the voice text sent. */
    private static JsonArray files(Call c, JsonArray sent) {
        JsonArray out = new JsonArray();
        for (JsonObject f : Json.objects(sent)) {
            JsonObject file = f.deepCopy();
            String url = Json.str(file, "fileUrl").toLowerCase();
            if (!Json.has(file, "fileSerialNo"))
                file.addProperty("fileSerialNo", c.store.next());
            if (!Json.has(file, "fileType"))
                file.addProperty("fileType", url.endsWith(".wav") || url.endsWith(".amr") || c.has("voiceDesc") ? "1" : "2");
            if ("1".equals(Json.str(file, "fileType"))) {
                if (!Json.has(file, "voiceDesc") && c.has("voiceDesc"))
                    file.addProperty("voiceDesc", c.str("voiceDesc"));
                if (!Json.has(file, "voiceSecond") && c.has("voiceSecond"))
                    file.addProperty("voiceSecond", c.str("voiceSecond"));
            } else if (!Json.has(file, "compressFileUrl")) {
                file.addProperty("compressFileUrl", Json.str(file, "fileUrl"));
            }
            out.add(file);
        }
        return out;
    }

    /** The folder the body names: an existing serial, or a new folder for a name; "" for none. */
    private static String folder(Call c, Store.Member m, LocalDateTime start) {
        String serial = c.str("folderSerialNo");
        if (!serial.isEmpty() && !"0".equals(serial)) {
            if (!m.folders.containsKey(serial))
                m.folders.put(serial, Json.obj("folderSerialNo", serial, "folderName", c.str("folderName"),
                        "journeyDate", day(start), "mailFlag", "0"));
            return serial;
        }
        if (!c.has("folderName"))
            return "";
        for (JsonObject f : m.folders.values())
            if (Json.str(f, "folderName").equals(c.str("folderName")))
                return Json.str(f, "folderSerialNo");
        serial = c.store.next();
        m.folders.put(serial, Json.obj("folderSerialNo", serial, "folderName", c.str("folderName"),
                "journeyDate", day(start), "mailFlag", "0"));
        return serial;
    }

    private static JsonObject item(Call c) throws Call.Biz {
        JsonObject item = c.member().trips.get(c.need("journeySerialNo", "缺少行程编号"));
        if (item == null)
            throw new Call.Biz("0001", "行程不存在或已删除");
        return item;
    }

    /** The item as the app gets it, without the stand-in's own fields. */
    static JsonObject view(JsonObject item) {
        JsonObject v = new JsonObject();
        for (Map.Entry<String, com.google.mytcjson.JsonElement> e : item.entrySet())
            if (!e.getKey().startsWith("_"))
                v.add(e.getKey(), e.getValue().deepCopy());
        return v;
    }

    static boolean done(JsonObject item) {
        return "1".equals(Json.str(item, "finishFlag"));
    }

    static boolean cancelled(JsonObject item) {
        return CANCELLED.equals(Json.str(item, "journeyStatus"));
    }

    private static boolean inScene(JsonObject item, String scene) {
        switch (scene) {
            case "0":
                return !done(item) && !cancelled(item);
            case "1":
                return done(item) && !cancelled(item);
            case "2":
                return cancelled(item);
            default:
                return true;
        }
    }

    private static final Comparator<JsonObject> BY_START = Comparator
            .comparing((JsonObject i) -> Json.str(i, "startTime"))
            .thenComparing(i -> Long.parseLong(Json.str(i, "_created")));

    private static Object query(Call c) throws Call.Biz {
        Store.Member m = c.member();
        String scene = c.has("queryScene") ? c.str("queryScene") : "3";
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject i : m.trips.values())
            if (inScene(i, scene))
                items.add(i);
        // To-do runs from the earliest; done, cancelled and all from the latest.
        items.sort("0".equals(scene) ? BY_START : BY_START.reversed());
        if (c.has("page") && c.has("pageSize")) {
            int size = Math.max(1, Integer.parseInt(c.str("pageSize")));
            int from = Math.max(0, Integer.parseInt(c.str("page")) - 1) * size;
            items = from >= items.size() ? new ArrayList<>() : items.subList(from, Math.min(items.size(), from + size));
        }
        String today = LocalDate.now().format(DAY);
        Map<String, List<JsonObject>> byDay = new LinkedHashMap<>();
        Map<String, List<JsonObject>> byFolder = new LinkedHashMap<>();
        for (JsonObject i : items) {
            LocalDateTime start = parseTime(Json.str(i, "startTime"));
            byDay.computeIfAbsent(start == null ? today : day(start), k -> new ArrayList<>()).add(view(i));
            if (Json.has(i, "folderSerialNo"))
                byFolder.computeIfAbsent(Json.str(i, "folderSerialNo"), k -> new ArrayList<>()).add(view(i));
        }
        JsonArray groups = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> g : byDay.entrySet()) {
            DayOfWeek dow = LocalDate.parse(g.getKey(), DAY).getDayOfWeek();
            groups.add(Json.obj("groupDate", g.getKey(), "todayFlag", g.getKey().equals(today) ? "1" : "0",
                    "groupDay", WEEKDAYS[dow.getValue() - 1], "journeyItems", g.getValue()));
        }
        JsonArray folders = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> f : byFolder.entrySet()) {
            JsonObject folder = m.folders.containsKey(f.getKey()) ? m.folders.get(f.getKey()).deepCopy()
                    : Json.obj("folderSerialNo", f.getKey());
            folder.add("journeyItems", Json.arr(f.getValue()));
            folders.add(folder);
        }
        // The app reads totalSize as the size of this page (a full page of 20 means more may follow).
        return Json.obj("totalSize", items.size(), "journeyGroups", groups, "journeyFolders", folders);
    }

    /** Items of a date range, listed under every day of the range they cover. */
    private static Object simpleQuery(Call c) throws Call.Biz {
        Store.Member m = c.member();
        LocalDateTime from = parseTime(c.need("startDate", "缺少开始日期"));
        LocalDateTime to = parseTime(c.need("endDate", "缺少结束日期"));
        if (from == null || to == null)
            throw new Call.Biz("0002", "日期格式不正确");
        List<JsonObject> items = new ArrayList<>(m.trips.values());
        items.sort(BY_START);
        Map<LocalDate, List<JsonObject>> byDay = new java.util.TreeMap<>();
        for (JsonObject i : items) {
            LocalDateTime start = parseTime(Json.str(i, "startTime"));
            if (start == null || cancelled(i))
                continue;
            LocalDateTime end = parseTime(Json.str(i, "endTime"));
            LocalDate last = end == null || end.isBefore(start) ? start.toLocalDate() : end.toLocalDate();
            LocalDate d = start.toLocalDate().isBefore(from.toLocalDate()) ? from.toLocalDate() : start.toLocalDate();
            for (; !d.isAfter(last) && !d.isAfter(to.toLocalDate()); d = d.plusDays(1))
                byDay.computeIfAbsent(d, k -> new ArrayList<>()).add(view(i));
        }
        JsonArray groups = new JsonArray();
        for (Map.Entry<LocalDate, List<JsonObject>> g : byDay.entrySet())
            groups.add(Json.obj("groupDate", g.getKey().format(DAY), "journeyItems", g.getValue()));
        return Json.obj("journeyDayGroups", groups);
    }

    private static Object update(Call c) throws Call.Biz {
        Store.Member m = c.member();
        JsonObject item = item(c);
        LocalDateTime start = parseTime(c.has("startTime") ? c.str("startTime") : Json.str(item, "startTime"));
        LocalDateTime end = parseTime(c.has("endTime") ? c.str("endTime") : Json.str(item, "endTime"));
        if (start == null)
            throw new Call.Biz("0002", "开始时间格式不正确");
        if (end != null && end.isBefore(start))
            throw new Call.Biz("0002", "结束时间不能早于开始时间");
        Json.merge(item, c.body, "startTime", "endTime", "fullDayFlag", "desc", "feedbackFlag", "mapName", "mapAddress",
                "journeyItemMap", "notifyTime", "notifyTimeDesc");
        if (c.body.has("files"))
            item.add("files", files(c, Json.arrOf(c.body, "files")));
        if (c.has("voiceDesc"))
            for (JsonObject f : Json.objects(Json.arrOf(item, "files")))
                if ("1".equals(Json.str(f, "fileType")))
                    f.addProperty("voiceDesc", c.str("voiceDesc"));
        // fileList names files taken out of the item
        for (JsonObject gone : Json.objects(Json.arrOf(c.body, "fileList"))) {
            JsonArray kept = new JsonArray();
            for (JsonObject f : Json.objects(Json.arrOf(item, "files")))
                if (!(Json.has(gone, "fileSerialNo") ? Json.str(gone, "fileSerialNo").equals(Json.str(f, "fileSerialNo"))
                        : Json.str(gone, "fileUrl").equals(Json.str(f, "fileUrl"))))
                    kept.add(f);
            item.add("files", kept);
        }
        if (c.has("folderSerialNo") || c.has("folderName"))
            item.addProperty("folderSerialNo", folder(c, m, start));
        String finish = c.str("finishFlag");
        if (finish.equalsIgnoreCase("Y") || finish.equals("1"))
            item.addProperty("finishFlag", "1");
        else if (finish.equalsIgnoreCase("N") || finish.equals("0"))
            item.addProperty("finishFlag", "0");
        return Json.obj("folderSerialNo", Json.str(item, "folderSerialNo"));
    }

    private static Object delete(Call c) throws Call.Biz {
        JsonObject item = item(c);
        c.member().trips.remove(Json.str(item, "journeySerialNo"));
        return null;
    }

    private static Object count(Call c) throws Call.Biz {
        int ongoing = 0, finish = 0, cancel = 0;
        for (JsonObject i : c.member().trips.values()) {
            if (cancelled(i))
                cancel++;
            else if (done(i))
                finish++;
            else
                ongoing++;
        }
        return Json.obj("ongoingCount", ongoing, "finishCount", finish, "cancelCount", cancel);
    }

    private static Object upload(Call c) throws Call.Biz {
        String url = AccountServices.upload(c, c.has("fileName") ? c.str("fileName") : "file", c.need("base64Code", "文件内容为空"));
        return Json.obj("fileUrl", url);
    }

    /** The web pages' upload: several base64 pictures at once. */
    private static Object uploadImages(Call c) throws Call.Biz {
        List<JsonObject> urls = new ArrayList<>();
        for (JsonObject pic : Json.objects(Json.arrOf(c.body, "picUploadList"))) {
            String name = Json.has(pic, "imgName") ? Json.str(pic, "imgName") : "image." + (Json.has(pic, "imgExt") ? Json.str(pic, "imgExt") : "jpg");
            urls.add(Json.obj("imgUrl", AccountServices.upload(c, name, Json.str(pic, "imgStream"))));
        }
        if (urls.isEmpty())
            throw new Call.Biz("0002", "没有要上传的图片");
        return Json.obj("uploadImageList", urls, "uploadType", c.str("uploadType"), "memberId", c.memberId());
    }

    // ---------------------------------------------------------------- SMS import

    private static final Pattern FLIGHT_NO = Pattern.compile("(?<![A-Z0-9])((?=[A-Z0-9]{2}\\d)(?:[A-Z]{2}|[A-Z]\\d|\\d[A-Z])\\d{3,4})(?![0-9])");
    private static final Pattern TRAIN_NO = Pattern.compile("(?<![A-Z0-9])([GDCZTKY]\\d{1,4})(?![0-9])");
    private static final Pattern FULL_DATE = Pattern.compile("(\\d{4})\\s*[-/.年]\\s*(\\d{1,2})\\s*[-/.月]\\s*(\\d{1,2})");
    private static final Pattern SHORT_DATE = Pattern.compile("(\\d{1,2})\\s*月\\s*(\\d{1,2})\\s*日");
    private static final Pattern CLOCK = Pattern.compile("(?<!\\d)([01]?\\d|2[0-3])[:：]([0-5]\\d)(?!\\d)");

    /** Finds a flight or train, its date, times and cities in a booking message and adds the trip. */
    private static Object smsImport(Call c) throws Call.Biz {
        Store.Member m = c.member();
        String sms = c.need("sms", "短信内容为空").toUpperCase();
        String sourceId = StubServer.md5(sms);
        for (JsonObject i : m.trips.values())
            if (sourceId.equals(Json.str(i, "sourceId")))
                return smsAnswer(i);
        Matcher flight = FLIGHT_NO.matcher(sms);
        Matcher train = TRAIN_NO.matcher(sms);
        boolean isFlight = flight.find();
        String trafficNo = isFlight ? flight.group(1) : train.find() ? train.group(1) : null;
        LocalDate date = null;
        Matcher d = FULL_DATE.matcher(sms);
        if (d.find()) {
            date = LocalDate.of(Integer.parseInt(d.group(1)), Integer.parseInt(d.group(2)), Integer.parseInt(d.group(3)));
        } else if ((d = SHORT_DATE.matcher(sms)).find()) {
            date = LocalDate.of(LocalDate.now().getYear(), Integer.parseInt(d.group(1)), Integer.parseInt(d.group(2)));
            if (date.isBefore(LocalDate.now().minusDays(1)))
                date = date.plusYears(1);
        }
        List<String> cities = InfoServices.citiesIn(c, sms);
        if (trafficNo == null || date == null || cities.isEmpty())
            throw new Call.Biz("0001", "未在短信中找到行程信息");
        List<String> clocks = new ArrayList<>();
        for (Matcher t = CLOCK.matcher(sms); t.find(); )
            clocks.add(String.format("%02d:%s:00", Integer.parseInt(t.group(1)), t.group(2)));
        LocalDateTime start = parseTime(date.format(DAY) + " " + (clocks.isEmpty() ? "00:00:00" : clocks.get(0)));
        LocalDateTime end = clocks.size() > 1 ? parseTime(date.format(DAY) + " " + clocks.get(1)) : null;
        if (end != null && end.isBefore(start))
            end = end.plusDays(1);
        String from = cities.get(0), to = cities.size() > 1 ? cities.get(1) : "";
        JsonObject item = Json.obj("journeySerialNo", c.store.next(), "folderSerialNo", "", "journeyType", "2",
                "journeySubType", isFlight ? "0" : "2", "journeyStatus", "0", "handleStatus", "0", "finishFlag", "0",
                "feedbackFlag", "0", "fullDayFlag", clocks.isEmpty() ? "1" : "0", "startTime", time(start),
                "endTime", end == null ? null : time(end), "startDesc", from, "endDesc", to, "trafficNo", trafficNo,
                "airways", isFlight ? InfoServices.airline(c, trafficNo) : null,
                "desc", trafficNo + " " + from + (to.isEmpty() ? "" : "-" + to), "source", "2", "sourceId", sourceId,
                "files", new JsonArray(), "_created", c.store.next());
        m.trips.put(Json.str(item, "journeySerialNo"), item);
        return smsAnswer(item);
    }

    private static Object smsAnswer(JsonObject item) {
        JsonObject j = Json.obj("journeySerialNo", Json.str(item, "journeySerialNo"), "folderSerialNo", Json.str(item, "folderSerialNo"),
                "orderItems", Json.obj("orderSerialNo", "", "itemSerialNo", ""));
        return Json.obj("journeyItems", Json.arr(List.of(j)));
    }

    // ---------------------------------------------------------------- checklist

    private static Store.Member listOwner(Call c, String serial) throws Call.Biz {
        String id = c.memberId();
        Store.Member m = id.isEmpty() ? null : c.store.member(id);
        if (m == null || !m.checklist.containsKey(serial))
            m = c.store.checklistOwner(serial);
        if (m == null)
            throw new Call.Biz("0001", "清单项不存在: " + serial);
        return m;
    }

    private static Object listAdd(Call c) throws Call.Biz {
        List<JsonObject> sent = Json.objects(Json.arrOf(c.body, "journeyListItems"));
        if (sent.isEmpty())
            throw new Call.Biz("0002", "请选择清单");
        List<String> serials = new ArrayList<>();
        for (JsonObject s : sent) {
            String memberId = Json.has(s, "memberId") ? Json.str(s, "memberId") : c.memberId();
            if (memberId.isEmpty())
                throw new Call.Biz("0002", "请先登录");
            if (!Json.has(s, "listItemDesc"))
                throw new Call.Biz("0002", "清单内容为空");
            String serial = c.store.next();
            c.store.member(memberId).checklist.put(serial, Json.obj("listItemSerialNo", serial,
                    "libraryItemSerialNo", Json.str(s, "libraryItemSerialNo"), "journeySerialNo", Json.str(s, "journeySerialNo"),
                    "memberId", memberId, "finishFlag", "0", "listItemDesc", Json.str(s, "listItemDesc")));
            serials.add(serial);
        }
        return Json.obj("journeyListItemSerialNos", serials);
    }

    private static Object listUpdate(Call c) throws Call.Biz {
        List<JsonObject> sent = Json.objects(Json.arrOf(c.body, "journeyListItemUpdates"));
        List<JsonObject> updated = new ArrayList<>();
        for (JsonObject s : sent) {
            String serial = Json.str(s, "listItemSerialNo");
            JsonObject item = listOwner(c, serial).checklist.get(serial);
            Json.merge(item, s, "finishFlag", "listItemDesc");
            updated.add(item.deepCopy());
        }
        return Json.obj("journeyListItemResults", updated);
    }

    private static Object listDelete(Call c) throws Call.Biz {
        List<String> serials = Json.strings(Json.arrOf(c.body, "listItemSerialNos"));
        if (serials.isEmpty())
            throw new Call.Biz("0002", "请选择要删除的清单");
        Store.Member owner = null;
        for (String serial : serials)
            owner = listOwner(c, serial);
        for (String serial : serials)
            listOwner(c, serial).checklist.remove(serial);
        return Json.obj("journeyListItemResults", new ArrayList<>(owner.checklist.values()));
    }

    private static Object listQuery(Call c) throws Call.Biz {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject i : c.member().checklist.values())
            if (!c.has("journeySerialNo") || !Json.has(i, "journeySerialNo")
                    || c.str("journeySerialNo").equals(Json.str(i, "journeySerialNo")))
                items.add(i.deepCopy());
        return Json.obj("journeyListItemResults", items);
    }

    private static Object library(Call c) throws Call.Biz {
        String memberId = c.memberId();
        JsonArray categories = c.data.arr("journeylist.json");
        for (JsonObject cat : Json.objects(categories)) {
            cat.addProperty("memberId", memberId);
            for (JsonObject item : Json.objects(Json.arrOf(cat, "journeyListLibraryItemResults")))
                item.addProperty("memberId", memberId);
        }
        return Json.obj("journeyListLibraryCategoryResults", categories);
    }
}
