// Local stand-in of the app's servers (content API, images, user API, bookmarks, paid barrier, app
// settings, VG Wort pixel, the player's config and heartbeat endpoints, the media host), so the
// app's data jobs run on this machine. It serves the endpoints the app's Retrofit interfaces and the
// player call, computed from the data files in stubs/server-data (or -Dlocalserver.data=DIR). It
// binds the loopback address only.
package de.obvovan.stern.localserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Paths are matched at their end, so the base URLs may carry any path prefix: with the main base
 * {@code http://localhost:8089/api/}, {@code content/home} arrives as {@code /api/content/home},
 * while the Retrofit paths starting with "/" ({@code /v1/content/...}) arrive from the root.
 */
public final class LocalServer {

    public static final int DEFAULT_PORT = 8089;

    private static final Pattern DETAILS = Pattern.compile(".*/content/details");
    private static final Pattern INDEX = Pattern.compile(".*/content/(home|discover|content-tab|settings)");
    private static final Pattern V1_INDEX = Pattern.compile("/v1/content/(stern-plus-tab|widget-feed)");
    private static final Pattern PAID_BARRIER = Pattern.compile("/v1/content/paid-barrier(?:/([^/]+))?");
    private static final Pattern BOOKMARKS = Pattern.compile(".*/user/bookmarks(?:/([^/]+))?");
    private static final Pattern USER = Pattern.compile(".*/user/(login|check|migrate/start|migrate/finish|info|logout|purchase/android)");
    private static final Pattern VGWORT = Pattern.compile(".*/na/([^/]+)");
    private static final Pattern PLAYER_CONFIG = Pattern.compile(".*/config/android/([^/]+)(?:/[^/]+)*");
    /** The signed image address of the app's ImageVariantHttpInterceptor under the image base. */
    private static final Pattern IMAGE =
            Pattern.compile(".*/image/([^/]+)/t/[^/]+/v\\d+/w(\\d+)/r([^/]+)/[^/]+/([^/]+)");
    private static final Pattern HEARTBEAT = Pattern.compile(".*/(vt|vtl)/hb\\.do");

    private static HttpServer server;
    private static ExecutorService executor;
    private static ContentStore content;
    private static UserStore users;
    private static final Map<String, Integer> heartbeats = new LinkedHashMap<>();

    private static final Gson gson = new Gson();

    private LocalServer() {
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        int bound = start(port);
        System.out.println("Local server of the app listening on http://localhost:" + bound + "/");
    }

    /**
     * Loads the data files and starts serving on the loopback address; port 0 picks a free port.
     * Returns the port bound.
     */
    public static synchronized int start(int port) {
        if (server != null) {
            throw new IllegalStateException("Local server already running on port " + server.getAddress().getPort());
        }
        File data = new File(System.getProperty("localserver.data", "stubs/server-data"));
        if (!data.isDirectory()) {
            throw new IllegalStateException("Data folder not found: " + data.getAbsolutePath());
        }
        try {
            content = new ContentStore(data);
            users = new UserStore(new File(data, "users.json"));
            synchronized (heartbeats) {
                heartbeats.clear();
            }
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("Local server could not start: " + e.getMessage(), e);
        }
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext("/", LocalServer::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** VG Wort pixels counted for a public key since start. */
    public static int vgWortCount(String key) {
        return content.vgWortCount(key);
    }

    /** Heartbeats received for a stream type ("vt" or "vtl") since start. */
    public static int heartbeatCount(String streamType) {
        synchronized (heartbeats) {
            return heartbeats.getOrDefault(streamType, 0);
        }
    }

    /** Purchase receipts stored since start, as posted. */
    public static List<JsonObject> receipts() {
        return users.receipts();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            route(exchange);
        } catch (HttpError e) {
            sendError(exchange, e.status, e.getMessage());
        } catch (RuntimeException e) {
            sendError(exchange, 500, "Internal error: " + e);
        } finally {
            exchange.close();
        }
    }

    private static void route(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        String method = ex.getRequestMethod();
        Matcher m;

        if ((m = V1_INDEX.matcher(path)).matches()) {
            requireMethod(ex, "GET");
            sendJson(ex, 200, content.document(m.group(1)));
        } else if ((m = PAID_BARRIER.matcher(path)).matches()) {
            requireMethod(ex, "GET");
            sendJson(ex, 200, content.paidBarrier(m.group(1) == null ? "default" : decode(m.group(1))));
        } else if (path.equals("/v1/content/paid/subscription-toast")) {
            requireMethod(ex, "GET");
            sendJson(ex, 200, content.file("subscription-toast"));
        } else if (path.equals("/v1/content/teasers")) {
            requireMethod(ex, "GET");
            String ids = query(ex).get("contentIds");
            if (ids == null || ids.isEmpty()) {
                throw new HttpError(400, "contentIds is required");
            }
            sendJson(ex, 200, content.teasers(List.of(ids.split(","))));
        } else if (path.equals("/v1/app-settings")) {
            requireMethod(ex, "GET");
            sendJson(ex, 200, content.file("app-settings"));
        } else if (DETAILS.matcher(path).matches()) {
            requireMethod(ex, "GET");
            sendJson(ex, 200, content.details(identifier(ex), users.isPlus(users.session(ex))));
        } else if ((m = INDEX.matcher(path)).matches()) {
            requireMethod(ex, "GET");
            sendJson(ex, 200, content.document(m.group(1)));
        } else if ((m = IMAGE.matcher(path)).matches()) {
            requireMethod(ex, "GET");
            sendBytes(ex, "image/png", content.image(
                    decode(m.group(1)), decode(m.group(4)), Integer.parseInt(m.group(2)), decode(m.group(3))));
        } else if ((m = BOOKMARKS.matcher(path)).matches()) {
            bookmarks(ex, method, m.group(1));
        } else if ((m = USER.matcher(path)).matches()) {
            user(ex, method, m.group(1));
        } else if ((m = VGWORT.matcher(path)).matches()) {
            requireMethod(ex, "GET");
            content.countVgWort(decode(m.group(1)));
            sendEmpty(ex, 200);
        } else if (path.equals("/reactNativeBridge/index.html")) {
            // the recommendation widget's page (its setting fentario_widget_url points here)
            requireMethod(ex, "GET");
            sendBytes(ex, "text/html; charset=utf-8", content.page("reactNativeBridge/index.html"));
        } else if (path.startsWith("/media/")) {
            // the media host (read-aloud tracks, videos): every clip is the same silent one
            requireMethod(ex, "GET");
            sendBytes(ex, "audio/wav", silentWav());
        } else if ((m = PLAYER_CONFIG.matcher(path)).matches()) {
            requireMethod(ex, "GET");
            JsonObject config = content.playerConfig(decode(m.group(1)));
            resolveHeartbeatBase(ex, config);
            sendJson(ex, 200, config);
        } else if ((m = HEARTBEAT.matcher(path)).matches()) {
            if (!method.equals("GET") && !method.equals("POST")) {
                throw new HttpError(405, "Method not allowed");
            }
            synchronized (heartbeats) {
                heartbeats.merge(m.group(1), 1, Integer::sum);
            }
            sendEmpty(ex, 200);
        } else {
            throw new HttpError(404, "Not found: " + path);
        }
    }

    /**
     * Two minutes of silent 8 kHz mono 16-bit PCM as a WAV file: the player decodes PCM on this host,
     * where MP3 and MP4 have no decoder.
     */
    public static byte[] silentWav() {
        int dataSize = 8000 * 2 * 120;
        ByteBuffer wav = ByteBuffer.allocate(44 + dataSize).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + dataSize).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(dataSize);
        return wav.array();
    }

    private static void bookmarks(HttpExchange ex, String method, String contentId) throws IOException {
        String user = requireSession(ex);
        if (contentId != null) {
            requireMethod(ex, "DELETE");
            if (!users.removeBookmark(user, decode(contentId))) {
                throw new HttpError(404, "No bookmark for " + decode(contentId));
            }
            sendEmpty(ex, 200);
        } else if (method.equals("GET")) {
            sendJson(ex, 200, users.bookmarks(user));
        } else if (method.equals("POST")) {
            JsonObject body = body(ex);
            String id = string(body, "contentId");
            if (id == null || id.isEmpty()) {
                throw new HttpError(400, "contentId is required");
            }
            sendJson(ex, 200, users.addBookmark(user, id));
        } else {
            throw new HttpError(405, "Method not allowed");
        }
    }

    private static void user(HttpExchange ex, String method, String action) throws IOException {
        switch (action) {
            case "login": {
                requireMethod(ex, "POST");
                JsonObject body = body(ex);
                UserStore.Tokens tokens = users.login(string(body, "username"), string(body, "password"));
                if (tokens == null) {
                    throw new HttpError(401, "Wrong user name or password");
                }
                setCookies(ex, tokens);
                sendJson(ex, 200, new JsonObject());
                break;
            }
            case "check": {
                requireMethod(ex, "POST");
                JsonObject answer = users.check(string(body(ex), "username"));
                if (answer == null) {
                    throw new HttpError(404, "Unknown user");
                }
                resolveOwnAddress(ex, answer, "url");
                sendJson(ex, 200, answer);
                break;
            }
            case "migrate/start": {
                requireMethod(ex, "POST");
                String tid = users.startMigration(string(body(ex), "code"));
                if (tid == null) {
                    throw new HttpError(400, "Unknown migration code");
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("tid", tid);
                sendJson(ex, 200, answer);
                break;
            }
            case "migrate/finish": {
                requireMethod(ex, "POST");
                String password = string(body(ex), "password");
                if (password == null || password.isEmpty()) {
                    throw new HttpError(400, "password is required");
                }
                if (!users.finishMigration(query(ex).get("tid"), password)) {
                    throw new HttpError(404, "Unknown migration");
                }
                sendEmpty(ex, 200);
                break;
            }
            case "info": {
                requireMethod(ex, "GET");
                String user = requireSession(ex);
                // The answer renews the short-term token; the app stores both cookies on user/info.
                setCookies(ex, users.renew(ex, user));
                sendJson(ex, 200, users.info(user));
                break;
            }
            case "logout":
                requireMethod(ex, "POST");
                requireSession(ex);
                users.logout(ex);
                sendEmpty(ex, 200);
                break;
            default: {
                requireMethod(ex, "POST");
                JsonObject body = body(ex);
                if (string(body, "packageName") == null || string(body, "applicationUsername") == null
                        || !body.has("receiptData") || !body.get("receiptData").isJsonArray()
                        || body.getAsJsonArray("receiptData").isEmpty()) {
                    throw new HttpError(400, "packageName, receiptData and applicationUsername are required");
                }
                users.storeReceipt(users.session(ex), body);
                sendEmpty(ex, 200);
            }
        }
    }

    /** A heartbeat base given as a path in the data file is served from this server's own address. */
    private static void resolveHeartbeatBase(HttpExchange ex, JsonObject config) {
        JsonObject heartbeat = config.has("heartbeat") ? config.getAsJsonObject("heartbeat") : null;
        if (heartbeat != null) {
            resolveOwnAddress(ex, heartbeat, "baseUrl");
        }
    }

    /** An address given as a path in the data files is taken on this server's own address. */
    private static void resolveOwnAddress(HttpExchange ex, JsonObject object, String name) {
        String value = string(object, name);
        if (value != null && value.startsWith("/")) {
            object.addProperty(name, "http://" + ex.getRequestHeaders().getFirst("Host") + value);
        }
    }

    private static String requireSession(HttpExchange ex) {
        String user = users.session(ex);
        if (user == null) {
            throw new HttpError(401, "Not logged in or session unknown");
        }
        return user;
    }

    private static void requireMethod(HttpExchange ex, String method) {
        if (!ex.getRequestMethod().equals(method)) {
            throw new HttpError(405, "Method not allowed");
        }
    }

    /**
     * The app sends the identifier unencoded ({@code @Query(encoded = true)}), so it may hold "?" and
     * "&" itself: everything after "identifier=" is taken.
     */
    private static String identifier(HttpExchange ex) {
        String raw = ex.getRequestURI().getRawQuery();
        int at = raw == null ? -1 : raw.indexOf("identifier=");
        if (at < 0 || at + "identifier=".length() == raw.length()) {
            throw new HttpError(400, "identifier is required");
        }
        return decode(raw.substring(at + "identifier=".length()));
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> out = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String part : raw.split("&")) {
                int eq = part.indexOf('=');
                if (eq > 0) {
                    out.put(decode(part.substring(0, eq)), decode(part.substring(eq + 1)));
                }
            }
        }
        return out;
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            JsonElement json = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (!json.isJsonObject()) {
                throw new HttpError(400, "A JSON object is expected");
            }
            return json.getAsJsonObject();
        } catch (com.google.gson.JsonParseException e) {
            throw new HttpError(400, "Malformed JSON: " + e.getMessage());
        }
    }

    static String string(JsonObject object, String name) {
        JsonElement value = object == null ? null : object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static String decode(String value) {
        return URLDecoder.decode(value, StandardCharsets.UTF_8);
    }

    private static void setCookies(HttpExchange ex, UserStore.Tokens tokens) {
        List<String> cookies = new ArrayList<>();
        cookies.add(UserStore.SHORT_TERM_COOKIE + "=" + tokens.shortTerm + "; Path=/; HttpOnly");
        cookies.add(UserStore.LONG_TERM_COOKIE + "=" + tokens.longTerm + "; Path=/; HttpOnly");
        ex.getResponseHeaders().put("Set-Cookie", cookies);
    }

    private static void sendError(HttpExchange ex, int status, String detail) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("detail", detail);
        sendJson(ex, status, error);
    }

    private static void sendJson(HttpExchange ex, int status, JsonElement json) throws IOException {
        byte[] bytes = gson.toJson(json).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void sendBytes(HttpExchange ex, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void sendEmpty(HttpExchange ex, int status) throws IOException {
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(status, -1);
    }

    /** An error answer: its message becomes the {"detail": …} text the app reads. */
    static final class HttpError extends RuntimeException {
        final int status;

        HttpError(int status, String detail) {
            super(detail);
            this.status = status;
        }
    }
}
