// Part of the replacement of the app's REST server, for tests and local runs: HTTP plumbing, routes, tokens, envelope.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The replacement server. {@link #start()} binds 127.0.0.1:81 (the API, the file host under
 * {@code /files/} and the object store's uploads) and 127.0.0.1:7003 (the version service), with a
 * fresh {@link Store} read from {@code seed.json}.
 *
 * <p>Every API reply is the ABP envelope: 200 {@code {"success":true,"result":…,"error":null}}, or
 * a non-2xx status with {@code {"success":false,"result":null,"error":{"code":…,"message":…}}}.
 * Requests are answered one at a time (the handlers hold the store's monitor).
 */
public class StubServer {

    public static final String FILE_HOST = "http://127.0.0.1:81/files/";
    public static final int API_PORT = 81;
    public static final int VERSION_PORT = 7003;

    /** Lifetime of the access tokens issued from now on. */
    public static long accessTokenLifetimeMillis = 10 * 60 * 1000L;

    private static StubServer running;

    private final Store store;
    private final Router apiRoutes = new Router();
    private final Router versionRoutes = new Router();
    private final Map<String, Session> accessTokens = new HashMap<>();
    private final Map<String, Long> refreshTokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final AuthService auth;
    private final FileHost files;
    private HttpServer apiServer;
    private HttpServer versionServer;
    private ExecutorService executor;

    private record Session(long userId, long expiresAtMillis) {
    }

    /** Answers one API call; returns the envelope's payload (never null) or throws {@link Fail}. */
    public interface Endpoint {
        Object answer(Call call) throws Exception;
    }

    private record Route(boolean needsUser, Endpoint endpoint) {
    }

    /** A routing table: verb and path (matched without case) to an endpoint. */
    public static final class Router {
        private final Map<String, Route> routes = new HashMap<>();

        /** An endpoint that needs a valid access token (401 otherwise). */
        public void user(String verb, String path, Endpoint endpoint) {
            routes.put(key(verb, path), new Route(true, endpoint));
        }

        /** An endpoint open to anyone. */
        public void anyone(String verb, String path, Endpoint endpoint) {
            routes.put(key(verb, path), new Route(false, endpoint));
        }

        private Route find(String verb, String path) {
            return routes.get(key(verb, path));
        }

        private static String key(String verb, String path) {
            return verb.toUpperCase(Locale.ROOT) + " " + normalise(path).toLowerCase(Locale.ROOT);
        }
    }

    /** An error reply: HTTP status, the envelope's error code and message. */
    public static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final int status;
        public final int code;

        public Fail(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }

        public static Fail badRequest(String message) {
            return new Fail(400, 400, message);
        }

        public static Fail notFound(String message) {
            return new Fail(404, 404, message);
        }
    }

    /** One API request: the caller (for user endpoints), the query and the JSON body. */
    public static final class Call {
        public final Store.User user;
        private final Map<String, String> query;
        private final JsonObject body;

        Call(Store.User user, Map<String, String> query, JsonObject body) {
            this.user = user;
            this.query = query;
            this.body = body;
        }

        /** A query parameter (name matched without case, as ASP.NET binds), or null. */
        public String query(String name) {
            for (Map.Entry<String, String> e : query.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
            }
            return null;
        }

        public int queryInt(String name, int fallback) {
            return toInt(name, query(name), fallback);
        }

        public int requiredQueryInt(String name) {
            String value = query(name);
            if (value == null || value.isEmpty()) throw Fail.badRequest("缺少参数 " + name);
            return toInt(name, value, 0);
        }

        public String bodyString(String name) {
            JsonElement e = body.get(name);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        public Integer bodyInt(String name) {
            String value = bodyString(name);
            return value == null || value.isEmpty() ? null : toInt(name, value, 0);
        }

        public List<String> bodyStrings(String name) {
            List<String> list = new ArrayList<>();
            JsonElement e = body.get(name);
            if (e != null && e.isJsonArray()) {
                for (JsonElement item : (JsonArray) e) list.add(item.getAsString());
            } else if (e != null && !e.isJsonNull()) {
                list.add(e.getAsString());
            }
            return list;
        }

        private static int toInt(String name, String value, int fallback) {
            if (value == null || value.isEmpty()) return fallback;
            try {
                // Parsing as a double and casting truncates here: "2.9" becomes 2 and "1e3"
                // becomes 1000. ASP.NET's binding of an int parameter rejects both as invalid
                // integers.
                return (int) Double.parseDouble(value);
            } catch (NumberFormatException e) {
                throw Fail.badRequest("参数 " + name + " 不是数字: " + value);
            }
        }
    }

    private StubServer(Store store) {
        this.store = store;
        this.auth = new AuthService(this);
        this.files = new FileHost(this);
        auth.register(apiRoutes);
        new ProfileService(this).register(apiRoutes);
        new LibraryService(this).register(apiRoutes);
        new ProductService(this).register(apiRoutes);
        new FavoritesService(this).register(apiRoutes);
        files.register(apiRoutes);
        new VersionService(this).register(versionRoutes);
    }

    /** Starts a server with a fresh store (stopping one still running in this JVM first). */
    public static synchronized StubServer start() {
        if (running != null) running.stop();
        StubServer server = new StubServer(Store.load());
        try {
            server.executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            });
            server.apiServer = HttpServer.create(new InetSocketAddress("127.0.0.1", API_PORT), 0);
            server.apiServer.createContext("/", server::handleApiPort);
            server.apiServer.setExecutor(server.executor);
            server.versionServer = HttpServer.create(new InetSocketAddress("127.0.0.1", VERSION_PORT), 0);
            server.versionServer.createContext("/", ex -> server.handleJson(ex, server.versionRoutes));
            server.versionServer.setExecutor(server.executor);
            server.apiServer.start();
            server.versionServer.start();
        } catch (IOException e) {
            server.stop();
            throw new UncheckedIOException("cannot bind 127.0.0.1:" + API_PORT + " and :" + VERSION_PORT, e);
        }
        running = server;
        return server;
    }

    /** Stops both listeners at once, freeing the ports. */
    public void stop() {
        synchronized (StubServer.class) {
            if (apiServer != null) apiServer.stop(0);
            if (versionServer != null) versionServer.stop(0);
            if (executor != null) executor.shutdownNow();
            apiServer = null;
            versionServer = null;
            if (running == this) running = null;
        }
    }

    public Store store() {
        return store;
    }

    /** The SMS code last sent to this phone number (still returned after it was used), or null. */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            return auth.lastCode(phone);
        }
    }

    /** A new {accessToken, refreshToken} pair for the user with this phone number. */
    public String[] issueTokens(String phone) {
        synchronized (store) {
            Store.User user = store.userByPhone(phone);
            if (user == null) throw new IllegalArgumentException("no user with phone " + phone);
            return newTokens(user.id);
        }
    }

    // ---- tokens (called with the store's monitor held) ----

    String[] newTokens(long userId) {
        String access = "at-" + randomHex(16);
        String refresh = "rt-" + randomHex(16);
        accessTokens.put(access, new Session(userId, System.currentTimeMillis() + accessTokenLifetimeMillis));
        refreshTokens.put(refresh, userId);
        return new String[]{access, refresh};
    }

    /** The user of a refresh token, which stays valid after use; null when unknown. */
    Long userOfRefreshToken(String refreshToken) {
        return refreshToken == null ? null : refreshTokens.get(refreshToken);
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    String randomDigits(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    private Store.User authenticate(HttpExchange ex) {
        boolean expired = false;
        for (String header : new String[]{"Authorization", "token"}) {
            for (String value : ex.getRequestHeaders().getOrDefault(header, List.of())) {
                String token = value.regionMatches(true, 0, "Bearer ", 0, 7) ? value.substring(7).trim() : value.trim();
                Session session = accessTokens.get(token);
                if (session == null) continue;
                if (session.expiresAtMillis() <= System.currentTimeMillis()) {
                    expired = true;
                    continue;
                }
                Store.User user = store.user(session.userId());
                if (user != null) return user;
            }
        }
        throw new Fail(401, 401, expired ? "登录已过期,请重新登录" : "当前用户没有登录到系统");
    }

    // ---- HTTP ----

    private void handleApiPort(HttpExchange ex) throws IOException {
        String path = requestPath(ex);
        String verb = ex.getRequestMethod();
        if (path.startsWith("files/") && (verb.equals("GET") || verb.equals("HEAD"))) {
            try (ex) {
                files.serve(ex, path.substring("files/".length()));
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        } else if (verb.equals("PUT") && !path.startsWith("api/")) {
            try (ex) {
                files.putObject(ex, path);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        } else {
            handleJson(ex, apiRoutes);
        }
    }

    private void handleJson(HttpExchange ex, Router routes) throws IOException {
        try (ex) {
            String verb = ex.getRequestMethod();
            String path = requestPath(ex);
            int status = 200;
            Map<String, Object> envelope = new LinkedHashMap<>();
            try {
                Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
                JsonObject body = parseBody(ex.getRequestBody());
                Route route = routes.find(verb, path);
                if (route == null) throw Fail.notFound("没有这个接口: " + verb + " /" + path);
                Object payload;
                synchronized (store) {
                    Store.User user = route.needsUser() ? authenticate(ex) : null;
                    payload = route.endpoint().answer(new Call(user, query, body));
                }
                if (payload == null) throw new IllegalStateException("endpoint gave no payload: " + path);
                envelope.put("success", true);
                envelope.put("result", payload);
                envelope.put("error", null);
                envelope.put("unAuthorizedRequest", false);
            } catch (Fail f) {
                status = f.status;
                envelope.put("success", false);
                envelope.put("result", null);
                envelope.put("error", error(f.code, f.getMessage()));
                envelope.put("unAuthorizedRequest", f.status == 401);
            } catch (Exception e) {
                e.printStackTrace();
                status = 500;
                envelope.put("success", false);
                envelope.put("result", null);
                envelope.put("error", error(500, "服务器内部错误: " + e));
                envelope.put("unAuthorizedRequest", false);
            }
            System.out.println("[stub-server] " + verb + " " + ex.getRequestURI() + " -> " + status);
            byte[] bytes = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static Map<String, Object> error(int code, String message) {
        return obj("code", code, "message", message, "details", null);
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) return query;
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    private static JsonObject parseBody(InputStream in) throws IOException {
        String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return new JsonObject();
        try {
            JsonElement e = JsonParser.parseString(text);
            if (e.isJsonObject()) return e.getAsJsonObject();
        } catch (JsonParseException ignored) {
            // answered below
        }
        throw Fail.badRequest("请求体不是JSON对象");
    }

    /** The request's path, normalised. A target "//api/x" parses as authority "api" and path "/x": rejoin them. */
    private static String requestPath(HttpExchange ex) {
        URI uri = ex.getRequestURI();
        String path = uri.getPath() == null ? "" : uri.getPath();
        if (uri.getScheme() == null && uri.getAuthority() != null) path = uri.getAuthority() + "/" + path;
        return normalise(path);
    }

    /** The path without leading, trailing or doubled slashes ("//api/x/" becomes "api/x"). */
    static String normalise(String path) {
        StringBuilder sb = new StringBuilder();
        for (String part : path.split("/")) {
            if (part.isEmpty()) continue;
            if (sb.length() > 0) sb.append('/');
            sb.append(part);
        }
        return sb.toString();
    }

    // ---- for the services ----

    FileHost files() {
        return files;
    }

    /** A JSON object from alternating names and values, in that order; values may be null. */
    static Map<String, Object> obj(Object... namesAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) map.put((String) namesAndValues[i], namesAndValues[i + 1]);
        return map;
    }

    /** The payload of SimpleResponseBoolean / SimpleResponseString: {"result": value}. */
    static Map<String, Object> result(Object value) {
        return obj("result", value);
    }

    /** A PagedResultDto: {"totalCount": n, "items": [one page]}. */
    static Map<String, Object> paged(List<?> all, int skipCount, int maxResultCount) {
        int from = Math.max(0, Math.min(skipCount, all.size()));
        int to = Math.max(from, Math.min(all.size(), from + Math.max(0, maxResultCount)));
        return obj("totalCount", all.size(), "items", new ArrayList<>(all.subList(from, to)));
    }

    /** Runs the server until the process is killed: the run command of the README. */
    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("[stub-server] API and files on http://127.0.0.1:" + API_PORT
                + "/, version service on http://127.0.0.1:" + VERSION_PORT + "/");
        Thread.currentThread().join();
    }
}
