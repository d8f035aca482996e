// Stand-in for the app's backend (not served): the member's invoice titles, mailing/receiver
// addresses, bill types and bills, travelers, feedback, "me" page buttons and VIP privilege.
package backend;

import com.google.mytcjson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class ProfileServices {
    private static final String INVOICE = "journeyinterlayer/invoice";
    private static final String POST = "journeyinterlayer/post";
    private static final String RECEIVER = "public/ReciverHandler.ashx";
    private static final String BILL = "journeyinterlayer/bill";
    private static final String LINKER = "public/LinkManHandler.ashx";

    private static final String[] INVOICE_FIELDS = {"type", "title", "taxpayerNum", "socialCreditCode", "companyTelephone",
            "signUpAddress", "bankName", "bankAccount", "remark", "isDefault"};
    private static final String[] ADDRESS_FIELDS = {"name", "mobile", "province", "provinceId", "city", "cityId", "region",
            "regionId", "streetAddress", "telephone", "zipcode", "isDefault", "products"};
    private static final String[] TRAVELER_FIELDS = {"chineseName", "familyName", "firstName", "birthday", "age", "sex", "type",
            "mobile", "nationality", "projectTag"};

    private ProfileServices() {
    }

    static void register(StubServer s) {
        s.on(INVOICE, "add", c -> saveInvoice(c, true));
        s.on(INVOICE, "update", c -> saveInvoice(c, false));
        s.on(INVOICE, "delete", c -> remove(c.member().invoices, c.need("invoiceId", "缺少发票抬头编号"), "发票抬头"));
        s.on(INVOICE, "query", c -> Json.obj("invoiceTitles", defaultsFirst(c.member().invoices)));
        s.on(INVOICE, "queryEnterpriseInfoVague", ProfileServices::enterprises);
        s.on(INVOICE, "queryEnterpriseInfo", ProfileServices::enterprise);
        s.on(POST, "add", c -> saveAddress(c, true));
        s.on(POST, "update", c -> saveAddress(c, false));
        s.on(POST, "delete", c -> remove(c.member().addresses, c.need("addressId", "缺少地址编号"), "地址"));
        s.on(POST, "query", ProfileServices::addresses);
        // Receivers are the same address book, under the receiver names.
        s.on(RECEIVER, "QueryReciver", c -> Json.obj("reciverList", defaultsFirst(c.member().addresses)));
        s.on(RECEIVER, "RemoveReciver", c -> remove(c.member().addresses, c.need("reciverId", "缺少收货人编号"), "收货人"));
        s.on(RECEIVER, "AddReciver", c -> saveReceiver(c, true));
        s.on(RECEIVER, "UpdateReciver", c -> saveReceiver(c, false));
        s.on(BILL, "queryBillType", c -> billTypes(c.member(), c));
        s.on(BILL, "insertBillType", ProfileServices::insertBillType);
        s.on(BILL, "deleteBillType", ProfileServices::deleteBillType);
        s.on(BILL, "sortBillType", ProfileServices::sortBillType);
        s.on(BILL, "insertCustBill", c -> saveBill(c, true));
        s.on(BILL, "updateCustBill", c -> saveBill(c, false));
        s.on(BILL, "queryCustBill", ProfileServices::bill);
        s.on("journeyinterlayer/suggest", "add", ProfileServices::feedback);
        s.on(LINKER, "addlinker", c -> saveTraveler(c, true));
        s.on(LINKER, "updatelinker", c -> saveTraveler(c, false));
        s.on(LINKER, "removelinker", c -> remove(c.member().travelers, c.need("linkerId", "缺少常用旅客编号"), "常用旅客"));
        s.on(LINKER, "querylinker", c -> Json.obj("serviceTime", Store.now(), "linkerList", new ArrayList<>(c.member().travelers.values())));
        s.on("journeyinterlayer/common", "myPageButton", c -> Json.obj("buttons", Json.arrOf(c.data.obj("settings.json"), "pageButtons")));
        s.on("journeyinterlayer/privilege", "retrievePrivilege", ProfileServices::privilege);
        s.on("journeyinterlayer/privilege", "queryPrivilege", ProfileServices::privilege);
    }

    private static Object remove(Map<String, JsonObject> map, String id, String what) throws Call.Biz {
        if (map.remove(id) == null)
            throw new Call.Biz("0001", what + "不存在或已删除");
        return null;
    }

    private static List<JsonObject> defaultsFirst(Map<String, JsonObject> map) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : map.values())
            list.add(o.deepCopy());
        list.sort((a, b) -> Boolean.compare("1".equals(Json.str(b, "isDefault")), "1".equals(Json.str(a, "isDefault"))));
        return list;
    }

    /** Saves one entry of map under idKey: a new one (with a new id) or the one the body names. */
    private static JsonObject save(Call c, Map<String, JsonObject> map, String idKey, boolean isNew, String what,
                                   String... fields) throws Call.Biz {
        JsonObject o;
        if (isNew) {
            o = Json.obj(idKey, c.store.next(), "memberId", c.memberId(), "isDefault", "0");
        } else {
            o = map.get(c.need(idKey, "缺少" + what + "编号"));
            if (o == null)
                throw new Call.Biz("0001", what + "不存在或已删除");
        }
        Json.merge(o, c.body, fields);
        if ("1".equals(Json.str(o, "isDefault")))
            for (JsonObject other : map.values())
                if (other != o)
                    other.addProperty("isDefault", "0");
        map.put(Json.str(o, idKey), o);
        return o;
    }

    private static Object saveInvoice(Call c, boolean isNew) throws Call.Biz {
        Store.Member m = c.member();
        if (isNew || c.body.has("title"))
            c.need("title", "请填写发票抬头");
        return Json.obj("invoiceId", Json.str(save(c, m.invoices, "invoiceId", isNew, "发票抬头", INVOICE_FIELDS), "invoiceId"));
    }

    private static Object enterprises(Call c) throws Call.Biz {
        String name = c.str("enterpriseName").trim();
        List<JsonObject> found = new ArrayList<>();
        if (!name.isEmpty())
            for (JsonObject e : Json.objects(c.data.arr("enterprises.json")))
                if (Json.str(e, "name").contains(name) && found.size() < 10)
                    found.add(e);
        return Json.obj("enterpriseInfoList", found);
    }

    private static Object enterprise(Call c) throws Call.Biz {
        String name = c.need("enterpriseName", "请输入单位全称");
        for (JsonObject e : Json.objects(c.data.arr("enterprises.json")))
            if (Json.str(e, "name").equals(name))
                return Json.obj("identificationNumber", Json.str(e, "creditCode"));
        throw new Call.Biz("0001", "未查询到该单位");
    }

    private static Object saveAddress(Call c, boolean isNew) throws Call.Biz {
        Store.Member m = c.member();
        if (isNew) {
            c.need("name", "请填写收件人");
            AccountServices.mobile(c);
            c.need("streetAddress", "请填写详细地址");
        }
        JsonObject o = save(c, m.addresses, "addressId", isNew, "地址", ADDRESS_FIELDS);
        if (isNew)
            o.addProperty("createDate", Store.now());
        return Json.obj("addressId", Json.str(o, "addressId"));
    }

    private static Object addresses(Call c) throws Call.Biz {
        List<JsonObject> list = defaultsFirst(c.member().addresses);
        if (c.has("page") && c.has("size")) {
            int size = Math.max(1, Integer.parseInt(c.str("size")));
            int from = Math.max(0, Integer.parseInt(c.str("page")) - 1) * size;
            list = from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + size));
        }
        return Json.obj("addressList", list);
    }

    /** UpdateReciverReqBody's fields, written into the address book's AddressObject fields. */
    private static Object saveReceiver(Call c, boolean isNew) throws Call.Biz {
        String[][] names = {{"reciverId", "addressId"}, {"reciverName", "name"}, {"reciverMobileNumber", "mobile"},
                {"reciverProvinceId", "provinceId"}, {"reciverProvinceName", "province"}, {"reciverCityId", "cityId"},
                {"reciverCityName", "city"}, {"reciverDistrictId", "regionId"}, {"reciverDistrictName", "region"},
                {"reciverStreetAddress", "streetAddress"}, {"reciverPostCode", "zipcode"}, {"isDefault", "isDefault"},
                {"memberId", "memberId"}};
        JsonObject body = new JsonObject();
        for (String[] n : names)
            if (c.has(n[0]))
                body.addProperty(n[1], c.str(n[0]));
        Call mapped = new Call(c.server, c.header, body, c.session);
        saveAddress(mapped, isNew && !body.has("addressId"));
        return null;
    }

    // ---------------------------------------------------------------- bill types

    private static void ensureBillTypes(Call c, Store.Member m) {
        if (m.expenseTypes != null)
            return;
        JsonObject defaults = c.data.obj("billtypes.json");
        m.expenseTypes = new ArrayList<>();
        m.incomeTypes = new ArrayList<>();
        for (JsonObject t : Json.objects(Json.arrOf(defaults, "expense")))
            m.expenseTypes.add(Json.obj("billTypeCode", Json.str(t, "billTypeCode"), "billTypeName", Json.str(t, "billTypeName"), "serialNo", c.store.next()));
        for (JsonObject t : Json.objects(Json.arrOf(defaults, "income")))
            m.incomeTypes.add(Json.obj("billTypeCode", Json.str(t, "billTypeCode"), "billTypeName", Json.str(t, "billTypeName"), "serialNo", c.store.next()));
    }

    private static Object billTypes(Store.Member m, Call c) {
        ensureBillTypes(c, m);
        return Json.obj("expenseBillTypeList", m.expenseTypes, "incomeBillTypeList", m.incomeTypes);
    }

    /** type is the code BillTypeActivity sends (its PayIncomeSwitchView state): "1" expense, "2" income. */
    private static Object insertBillType(Call c) throws Call.Biz {
        Store.Member m = c.member();
        ensureBillTypes(c, m);
        String name = c.need("billTypeName", "请输入类型名称");
        String type = c.need("type", "缺少收支类别");
        if (!type.equals("1") && !type.equals("2"))
            throw new Call.Biz("0002", "收支类别不正确");
        List<JsonObject> list = type.equals("1") ? m.expenseTypes : m.incomeTypes;
        for (JsonObject t : list)
            if (Json.str(t, "billTypeName").equals(name))
                throw new Call.Biz("0001", "类型“" + name + "”已存在");
        String serial = c.store.next();
        list.add(Json.obj("billTypeCode", "c" + serial, "billTypeName", name, "serialNo", serial));
        return Json.obj("serialNo", serial);
    }

    private static List<JsonObject> billTypeList(Store.Member m, String serial) {
        for (List<JsonObject> list : java.util.Arrays.asList(m.expenseTypes, m.incomeTypes))
            for (JsonObject t : list)
                if (Json.str(t, "serialNo").equals(serial))
                    return list;
        return null;
    }

    private static Object deleteBillType(Call c) throws Call.Biz {
        Store.Member m = c.member();
        ensureBillTypes(c, m);
        String serial = c.need("serialNo", "缺少类型编号");
        List<JsonObject> list = billTypeList(m, serial);
        if (list == null)
            throw new Call.Biz("0001", "该类型不存在或已删除");
        list.removeIf(t -> Json.str(t, "serialNo").equals(serial));
        return null;
    }

    private static Object sortBillType(Call c) throws Call.Biz {
        Store.Member m = c.member();
        ensureBillTypes(c, m);
        String from = c.need("fromSerialNo", "缺少类型编号"), to = c.need("toSerialNo", "缺少类型编号");
        List<JsonObject> list = billTypeList(m, from);
        if (list == null || list != billTypeList(m, to))
            throw new Call.Biz("0001", "类型不存在");
        int i = -1, j = -1;
        for (int k = 0; k < list.size(); k++) {
            if (Json.str(list.get(k), "serialNo").equals(from)) i = k;
            if (Json.str(list.get(k), "serialNo").equals(to)) j = k;
        }
        Collections.swap(list, i, j);
        return null;
    }

    // ---------------------------------------------------------------- bills

    /** The bill serialNo names, whoever holds it: update and query send only the serial. */
    private static JsonObject bill(Call c) throws Call.Biz {
        String serial = c.need("serialNo", "缺少账单流水号");
        for (Store.Member m : c.store.members.values())
            if (m.bills.containsKey(serial))
                return m.bills.get(serial);
        throw new Call.Biz("0001", "账单不存在或已删除");
    }

    /** Adds a bill or replaces the one serialNo names; type is kept as sent (BillInfoInsertReqBody: "0" expense, "1" income). */
    private static Object saveBill(Call c, boolean isNew) throws Call.Biz {
        JsonObject old = isNew ? null : bill(c);
        Store.Member m = isNew ? c.member() : c.store.member(Json.str(old, "memberId"));
        ensureBillTypes(c, m);
        c.need("type", "缺少收支类别");
        c.need("amount", "请输入金额");
        String typeId = c.need("billTypeId", "请选择类型");
        List<JsonObject> types = billTypeList(m, typeId);
        if (types == null)
            throw new Call.Biz("0001", "该类型不存在或已删除");
        JsonObject type = types.stream().filter(t -> Json.str(t, "serialNo").equals(typeId)).findFirst().get();
        JsonObject b = Json.obj("serialNo", isNew ? c.store.next() : Json.str(old, "serialNo"), "memberId", m.memberId,
                "billTypeCode", Json.str(type, "billTypeCode"), "billTypeName", Json.str(type, "billTypeName"));
        Json.merge(b, c.body, "dealDate", "type", "billTypeId", "amount", "remark");
        m.bills.put(Json.str(b, "serialNo"), b);
        return null;
    }

    // ---------------------------------------------------------------- others

    private static Object feedback(Call c) throws Call.Biz {
        Store.Member m = c.member();
        String text = c.need("suggestContent", "请填写反馈内容");
        m.feedback.add(Json.obj("mobile", c.str("mobile"), "suggestContent", text, "gmtCreate", Store.now()));
        StubServer.log("feedback from " + m.memberId + ": " + text);
        return null;
    }

    private static Object saveTraveler(Call c, boolean isNew) throws Call.Biz {
        Store.Member m = c.member();
        if (!c.has("chineseName") && !(c.has("familyName") && c.has("firstName")) && (isNew || c.body.has("chineseName")))
            throw new Call.Biz("0002", "请填写旅客姓名");
        List<JsonObject> certs = new ArrayList<>();
        for (JsonObject cert : Json.objects(Json.arrOf(c.body, "certList"))) {
            String no = Json.str(cert, "certNo").trim().toUpperCase();
            if (no.isEmpty())
                throw new Call.Biz("0002", "请填写证件号码");
            if ("1".equals(Json.str(cert, "certType")) && !AccountServices.validIdNo(no))
                throw new Call.Biz("0002", "身份证号码不正确");
            certs.add(Json.obj("certType", Json.str(cert, "certType"), "certNo", no, "certActiveTime", Json.str(cert, "certActiveTime"),
                    "certNoHidden", no.length() > 8 ? no.substring(0, 4) + "*".repeat(no.length() - 8) + no.substring(no.length() - 4) : no));
        }
        JsonObject t = save(c, m.travelers, "linkerId", isNew, "常用旅客", TRAVELER_FIELDS);
        t.remove("isDefault");
        if (c.body.has("certList"))
            t.add("certList", Json.arr(certs));
        for (JsonObject cert : certs)
            if ("1".equals(Json.str(cert, "certType")) && !Json.has(t, "birthday")) {
                String no = Json.str(cert, "certNo");
                t.addProperty("birthday", no.substring(6, 10) + "-" + no.substring(10, 12) + "-" + no.substring(12, 14));
                t.addProperty("sex", (no.charAt(16) - '0') % 2 == 1 ? "1" : "0");
            }
        return Json.obj("linkerId", Json.str(t, "linkerId"));
    }

    /** privilegeStatus: "1" (to use) once a VIP order is paid, else "0" (not verified/bought). */
    private static Object privilege(Call c) throws Call.Biz {
        Store.Member m = c.member();
        JsonObject p = c.data.obj("privilege.json");
        boolean paid = PayServices.hasPaid(c.store, m.memberId, "privilege");
        JsonObject res = Json.obj("privilegeStatus", paid ? "1" : "0");
        if (paid) {
            res.add("toUsePrivilegeInfo", p.get("toUsePrivilegeInfo"));
        } else {
            JsonObject apply = p.getAsJsonObject("notVerifyPrivilegeInfo");
            if ("1".equals(Json.str(m.profile, "isIdentified"))) {
                apply.addProperty("trueName", Json.str(m.profile, "userName"));
                apply.addProperty("certNo", Json.str(m.profile, "idNo"));
            }
            res.add("notVerifyPrivilegeInfo", apply);
        }
        return res;
    }
}
