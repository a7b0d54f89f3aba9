// Stand-in for the app's REST backend, written for this project: a small working server on a free
// loopback port, its data in stubs/server/data.json. Used by the tests and by README's start command.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    /** One request: its path parameters, query or form parameters, JSON body and session. */
    public static class Request {
        public final HttpExchange exchange;
        public final Matcher path;
        public final Map<String, List<String>> params;
        public final JsonObject body;
        public final Session session;
        /** The body as sent, for uploads. */
        public final byte[] raw;

        Request(HttpExchange exchange, Matcher path, Map<String, List<String>> params, JsonObject body, Session session, byte[] raw) {
            this.exchange = exchange;
            this.path = path;
            this.params = params;
            this.body = body;
            this.session = session;
            this.raw = raw;
        }

        public String param(String name) {
            List<String> values = params.get(name);
            if (values != null && !values.isEmpty()) {
                return values.get(0);
            }
            return body != null && body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : null;
        }

        public List<String> params(String name) {
            List<String> values = params.get(name);
            return values != null ? values : new ArrayList<String>();
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }
    }

    /** What a signed-in token stands for. */
    public static class Session {
        public final JsonObject account;
        public int companyId;

        Session(JsonObject account) {
            this.account = account;
        }
    }

    /** An answer: a status and a JSON body (null for none), or other bytes of a content type. */
    public static class Answer {
        final int status;
        final JsonElement body;
        final Map<String, String> headers = new HashMap<>();
        byte[] bytes;
        String type = "application/json; charset=utf-8";

        public Answer(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }

        public Answer header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    public interface Handler {
        Answer handle(Request request) throws Exception;
    }

    private static class Route {
        final String method;
        final Pattern path;
        final boolean open;
        final Handler handler;

        Route(String method, String path, boolean open, Handler handler) {
            this.method = method;
            this.path = Pattern.compile(path);
            this.open = open;
            this.handler = handler;
        }
    }

    public final JsonObject data;
    /** The codes sent by "SMS", by phone number: the tests and the launcher read them as the phone would. */
    public final Map<String, String> sentCodes = new HashMap<>();
    /** Set at each start, so that etags of an earlier run never match. */
    public final String version = UUID.randomUUID().toString();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> checkCodes = new HashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private final Random random = new Random();
    private HttpServer server;

    public StubServer() throws IOException {
        String text = new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8);
        data = JsonParser.parseString(datesFromToday(text)).getAsJsonObject();
        DashboardRoutes.register(this);
        SignInRoutes.register(this);
        CustomerRoutes.register(this);
        TradeLeaseRoutes.register(this);
        FileRoutes.register(this);
        ChatRoutes.register(this);
        WebRoutes.register(this);
        SpaceRoutes.register(this);
    }

    /** Starts on a free loopback port and returns the base URL, e.g. http://127.0.0.1:40123. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new com.sun.net.httpserver.HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
        return baseUrl();
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** A route open to anyone. */
    public void open(String method, String path, Handler handler) {
        routes.add(new Route(method, path, true, handler));
    }

    /** A route that needs the Authorization of a signed-in token. */
    public void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, false, handler));
    }

    private void serve(HttpExchange exchange) throws IOException {
        Answer answer;
        try {
            answer = dispatch(exchange);
        } catch (Exception e) {
            e.printStackTrace();
            answer = error(500, 500000, String.valueOf(e));
        }
        // Pictures in the data are paths on this server ("/files/..."); answers give them whole.
        String text = answer.body == null ? "" : answer.body.toString().replace("\"/files/", "\"" + baseUrl() + "/files/");
        byte[] bytes = answer.bytes != null ? answer.bytes : text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer.type);
        for (Map.Entry<String, String> header : answer.headers.entrySet()) {
            exchange.getResponseHeaders().set(header.getKey(), header.getValue());
        }
        boolean noBody = bytes.length == 0 || answer.status == 304;
        exchange.sendResponseHeaders(answer.status, noBody ? -1 : bytes.length);
        if (!noBody) {
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
        }
        exchange.close();
    }

    private Answer dispatch(HttpExchange exchange) throws Exception {
        String method = exchange.getRequestMethod();
        String override = exchange.getRequestHeaders().getFirst("X-Http-Method-Override");
        if (override != null) {
            method = override;
        }
        String path = exchange.getRequestURI().getPath();
        Map<String, List<String>> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] raw = readAll(exchange.getRequestBody());
        String text = new String(raw, StandardCharsets.UTF_8);
        JsonObject body = null;
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.contains("json") && !text.trim().isEmpty()) {
            JsonElement json = JsonParser.parseString(text);
            // A JSON array (a JSON-Patch) is handed to the route as the body's "patch".
            body = json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
            if (json.isJsonArray()) {
                body.add("patch", json);
            }
        } else if (type == null || type.contains("form")) {
            parseForm(text, params);
        }
        for (Route route : routes) {
            Matcher matcher = route.path.matcher(path);
            if (!route.method.equals(method) || !matcher.matches()) {
                continue;
            }
            Session session = sessionOf(exchange.getRequestHeaders().getFirst("Authorization"));
            if (!route.open && session == null) {
                return error(401, 401001, "Unauthorized");
            }
            return route.handler.handle(new Request(exchange, matcher, params, body, session, raw));
        }
        return error(404, 404001, "Not found: " + method + " " + path);
    }

    private Session sessionOf(String authorization) {
        if (authorization == null || !authorization.startsWith("Basic ")) {
            return null;
        }
        String decoded = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8);
        int colon = decoded.indexOf(':');
        return colon < 0 ? null : sessions.get(decoded.substring(0, colon));
    }

    // ===== helpers for the routes ================================================================

    public static Answer ok(JsonElement body) {
        return new Answer(200, body);
    }

    /** An answer of other bytes than JSON: a page, a stored file. */
    public static Answer bytes(byte[] bytes, String type) {
        Answer answer = new Answer(200, null);
        answer.bytes = bytes;
        answer.type = type;
        return answer;
    }

    public static Answer error(int status, int errorCode, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("code", status);
        body.addProperty("error_code", errorCode);
        body.addProperty("error_message", message);
        return new Answer(status, body);
    }

    public JsonArray array(String name) {
        return data.getAsJsonArray(name);
    }

    public static JsonObject find(JsonArray array, String field, String value) {
        for (JsonElement element : array) {
            JsonObject object = element.getAsJsonObject();
            if (object.has(field) && object.get(field).getAsString().equals(value)) {
                return object;
            }
        }
        return null;
    }

    /** The rows of a list answer: limit and offset as the app sends them. */
    public static JsonArray page(List<JsonObject> rows, Request request) {
        int offset = request.param("offset") == null ? 0 : Integer.parseInt(request.param("offset"));
        int limit = request.param("limit") == null ? rows.size() : Integer.parseInt(request.param("limit"));
        JsonArray page = new JsonArray();
        for (int i = offset; i < rows.size() && i < offset + limit; i++) {
            page.add(rows.get(i));
        }
        return page;
    }

    public static JsonObject copy(JsonObject object) {
        return object.deepCopy();
    }

    public String newCode() {
        return String.valueOf(100000 + random.nextInt(900000));
    }

    public Session signIn(JsonObject account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        Session session = new Session(account);
        sessions.put(token, session);
        account.addProperty("token", token);
        return session;
    }

    public Map<String, String> checkCodes() {
        return checkCodes;
    }

    public static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    public static final Gson GSON = new Gson();

    /** Dates in the data are written relative to today, as {today}, {today+3} or {today-2} (yyyy-MM-dd). */
    static String datesFromToday(String text) {
        Matcher m = Pattern.compile("\\{today([+-]\\d+)?\\}").matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            LocalDate day = LocalDate.now().plusDays(m.group(1) == null ? 0 : Integer.parseInt(m.group(1)));
            m.appendReplacement(out, day.toString());
        }
        m.appendTail(out);
        return out.toString();
    }

    private static void parseForm(String text, Map<String, List<String>> params) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (!params.containsKey(key)) {
                params.put(key, new ArrayList<String>());
            }
            params.get(key).add(value);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
