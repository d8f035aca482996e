// Stand-in for the app's backend (not served): sign-in (verification code sent to its own log),
// the member's profile, real-name check, WeChat binding, behaviour and points.
package backend;

import com.google.mytcjson.JsonObject;

import java.util.Base64;
import java.util.Date;

final class AccountServices {
    private static final String USER = "journeyinterlayer/user";

    private AccountServices() {
    }

    static void register(StubServer s) {
        s.on(USER, "sendVerifyCode", AccountServices::sendVerifyCode);
        s.on(USER, "login", AccountServices::login);
        s.on(USER, "queryMember", c -> profile(signedIn(c)));
        s.on(USER, "update", AccountServices::updateUser);
        s.on(USER, "verifyCertInfo", AccountServices::verifyCert);
        s.on(USER, "appBindWX", c -> bindWx(c, true));
        s.on(USER, "appUnBindWX", c -> bindWx(c, false));
        s.on(USER, "queryBindStatus", c -> Json.obj("bindStatus", byMobile(c).wxBound ? "1" : "0"));
        s.on("journeyinterlayer/behavior", "add", AccountServices::behavior);
        s.on("journeyinterlayer/common", "uploadHeadImage", AccountServices::uploadHead);
        s.on("journeyinterlayer/virtual", "query", AccountServices::points);
        s.on("journeyinterlayer/virtual", "list", c -> Json.obj("virtualInfoList", c.member().points));
        s.on("journeyinterlayer/virtual", "rule", c -> Json.obj("content", Json.str(c.data.obj("settings.json"), "pointRule")));
        s.on("journeyinterlayer/redpacket", "statisticsByMemberId", c -> Json.obj("count", c.member().redPackets.size()));
    }

    static String mobile(Call c) throws Call.Biz {
        String mobile = c.need("mobile", "请输入手机号");
        if (!mobile.matches("1\\d{10}"))
            throw new Call.Biz("0002", "请输入正确的手机号");
        return mobile;
    }

    private static Object sendVerifyCode(Call c) throws Call.Biz {
        String mobile = mobile(c);
        String code = Store.code(6);
        c.store.verifyCodes.put(mobile, code);
        StubServer.log("verification code for " + mobile + ": " + code);
        return Json.obj("mobile", mobile);
    }

    private static Object login(Call c) throws Call.Biz {
        String mobile = mobile(c);
        String code = c.need("verifyCode", "请输入验证码");
        if (!code.equals(c.store.verifyCodes.get(mobile)))
            throw new Call.Biz("0003", "验证码错误");
        c.store.verifyCodes.remove(mobile);
        String id = c.store.memberByMobile.get(mobile);
        Store.Member m;
        if (id == null) {
            m = c.store.member(c.store.next());
            c.store.memberByMobile.put(mobile, m.memberId);
            m.profile.addProperty("mobile", mobile);
            m.profile.addProperty("userMobile", mobile);
            m.profile.addProperty("userName", "");
            m.profile.addProperty("isIdentified", "0");
            m.profile.addProperty("isFirstLogin", "1");
            int welcome = Integer.parseInt(Json.str(c.data.obj("settings.json"), "welcomeRedPackets"));
            for (int i = 0; i < welcome; i++)
                m.redPackets.add(Json.obj("serialNo", c.store.next(), "source", "新用户红包", "gmtCreate", Store.now()));
        } else {
            m = c.store.member(id);
            m.profile.addProperty("isFirstLogin", m.signedIn ? "0" : "1");
        }
        m.signedIn = true;
        c.store.sessions.put(c.session, m.memberId);
        StubServer.log("member " + m.memberId + " signed in with " + mobile);
        // LoginResBody, and the fields of Account for a screen that keeps the sign-in itself
        JsonObject res = profile(m);
        res.addProperty("externalMemberId", m.memberId);
        res.addProperty("userId", m.memberId);
        res.addProperty("loginName", mobile);
        res.addProperty("loginTime", Store.now());
        res.addProperty("token", c.session);
        return res;
    }

    private static JsonObject profile(Store.Member m) {
        return m.profile.deepCopy();
    }

    /** A member who signed in with a mobile number. */
    private static Store.Member signedIn(Call c) throws Call.Biz {
        Store.Member m = c.member();
        if (!Json.has(m.profile, "mobile"))
            throw new Call.Biz("0002", "会员不存在，请重新登录");
        return m;
    }

    private static Store.Member byMobile(Call c) throws Call.Biz {
        String id = c.store.memberByMobile.get(mobile(c));
        if (id == null)
            throw new Call.Biz("0002", "该手机号尚未注册");
        return c.store.member(id);
    }

    private static Object updateUser(Call c) throws Call.Biz {
        Store.Member m = signedIn(c);
        Json.merge(m.profile, c.body, "userName", "userMobile", "email", "sex", "birthday", "qq", "telephone",
                "companyName", "companyAddress", "job");
        if (c.has("trueName"))
            m.profile.addProperty("userName", c.str("trueName"));
        if (c.has("headImgStr"))
            m.profile.addProperty("imageUrl", upload(c, "head.png", c.str("headImgStr")));
        return Json.obj("headImg", Json.str(m.profile, "imageUrl"));
    }

    private static Object uploadHead(Call c) throws Call.Biz {
        Store.Member m = c.member();
        String url = upload(c, c.str("fileName").isEmpty() ? "avatar.png" : c.str("fileName"), c.need("base64Code", "请选择头像"));
        m.profile.addProperty("imageUrl", url);
        return Json.obj("fileUrl", url);
    }

    /** Keeps the bytes and answers the address the stand-in serves them at. */
    static String upload(Call c, String fileName, String base64) throws Call.Biz {
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            throw new Call.Biz("0002", "文件内容不是有效的base64");
        }
        if (bytes.length == 0)
            throw new Call.Biz("0002", "文件内容为空");
        String id = c.store.next();
        String name = fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        c.store.uploads.put(id, bytes);
        c.store.uploadNames.put(id, name);
        return c.base() + "/files/" + id + "/" + name;
    }

    private static Object verifyCert(Call c) throws Call.Biz {
        Store.Member m = c.member();
        String name = c.need("name", "请输入姓名");
        String idNo = c.need("idNo", "请输入身份证号").toUpperCase();
        if (!validIdNo(idNo))
            throw new Call.Biz("0002", "身份证号码不正确");
        m.profile.addProperty("userName", name);
        m.profile.addProperty("isIdentified", "1");
        m.profile.addProperty("idNo", idNo);
        return Json.obj("idType", "1", "idNo", idNo, "name", name, "result", "0");
    }

    /** 18 characters whose last one is the ISO 7064 check character of the first 17 digits. */
    static boolean validIdNo(String id) {
        if (!id.matches("\\d{17}[\\dX]"))
            return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++)
            sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    private static Object bindWx(Call c, boolean bind) throws Call.Biz {
        Store.Member m = byMobile(c);
        if (bind) {
            c.need("jsCode", "微信授权码为空");
        } else if (!m.wxBound) {
            throw new Call.Biz("0001", "尚未绑定微信");
        }
        m.wxBound = bind;
        return Json.obj("flag", "true");
    }

    private static Object behavior(Call c) throws Call.Biz {
        Store.Member m = c.member();
        if ("1".equals(c.str("behaviorType"))) {
            String today = Store.format(new Date(), "yyyy-MM-dd");
            if (m.signInDays.add(today))
                addPoints(c, m, "signIn", "每日签到");
        }
        return null;
    }

    /** Adds the points the settings give for an action to the member's ledger. */
    static void addPoints(Call c, Store.Member m, String action, String source) {
        String value = Json.str(Json.objOf(c.data.obj("settings.json"), "points"), action);
        if (value.isEmpty() || "0".equals(value))
            return;
        m.points.add(0, Json.obj("gmtCreate", Store.now(), "status", "1", "subType", source, "type", "1",
                "typeName", "获得", "virtualDesc", value, "virtualMark", "+" + value));
    }

    private static Object points(Call c) throws Call.Biz {
        Store.Member m = c.member();
        int total = 0;
        for (JsonObject p : m.points)
            total += Integer.parseInt(Json.str(p, "virtualMark").replace("+", ""));
        return Json.obj("signInNum", m.signInDays.size(), "totalDiligents", total);
    }
}
