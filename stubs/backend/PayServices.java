// Stand-in for the app's backend (not served): orders, pay headers, packs and the cashier. Payment is
// a plain stand-in: every way to pay answers unpaid; only StubServer.markOrderPaid (a test's own
// call) marks an order paid.
package backend;

import com.google.mytcjson.JsonArray;
import com.google.mytcjson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * An order is made from what no request carries (the product's entry in payment.json) and, for a
 * flight, hotel or train, from its booking page's fields; it stays payable for the settings'
 * payMinutes. A pack joins order items; the cashier screens then pay the pack's serial as their
 * orderId.
 */
final class PayServices {
    /** The same setting as the app's Keystore.DATA_KEY: card numbers arrive AES-encrypted with it. */
    private static final String DATA_KEY = "tcbiz-data-key01";
    private static final String CARD = "cashier/JinfuBankCard.ashx";
    private static final String CARD_PAY = "cashier/JinFuCardPay/JinFuCardPaymentHandler.ashx";
    private static final String UNPAID = "支付未完成（支付替身不扣款）";

    private PayServices() {
    }

    static void register(StubServer s) {
        for (String product : Arrays.asList("flight", "hotel", "train", "privilege", "post")) {
            s.on("journeyinterlayer/" + product, "createOrder", c -> createOrder(c, product));
            s.on("journeyinterlayer/" + product, "queryPayHeaderInfo", c -> payHeader(c, product));
        }
        s.on("journeyinterlayer/post", "simpleQueryOrder", PayServices::hasReimbursable);
        s.on("journeyinterlayer/journeypayment", "pack", PayServices::pack);
        s.on("payment/General/GeneralHandler.ashx", "GetPayNotice", PayServices::payTypes);
        s.on("payment/AliPay/AliPaymentHandler.ashx", "AliSecurePay", PayServices::unpaid);
        s.on("payment/WeixinPay/WeixinPaymentHandler.ashx", "WeixinPay", PayServices::unpaid);
        s.on(CARD, "bindlist", PayServices::bindList);
        s.on(CARD, "canbind", PayServices::canBind);
        s.on(CARD, "bind", PayServices::bind);
        s.on(CARD, "sendsms", PayServices::resendCode);
        s.on(CARD, "sendpaysms", PayServices::resendCode);
        s.on(CARD, "bindverify", PayServices::bindVerify);
        s.on(CARD, "unbind", PayServices::unbind);
        s.on(CARD, "getidlist", c -> Json.obj("idTypeList", Json.arrOf(payment(c), "idTypes")));
        s.on(CARD, "getotherinfo", c -> payment(c).getAsJsonObject("otherInfo"));
        s.on(CARD, "supportlistwithpy", PayServices::banks);
        s.on(CARD_PAY, "jinfucardpay", PayServices::cardPay);
        s.on(CARD_PAY, "confirmpay", PayServices::confirmPay);
    }

    private static JsonObject payment(Call c) {
        return c.data.obj("payment.json");
    }

    // ---------------------------------------------------------------- orders

    private static Object createOrder(Call c, String product) throws Call.Biz {
        Store.Member m = c.member();
        JsonObject template = Json.objOf(Json.objOf(payment(c), "products"), product);
        String serial = c.store.next();
        JsonObject order = template.deepCopy();
        order.addProperty("orderSerialNo", serial);
        order.addProperty("orderId", "O" + serial);
        order.addProperty("productType", product);
        order.addProperty("_memberId", m.memberId);
        order.addProperty("_created", String.valueOf(new Date().getTime()));
        order.addProperty("_paid", "0");
        if (isTrip(order))
            booking(c, order);
        if ("post".equals(product)) {
            // Mailing the invoices of the member's paid trips.
            double total = 0;
            int count = 0;
            for (JsonObject o : c.store.orders.values())
                if (m.memberId.equals(Json.str(o, "_memberId")) && paid(o) && isTrip(o)) {
                    total += Double.parseDouble(Json.str(o, "totalAmount"));
                    count++;
                }
            order.addProperty("invoiceTotalAmount", String.format("%.2f", total));
            order.addProperty("countItem", String.valueOf(count));
        }
        order.add("itemList", Json.arr(List.of(Json.obj("orderItemSerialNo", c.store.next(), "itemPayMoney", Json.str(order, "totalAmount")))));
        c.store.orders.put(serial, order);
        String journey = isTrip(order) ? TripServices.booked(c, m, order) : "";
        return Json.obj("orderSerialNo", serial, "journeySerialNo", journey, "journeyFolderSerialNo", "");
    }

    /** The fields of a booking page that an order keeps, named as the pay header names them. */
    private static final String[] BOOKING = {"trafficNumber", "departCityCode", "departCityName", "arriveCityCode",
            "arriveCityName", "departStationCode", "departStationName", "arriveStationCode", "arriveStationName",
            "takeoffTerminal", "arriveTerminal", "hotelName", "hotelAddress", "lat", "lon", "countRoom"};

    /**
     * A booking's fields, amount and times as its page sends them: departTime and arriveTime as
     * date-times ("yyyy-MM-dd HH:mm:ss"), a hotel's gtmOccupancy and gtmLeave as days.
     */
    private static void booking(Call c, JsonObject order) throws Call.Biz {
        Json.merge(order, c.body, BOOKING);
        order.addProperty("totalAmount", c.need("totalAmount", "缺少订单金额"));
        boolean hotel = "hotel".equals(Json.str(order, "productType"));
        String from = hotel ? "gtmOccupancy" : "departTime", to = hotel ? "gtmLeave" : "arriveTime";
        LocalDateTime start = TripServices.parseTime(c.need(from, "缺少行程时间")), end = TripServices.parseTime(c.need(to, "缺少行程时间"));
        if (start == null || end == null || !end.isAfter(start))
            throw new Call.Biz("0002", "行程时间不正确");
        order.addProperty(from, hotel ? TripServices.day(start) : TripServices.time(start));
        order.addProperty(to, hotel ? TripServices.day(end) : TripServices.time(end));
        String no = Json.str(order, "trafficNumber");
        long nights = ChronoUnit.DAYS.between(start.toLocalDate(), end.toLocalDate());
        order.addProperty("goodsDesc", hotel ? Json.str(order, "hotelName") + " " + nights + "晚"
                : Json.str(order, "departCityName") + "-" + Json.str(order, "arriveCityName") + " " + no);
        if (hotel)
            order.addProperty("countNight", String.valueOf(nights));
        if (Json.has(order, "flightDynamicUrl"))
            order.addProperty("flightDynamicUrl", Json.str(order, "flightDynamicUrl") + no);
    }

    private static boolean paid(JsonObject order) {
        return "1".equals(Json.str(order, "_paid"));
    }

    private static boolean isTrip(JsonObject order) {
        return Arrays.asList("flight", "hotel", "train").contains(Json.str(order, "productType"));
    }

    /** The member's unpaid order (or pack) named by serial, still within its time to pay. */
    private static List<JsonObject> payable(Call c, String serial) throws Call.Biz {
        List<JsonObject> orders = new ArrayList<>();
        JsonObject pack = c.store.packs.get(serial);
        if (pack != null) {
            for (String s : Json.strings(Json.arrOf(pack, "orders")))
                orders.add(c.store.orders.get(s));
        } else {
            for (JsonObject o : c.store.orders.values())
                if (serial.equals(Json.str(o, "orderSerialNo")) || serial.equals(Json.str(o, "orderId")))
                    orders.add(o);
        }
        if (orders.isEmpty())
            throw new Call.Biz("0001", "订单不存在");
        for (JsonObject o : orders) {
            if (paid(o))
                throw new Call.Biz("0001", "订单已支付");
            if (secondsLeft(c, o) <= 0)
                throw new Call.Biz("0001", "订单已超过支付时间");
        }
        return orders;
    }

    private static long secondsLeft(Call c, JsonObject order) {
        long minutes = Long.parseLong(Json.str(c.data.obj("settings.json"), "payMinutes"));
        return (Long.parseLong(Json.str(order, "_created")) + minutes * 60000 - new Date().getTime()) / 1000;
    }

    private static Object payHeader(Call c, String product) throws Call.Biz {
        String serial = c.need("orderSerialNo", "缺少订单号");
        JsonObject order = payable(c, serial).get(0);
        if (!product.equals(Json.str(order, "productType")))
            throw new Call.Biz("0001", "订单不存在");
        JsonObject head = TripServices.view(order);
        head.addProperty("countDownSeconds", String.valueOf(secondsLeft(c, order)));
        return head;
    }

    private static Object hasReimbursable(Call c) throws Call.Biz {
        Store.Member m = c.member();
        for (JsonObject o : c.store.orders.values())
            if (m.memberId.equals(Json.str(o, "_memberId")) && isTrip(o))
                return Json.obj("hasContent", "true");
        return Json.obj("hasContent", "false");
    }

    private static Object pack(Call c) throws Call.Biz {
        List<JsonObject> items = Json.objects(Json.arrOf(c.body, "items"));
        if (items.isEmpty())
            throw new Call.Biz("0002", "没有可支付的项目");
        JsonArray orders = new JsonArray();
        double total = 0;
        for (JsonObject item : items) {
            JsonObject order = null;
            for (JsonObject o : c.store.orders.values())
                for (JsonObject i : Json.objects(Json.arrOf(o, "itemList")))
                    if (Json.str(i, "orderItemSerialNo").equals(Json.str(item, "orderItemSerialNo")))
                        order = o;
            if (order == null)
                throw new Call.Biz("0001", "订单项不存在");
            payable(c, Json.str(order, "orderSerialNo"));
            orders.add(Json.str(order, "orderSerialNo"));
            total += Double.parseDouble(Json.str(item, "itemPayMoney").isEmpty() ? "0" : Json.str(item, "itemPayMoney"));
        }
        String serial = "P" + c.store.next();
        c.store.packs.put(serial, Json.obj("orders", orders, "totalAmount", String.format("%.2f", total)));
        return Json.obj("packSerialNo", serial, "flag", "1");
    }

    /** Marks the order, or every order of a pack, paid. */
    static boolean markPaid(Store store, String serial) {
        List<JsonObject> orders = new ArrayList<>();
        JsonObject pack = store.packs.get(serial);
        if (pack != null)
            for (String s : Json.strings(Json.arrOf(pack, "orders")))
                orders.add(store.orders.get(s));
        for (JsonObject o : store.orders.values())
            if (serial.equals(Json.str(o, "orderSerialNo")) || serial.equals(Json.str(o, "orderId")))
                orders.add(o);
        for (JsonObject o : orders) {
            if (!paid(o))
                store.member(Json.str(o, "_memberId")).redPackets.add(Json.obj("serialNo", store.next(),
                        "source", "支付返现红包", "gmtCreate", Store.now()));
            o.addProperty("_paid", "1");
            o.addProperty("payTime", Store.now());
            JsonObject trip = store.member(Json.str(o, "_memberId")).trips.get(Json.str(o, "_journey"));
            if (trip != null) {
                trip.addProperty("payStatus", "1");
                trip.remove("journeyOrderPayURL");
            }
        }
        return !orders.isEmpty();
    }

    static boolean hasPaid(Store store, String memberId, String product) {
        for (JsonObject o : store.orders.values())
            if (memberId.equals(Json.str(o, "_memberId")) && product.equals(Json.str(o, "productType")) && paid(o))
                return true;
        return false;
    }

    // ---------------------------------------------------------------- cashier

    private static String orderOf(Call c) throws Call.Biz {
        String serial = c.has("orderId") ? c.str("orderId") : c.str("orderSerialId");
        if (serial.isEmpty())
            throw new Call.Biz("0002", "缺少订单号");
        return serial;
    }

    /** The paying member: the cashier sends tcbMemberId (never memberId), else the session's member. */
    private static Store.Member payer(Call c) throws Call.Biz {
        return c.has("tcbMemberId") ? c.store.member(c.str("tcbMemberId")) : c.member();
    }

    /** serial, once it names the payer's own payable order (or pack). */
    private static String payersOrder(Call c, Store.Member m, String serial) throws Call.Biz {
        for (JsonObject o : payable(c, serial))
            if (!m.memberId.equals(Json.str(o, "_memberId")))
                throw new Call.Biz("0001", "订单不存在");
        return serial;
    }

    private static Object payTypes(Call c) throws Call.Biz {
        payersOrder(c, payer(c), orderOf(c));
        JsonObject p = payment(c);
        return Json.obj("defaultCheckedPayType", Json.str(p, "defaultPayType"), "isShowNotice", "0", "isShowll", "0",
                "payTypeList", Json.arrOf(p, "payTypes"), "useCvv2", "1",
                "jfCardBalance", Json.obj("canLifan", "0", "couponAmount", "", "waitMiSecound", "0"));
    }

    private static Object unpaid(Call c) throws Call.Biz {
        payable(c, orderOf(c));
        throw new Call.Biz("2001", UNPAID);
    }

    /** A card number as sent: AES/CBC with DATA_KEY (IV first, Base64), or plain digits. */
    static String cardNo(String sent) throws Call.Biz {
        String s = sent.replace(" ", "");
        if (s.matches("\\d{12,19}"))
            return s;
        try {
            byte[] all = Base64.getMimeDecoder().decode(s);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(DATA_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(Arrays.copyOf(all, 16)));
            return new String(cipher.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8).replace(" ", "");
        } catch (Exception e) {
            throw new Call.Biz("0002", "卡号无法识别");
        }
    }

    static boolean luhn(String no) {
        int sum = 0;
        for (int i = 0; i < no.length(); i++) {
            int d = no.charAt(no.length() - 1 - i) - '0';
            if (i % 2 == 1 && (d *= 2) > 9)
                d -= 9;
            sum += d;
        }
        return no.length() >= 12 && sum % 10 == 0;
    }

    private static JsonObject bankOf(Call c, String no) {
        for (JsonObject bank : Json.objects(Json.arrOf(payment(c), "banks")))
            for (JsonObject bin : Json.objects(Json.arrOf(bank, "bins")))
                if (no.startsWith(Json.str(bin, "prefix"))) {
                    JsonObject b = bank.deepCopy();
                    b.addProperty("cardType", Json.str(bin, "cardType"));
                    return b;
                }
        return null;
    }

    private static JsonObject boundCard(Store.Member m, String no) {
        for (JsonObject card : m.cards.values())
            if (no.equals(Json.str(card, "_cardNo")))
                return card;
        return null;
    }

    private static Object canBind(Call c) throws Call.Biz {
        Store.Member m = payer(c);
        String no = cardNo(c.need("cardNo", "请输入卡号"));
        if (!luhn(no))
            return Json.obj("state", "0", "stateDesc", "卡号不正确，请核对后重新输入");
        JsonObject bank = bankOf(c, no);
        if (bank == null)
            return Json.obj("state", "1", "stateDesc", "暂不支持该银行的卡");
        JsonObject bound = boundCard(m, no);
        if (bound != null)
            return Json.obj("state", "2", "stateDesc", "该银行卡已绑定过", "bindCradCode", Json.str(bound, "bindCradCode"),
                    "mobile", Json.str(bound, "mobile"), "cardType", Json.str(bound, "cardTypeInfo"));
        return Json.obj("state", "3", "cardType", Json.str(bank, "cardType"), "bankName", Json.str(bank, "bankName"),
                "bankCode", Json.str(bank, "bankCode"), "cardNo", no, "noticeText", Json.str(payment(c), "bindNotice"));
    }

    private static Object bind(Call c) throws Call.Biz {
        Store.Member m = c.member();
        String no = cardNo(c.need("cardNo", "请输入卡号"));
        JsonObject bank = bankOf(c, no);
        if (!luhn(no) || bank == null)
            throw new Call.Biz("0002", "卡号不正确或暂不支持该银行");
        if (boundCard(m, no) != null)
            return Json.obj("actionType", "3");
        c.need("cardHolderName", "请填写持卡人姓名");
        c.need("cardHolderId", "请填写证件号码");
        String mobile = AccountServices.mobile(c);
        if ("2".equals(bank.get("cardType").getAsString()) && (!c.str("cvv2").matches("\\d{3}") || !c.has("expiredDate")))
            throw new Call.Biz("0002", "请填写信用卡有效期和安全码");
        String serialId = c.store.next();
        JsonObject step = Json.obj("kind", "bind", "memberId", m.memberId, "mobile", mobile, "cardNo", no,
                "holder", c.str("cardHolderName"), "bank", bank);
        c.store.cardSteps.put(serialId, step);
        sendCode(serialId, step);
        return Json.obj("serialId", serialId, "actionType", "1");
    }

    private static JsonObject step(Call c, String serialId) throws Call.Biz {
        JsonObject step = c.store.cardSteps.get(serialId);
        if (step == null)
            throw new Call.Biz("0001", "交易流水不存在");
        return step;
    }

    /** Sends the step a new code (to the log, like the sign-in code); only the last one sent is accepted. */
    private static void sendCode(String serialId, JsonObject step) {
        String code = Store.code(6);
        step.addProperty("code", code);
        StubServer.log("bank card code for " + Json.str(step, "mobile") + " (" + serialId + "): " + code);
    }

    private static Object resendCode(Call c) throws Call.Biz {
        String serialId = c.need("serialId", "缺少交易流水号");
        sendCode(serialId, step(c, serialId));
        return null;
    }

    /** The code last sent to mobile: that of its latest bind or pay step, or null. */
    static String lastCode(Store store, String mobile) {
        String code = null;
        long latest = 0;
        for (Map.Entry<String, JsonObject> e : store.cardSteps.entrySet())
            if (mobile.equals(Json.str(e.getValue(), "mobile")) && Json.has(e.getValue(), "code") && Long.parseLong(e.getKey()) > latest) {
                latest = Long.parseLong(e.getKey());
                code = Json.str(e.getValue(), "code");
            }
        return code;
    }

    private static void checkCode(JsonObject step, String code) throws Call.Biz {
        if (!Json.has(step, "code"))
            throw new Call.Biz("0001", "请先获取验证码");
        if (!Json.str(step, "code").equals(code))
            throw new Call.Biz("0001", "验证码错误");
    }

    private static Object bindVerify(Call c) throws Call.Biz {
        String serialId = c.need("serialId", "缺少交易流水号");
        JsonObject step = step(c, serialId);
        checkCode(step, c.need("dynamicCode", "请输入验证码"));
        JsonObject bank = step.getAsJsonObject("bank");
        String no = Json.str(step, "cardNo");
        String code = c.store.next();
        JsonObject card = Json.obj("bindCradCode", code, "bankName", Json.str(bank, "bankName"), "bankCode", Json.str(bank, "bankCode"),
                "cardTypeInfo", Json.str(bank, "cardType"), "icon", Json.str(bank, "icon"),
                "dailyLimitAmt", Json.str(bank, "dailyLimitAmt"), "monthLimitAmt", Json.str(bank, "monthLimitAmt"),
                "txnLimitAmt", Json.str(bank, "txnLimitAmt"), "mobile", Json.str(step, "mobile"), "cardName", Json.str(step, "holder"),
                "cardNo", "*".repeat(no.length() - 4) + no.substring(no.length() - 4), "_cardNo", no);
        c.store.member(Json.str(step, "memberId")).cards.put(code, card);
        c.store.cardSteps.remove(serialId);
        return Json.obj("bindCradCode", code, "serialId", serialId);
    }

    private static Object bindList(Call c) throws Call.Biz {
        Store.Member m = c.member();
        if (m.cards.isEmpty())
            throw new Call.Biz("0001", "暂无已绑定的银行卡");
        return Json.obj("noticeText", Json.str(payment(c), "bindNotice"), "list", new ArrayList<>(m.cards.values()));
    }

    private static Object unbind(Call c) throws Call.Biz {
        if (c.member().cards.remove(c.need("bindCradCode", "缺少银行卡编号")) == null)
            throw new Call.Biz("0001", "银行卡不存在或已解绑");
        return null;
    }

    private static Object banks(Call c) {
        Map<String, List<JsonObject>> groups = new TreeMap<>();
        for (JsonObject bank : Json.objects(Json.arrOf(payment(c), "banks"))) {
            String py = Json.str(bank, "bankPy");
            groups.computeIfAbsent(py.substring(0, 1).toUpperCase(), k -> new ArrayList<>()).add(Json.obj("bankName", Json.str(bank, "bankName"),
                    "bankPy", py, "isChuXu", Json.str(bank, "isChuXu"), "isXingYong", Json.str(bank, "isXingYong")));
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> g : groups.entrySet())
            out.add(Json.obj("groupName", g.getKey(), "list", g.getValue()));
        return Json.obj("group", out);
    }

    private static Object cardPay(Call c) throws Call.Biz {
        Store.Member m = payer(c);
        String order = payersOrder(c, m, orderOf(c));
        JsonObject card = c.has("bindCardId") ? m.cards.get(c.str("bindCardId")) : null;
        if (card == null && c.has("cardNo"))
            card = boundCard(m, cardNo(c.str("cardNo")));
        if (card == null && !c.has("cardNo"))
            throw new Call.Biz("0001", "银行卡不存在");
        String mobile = card != null ? Json.str(card, "mobile") : c.has("custormMobile") ? c.str("custormMobile") : c.str("mobile");
        String serialId = c.store.next();
        JsonObject step = Json.obj("kind", "pay", "memberId", m.memberId, "mobile", mobile, "order", order);
        c.store.cardSteps.put(serialId, step);
        sendCode(serialId, step);
        return Json.obj("payStatus", "1", "serialId", serialId, "needValidCode", "1", "payTime", Store.now());
    }

    private static Object confirmPay(Call c) throws Call.Biz {
        String serialId = c.has("confirmSerialId") ? c.str("confirmSerialId") : c.need("serialId", "缺少交易流水号");
        JsonObject step = step(c, serialId);
        Store.Member m = payer(c);
        if (!m.memberId.equals(Json.str(step, "memberId")))
            throw new Call.Biz("0001", "交易流水不存在");
        payersOrder(c, m, Json.str(step, "order"));
        try {
            checkCode(step, c.need("validCode", "请输入验证码"));
        } catch (Call.Biz wrong) {
            return Json.obj("payStatus", "4", "serialId", serialId, "responseCode", "1001", "responseDesc", wrong.getMessage(), "result", wrong.getMessage());
        }
        return Json.obj("payStatus", "4", "serialId", serialId, "responseCode", "2001", "responseDesc", UNPAID, "result", UNPAID);
    }
}
