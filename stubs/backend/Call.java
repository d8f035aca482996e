// Stand-in for the app's backend (not served): one gateway call, as the services see it.
package backend;

import com.google.mytcjson.JsonObject;

final class Call {
    /** A service's answer to one call: the response body (any object Gson can write) or null. */
    interface Service {
        Object answer(Call c) throws Biz;
    }

    /** A business answer other than success: the header's rspType, rspCode and rspDesc. */
    static final class Biz extends Exception {
        final String type;
        final String code;

        Biz(String code, String desc) {
            this("1", code, desc);
        }

        Biz(String type, String code, String desc) {
            super(desc);
            this.type = type;
            this.code = code;
        }
    }

    final StubServer server;
    final Store store;
    final Data data;
    final JsonObject body;
    final JsonObject header;
    final String session;

    Call(StubServer server, JsonObject header, JsonObject body, String session) {
        this.server = server;
        this.store = server.store;
        this.data = server.data;
        this.header = header;
        this.body = body;
        this.session = session;
    }

    String str(String key) {
        return Json.str(body, key);
    }

    boolean has(String key) {
        return !str(key).isEmpty();
    }

    /** A field the caller must send. */
    String need(String key, String what) throws Biz {
        String v = str(key);
        if (v.trim().isEmpty())
            throw new Biz("0002", what);
        return v.trim();
    }

    /** memberId of the body, else the member signed in on this session. */
    String memberId() {
        String id = str("memberId");
        if (id.isEmpty() && session != null && store.sessions.containsKey(session))
            id = store.sessions.get(session);
        return id;
    }

    Store.Member member() throws Biz {
        String id = memberId();
        if (id.isEmpty())
            throw new Biz("0002", "请先登录");
        return store.member(id);
    }

    String base() {
        return server.baseUrl();
    }
}
