// Stand-in for the app's backend (not served): a small HTTP server on 127.0.0.1 that answers the
// gateway services the app calls, in the app's own envelope, with its state in memory.
package backend;

import com.google.mytcjson.JsonElement;
import com.google.mytcjson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Every gateway call is a POST to {base}/{action path} whose body is
 * {"request":{"header":{"serviceName":…},"body":{…},"clientInfo":{…}}}; a service is the pair
 * (action path, serviceName), matched without regard to case. The answer is
 * {"response":{"header":{"rspType","rspCode","rspDesc","rspTime"},"body":{…}}} with the headers
 * secver: 4 (5 to a request sent with secver 5), reqdata: md5(answer + "RESPONSE_SIGN_KEY") and sxx: the session. A request that
 * carries reqdata with secver 4 must be signed as the app signs it (md5(body + "REQUEST_SIGN_KEY")).
 * GET serves what the stand-in itself hands out: /files/… (uploads), /webapp/… (H5 packages),
 * /static/… (placeholder images).
 * Start: {@code java -cp target/classes backend.StubServer 8080} (0 = any free port), or
 * {@link #start(int)} in a test, then {@code AppConfig.baseUrl = server.baseUrl()}.
 */
public final class StubServer {
    static final String REQUEST_SIGN_KEY = "REQUEST_SIGN_KEY";
    static final String RESPONSE_SIGN_KEY = "RESPONSE_SIGN_KEY";

    private static volatile StubServer current;

    final Store store = new Store();
    final Data data;
    private final HttpServer http;
    private final ExecutorService executor;
    private final String baseUrl;
    private final Map<String, Call.Service> services = new HashMap<>();
    private final Set<String> issuedSessions = new HashSet<>();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        data = new Data(baseUrl);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        AccountServices.register(this);
        TripServices.register(this);
        ProfileServices.register(this);
        PayServices.register(this);
        InfoServices.register(this);
    }

    /** Starts a stand-in on 127.0.0.1:port (0 = any free port); it becomes {@link #current()}. */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        s.http.start();
        current = s;
        log("listening on " + s.baseUrl);
        return s;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        if (current == this)
            current = null;
    }

    /** e.g. http://127.0.0.1:8080, the value for AppConfig.baseUrl. */
    public String baseUrl() {
        return baseUrl;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The stand-in started last. */
    public static StubServer current() {
        return current;
    }

    /** The verification code last sent to mobile by the current stand-in, or null. */
    public static String lastVerifyCode(String mobile) {
        StubServer s = current;
        return s == null ? null : s.verifyCode(mobile);
    }

    /** The bank card code (bind or pay step) last sent to mobile by the current stand-in, or null. */
    public static String lastCardCode(String mobile) {
        StubServer s = current;
        if (s == null)
            return null;
        synchronized (s.store) {
            return PayServices.lastCode(s.store, mobile);
        }
    }

    /** Marks an order of the current stand-in paid, as a real payment would; false if unknown. */
    public static boolean markOrderPaid(String orderSerialNo) {
        StubServer s = current;
        return s != null && s.markPaid(orderSerialNo);
    }

    public String verifyCode(String mobile) {
        synchronized (store) {
            return store.verifyCodes.get(mobile);
        }
    }

    public boolean markPaid(String orderSerialNo) {
        synchronized (store) {
            return PayServices.markPaid(store, orderSerialNo);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer s = start(port);
        System.out.println("Backend stand-in at " + s.baseUrl() + " (set AppConfig.baseUrl to it)");
        Thread.currentThread().join();
    }

    void on(String actionPath, String serviceName, Call.Service service) {
        services.put(key(actionPath, serviceName), service);
    }

    private static String key(String actionPath, String serviceName) {
        String p = actionPath.replaceAll("^/+|/+$", "");
        return (p + "#" + serviceName).toLowerCase(Locale.ROOT);
    }

    static void log(String line) {
        System.out.println("[backend] " + line);
    }

    static String md5(String text) {
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes))
                sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8").replaceAll("^/+", "");
            if ("POST".equals(ex.getRequestMethod())) {
                gateway(ex, path);
            } else if ("GET".equals(ex.getRequestMethod())) {
                Object[] file;
                synchronized (store) {
                    file = serveGet(path);
                }
                if (file == null)
                    send(ex, 404, "text/plain; charset=utf-8", ("not found: /" + path).getBytes(StandardCharsets.UTF_8), null);
                else
                    send(ex, 200, (String) file[0], (byte[]) file[1], null);
            } else {
                send(ex, 405, "text/plain", new byte[0], null);
            }
        } catch (Exception e) {
            log("error " + e);
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8), null);
        } finally {
            ex.close();
        }
    }

    private Object[] serveGet(String path) {
        if (path.startsWith("files/")) {
            String id = path.substring(6).split("/")[0];
            byte[] bytes = store.uploads.get(id);
            return bytes == null ? null : new Object[]{contentType(store.uploadNames.get(id)), bytes};
        }
        if (path.startsWith("webapp/"))
            return WebappPackages.serve(this, path.substring(7));
        if (path.startsWith("static/"))
            return new Object[]{"image/png", Placeholder.png(path.substring(7))};
        return null;
    }

    static String contentType(String name) {
        String n = name == null ? "" : name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".wav")) return "audio/wav";
        if (n.endsWith(".amr")) return "audio/amr";
        if (n.endsWith(".zip")) return "application/zip";
        return "application/octet-stream";
    }

    private void gateway(HttpExchange ex, String path) throws IOException {
        String text = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        JsonObject request;
        try {
            request = Json.objOf(Json.parse(text).getAsJsonObject(), "request");
        } catch (Exception e) {
            request = null;
        }
        if (request == null) {
            send(ex, 400, "text/plain; charset=utf-8",
                    "expected {\"request\":{\"header\":{\"serviceName\":…},\"body\":{…}}}".getBytes(StandardCharsets.UTF_8), null);
            return;
        }
        JsonObject header = Json.objOf(request, "header");
        JsonObject body = Json.objOf(request, "body");
        String serviceName = Json.str(header, "serviceName");

        String session = ex.getRequestHeaders().getFirst("sxx");
        String signed = ex.getRequestHeaders().getFirst("reqdata");
        String secver = ex.getRequestHeaders().getFirst("secver");

        JsonObject head = Json.obj("rspType", "0", "rspCode", "0000", "rspDesc", "成功", "rspTime", Store.format(new java.util.Date(), "yyyy-MM-dd HH:mm:ss.SSS"));
        JsonElement answer = null;
        synchronized (store) {
            if (session == null || !issuedSessions.contains(session)) {
                session = "S" + Store.code(16);
                issuedSessions.add(session);
            }
            try {
                if (signed != null && "4".equals(secver) && !signed.equalsIgnoreCase(md5(text + REQUEST_SIGN_KEY)))
                    throw new Call.Biz("0041", "请求签名不正确");
                Call.Service service = services.get(key(path, serviceName));
                if (service == null)
                    throw new Call.Biz("0404", "未知的服务: " + path + " " + serviceName);
                Object out = service.answer(new Call(this, header == null ? new JsonObject() : header,
                        body == null ? new JsonObject() : body, session));
                answer = out == null ? new JsonObject() : Json.tree(out);
            } catch (Call.Biz biz) {
                head = Json.obj("rspType", biz.type, "rspCode", biz.code, "rspDesc", biz.getMessage(), "rspTime", Json.str(head, "rspTime"));
            } catch (RuntimeException e) {
                log("service " + serviceName + " failed: " + e);
                head = Json.obj("rspType", "1", "rspCode", "9999", "rspDesc", "服务异常: " + e, "rspTime", Json.str(head, "rspTime"));
            }
        }
        log(path + " " + serviceName + " -> " + Json.str(head, "rspCode") + " " + Json.str(head, "rspDesc"));
        JsonObject response = Json.obj("header", head, "body", answer);
        String out = Json.write(Json.obj("response", response));
        send(ex, 200, "application/json; charset=utf-8", out.getBytes(StandardCharsets.UTF_8), session);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes, String session) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (type.startsWith("application/json")) {
            // 4 (session signing); a request signed the JAQ way (secver 5) gets 5 back
            ex.getResponseHeaders().set("secver", "5".equals(ex.getRequestHeaders().getFirst("secver")) ? "5" : "4");
            ex.getResponseHeaders().set("reqdata", md5(new String(bytes, StandardCharsets.UTF_8) + RESPONSE_SIGN_KEY));
        }
        if (session != null)
            ex.getResponseHeaders().set("sxx", session);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(bytes);
            os.close();
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; )
            out.write(buf, 0, n);
        return out.toByteArray();
    }
}
