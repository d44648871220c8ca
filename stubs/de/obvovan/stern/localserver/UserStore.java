// Local stand-in of the app's servers: the user side (sign-in against the users file, how a user
// signs in, the DPV migration, sessions in the two login cookies, user info, logout, bookmarks kept
// in memory per user, purchase receipts).
package de.obvovan.stern.localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class UserStore {

    /** The cookie names the app's CookiesInterceptor reads and UserCookiesInterceptor sends. */
    static final String SHORT_TERM_COOKIE = "gujstc_oc";
    static final String LONG_TERM_COOKIE = "gujltc_oc";
    private static final String PLUS_CATEGORY = "str_plus";
    /** The login status of a user who signs in with a password here (the app's LoginType.Plenigo). */
    private static final String PASSWORD_LOGIN = "password";

    static final class Tokens {
        final String shortTerm;
        final String longTerm;

        Tokens(String shortTerm, String longTerm) {
            this.shortTerm = shortTerm;
            this.longTerm = longTerm;
        }
    }

    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> shortTermSessions = new HashMap<>();
    private final Map<String, String> longTermSessions = new HashMap<>();
    /** Per user: content id to creation time, in the order added. */
    private final Map<String, LinkedHashMap<String, String>> bookmarks = new HashMap<>();
    /** Started migrations: transaction id to user name. */
    private final Map<String, String> migrations = new HashMap<>();
    private final List<JsonObject> receipts = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();

    UserStore(File file) throws IOException {
        String text = Files.readString(file.toPath(), StandardCharsets.UTF_8);
        for (JsonElement element : JsonParser.parseString(text).getAsJsonArray()) {
            JsonObject user = element.getAsJsonObject();
            users.put(LocalServer.string(user, "username"), user);
        }
    }

    /** New tokens for a user of the users file whose password matches, else null. */
    synchronized Tokens login(String username, String password) {
        JsonObject user = username == null ? null : users.get(username);
        if (user == null || password == null || !password.equals(LocalServer.string(user, "password"))) {
            return null;
        }
        Tokens tokens = new Tokens(token(), token());
        shortTermSessions.put(tokens.shortTerm, username);
        longTermSessions.put(tokens.longTerm, username);
        return tokens;
    }

    /** How a user of the users file signs in, as {status, url}; null for a name not there. */
    synchronized JsonObject check(String username) {
        JsonObject user = username == null ? null : users.get(username);
        if (user == null) {
            return null;
        }
        JsonObject out = new JsonObject();
        out.addProperty("status", LocalServer.string(user, "loginStatus"));
        out.addProperty("url", LocalServer.string(user, "loginUrl"));
        return out;
    }

    /** A new transaction id for the user whose stored migration code is this one, else null. */
    synchronized String startMigration(String code) {
        for (Map.Entry<String, JsonObject> entry : users.entrySet()) {
            if (code != null && code.equals(LocalServer.string(entry.getValue(), "migrationCode"))) {
                String tid = token();
                migrations.put(tid, entry.getKey());
                return tid;
            }
        }
        return null;
    }

    /**
     * Ends a started migration: its user signs in here with the password from now on (in memory
     * only). False for an unknown or already finished transaction.
     */
    synchronized boolean finishMigration(String tid, String password) {
        String username = tid == null ? null : migrations.remove(tid);
        if (username == null) {
            return false;
        }
        JsonObject user = users.get(username);
        user.addProperty("password", password);
        user.addProperty("loginStatus", PASSWORD_LOGIN);
        user.remove("loginUrl");
        user.remove("migrationCode");
        return true;
    }

    /** The user of the request's cookies: by the short-term token, else by the long-term one. */
    synchronized String session(HttpExchange ex) {
        Map<String, String> cookies = cookies(ex);
        String user = shortTermSessions.get(cookies.get(SHORT_TERM_COOKIE));
        return user != null ? user : longTermSessions.get(cookies.get(LONG_TERM_COOKIE));
    }

    /** Replaces the request's short-term token by a new one; the long-term token stays. */
    synchronized Tokens renew(HttpExchange ex, String username) {
        Map<String, String> cookies = cookies(ex);
        shortTermSessions.remove(cookies.get(SHORT_TERM_COOKIE));
        String longTerm = cookies.get(LONG_TERM_COOKIE);
        if (!username.equals(longTermSessions.get(longTerm))) {
            longTerm = token();
            longTermSessions.put(longTerm, username);
        }
        Tokens tokens = new Tokens(token(), longTerm);
        shortTermSessions.put(tokens.shortTerm, username);
        return tokens;
    }

    synchronized void logout(HttpExchange ex) {
        Map<String, String> cookies = cookies(ex);
        shortTermSessions.remove(cookies.get(SHORT_TERM_COOKIE));
        longTermSessions.remove(cookies.get(LONG_TERM_COOKIE));
    }

    synchronized boolean isPlus(String username) {
        return username != null && categories(users.get(username)).contains(PLUS_CATEGORY);
    }

    /** The user info in the fields of the app's GetUserInfoResponse. */
    synchronized JsonObject info(String username) {
        JsonObject user = users.get(username);
        JsonObject out = new JsonObject();
        out.addProperty("userName", LocalServer.string(user, "userName"));
        out.addProperty("hasAccount", true);
        out.addProperty("hasSubscription", isPlus(username));
        out.addProperty("disableTracking", user.has("disableTracking") && user.get("disableTracking").getAsBoolean());
        out.addProperty("sessionStatus", "active");
        out.addProperty("categories", String.join(",", categories(user)));
        out.addProperty("type", LocalServer.string(user, "type"));
        out.addProperty("hashedUserId", LocalServer.string(user, "hashedUserId"));
        out.addProperty("trackingStatus", LocalServer.string(user, "trackingStatus"));
        return out;
    }

    synchronized JsonObject bookmarks(String username) {
        JsonArray items = new JsonArray();
        for (Map.Entry<String, String> entry : bookmarks.getOrDefault(username, new LinkedHashMap<>()).entrySet()) {
            items.add(item(entry.getKey(), entry.getValue()));
        }
        JsonObject out = new JsonObject();
        out.add("items", items);
        return out;
    }

    /** Adds a bookmark; one already there keeps its place and creation time. */
    synchronized JsonObject addBookmark(String username, String contentId) {
        String createdAt = bookmarks.computeIfAbsent(username, u -> new LinkedHashMap<>())
                .computeIfAbsent(contentId, id -> Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
        return item(contentId, createdAt);
    }

    synchronized boolean removeBookmark(String username, String contentId) {
        LinkedHashMap<String, String> items = bookmarks.get(username);
        return items != null && items.remove(contentId) != null;
    }

    /**
     * Keeps the receipt as posted, with the user of the session if there is one. A receipt is not
     * verified here, so it grants nothing: Plus comes from the users file only.
     */
    synchronized void storeReceipt(String username, JsonObject body) {
        JsonObject receipt = body.deepCopy();
        receipt.addProperty("sessionUser", username);
        receipts.add(receipt);
    }

    synchronized List<JsonObject> receipts() {
        return new ArrayList<>(receipts);
    }

    private static JsonObject item(String contentId, String createdAt) {
        JsonObject item = new JsonObject();
        item.addProperty("contentId", contentId);
        item.addProperty("createdAt", createdAt);
        return item;
    }

    private static List<String> categories(JsonObject user) {
        List<String> out = new ArrayList<>();
        if (user != null && user.has("categories")) {
            for (JsonElement category : user.getAsJsonArray("categories")) {
                out.add(category.getAsString());
            }
        }
        return out;
    }

    private static Map<String, String> cookies(HttpExchange ex) {
        Map<String, String> out = new HashMap<>();
        List<String> headers = ex.getRequestHeaders().get("Cookie");
        if (headers != null) {
            for (String header : headers) {
                for (String part : header.split(";")) {
                    int eq = part.indexOf('=');
                    if (eq > 0) {
                        out.putIfAbsent(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
                    }
                }
            }
        }
        return out;
    }

    private String token() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) {
            out.append(String.format("%02x", b));
        }
        return out.toString();
    }
}
