/*
 * Stand-in for the three servers the app calls, which can't be had here: the music API
 * (https://music-api.example/api/v1/), the media host (https://media-host.example/files/) and the
 * promo backend (https://backend.example/api/v2/ and /images/). One HTTP server on 127.0.0.1 serves
 * all three under their own paths from the data file stubs/data/standin.json (system property
 * music8d.data overrides the path). pointAppHere() sets the properties the app reads its base URLs
 * from.
 */
package com.solnebex.music8d.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class StandInServers {

    /** The key the servers accept in secret_key; must match the string stubs/native/native-lib.c returns. */
    public static final String SECRET_KEY = "local-stand-in-key";

    /** System properties the app reads its base URLs from (defaults: the URLs in the code). */
    public static final String API_URL = "music8d.api.url", MEDIA_URL = "music8d.media.url", PROMO_URL = "music8d.promo.url";

    private final HttpServer server;
    private final JsonObject data;
    private final List<String> tokens = Collections.synchronizedList(new ArrayList<>());

    private StandInServers(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
    }

    public static StandInServers start() throws IOException {
        return start(0);
    }

    /** Starts on the given port of 127.0.0.1, or on a free one when port is 0. */
    public static StandInServers start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        JsonObject data;
        try (Reader in = Files.newBufferedReader(Paths.get(System.getProperty("music8d.data", "stubs/data/standin.json")), UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        StandInServers s = new StandInServers(http, data);
        http.createContext("/api/v1/", s.guard(s::musicApi));
        http.createContext("/api/v2/", s.guard(s::promoApi));
        http.createContext("/images/", s.guard(s::promoImages));
        http.createContext("/files/", s.guard(s::mediaHost));
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return s;
    }

    public void stop() {
        server.stop(0);
    }

    private String root() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public String apiUrl() {
        return root() + "api/v1/";
    }

    public String mediaUrl() {
        return root() + "files/";
    }

    public String promoUrl() {
        return root();
    }

    /** Points the app's base URLs at these servers. */
    public StandInServers pointAppHere() {
        System.setProperty(API_URL, apiUrl());
        System.setProperty(MEDIA_URL, mediaUrl());
        System.setProperty(PROMO_URL, promoUrl());
        return this;
    }

    /** Tokens received by devices/register, oldest first. */
    public List<String> registeredTokens() {
        synchronized (tokens) {
            return new ArrayList<>(tokens);
        }
    }

    private interface Route {
        void handle(HttpExchange ex, String path) throws IOException;
    }

    /** Hands the path below the context to the route; a route that answers nothing gives 404. */
    private HttpHandler guard(Route route) {
        return ex -> {
            try (ex) {
                String context = ex.getHttpContext().getPath();
                String path = ex.getRequestURI().getPath().substring(context.length());
                route.handle(ex, path.endsWith("/") ? path.substring(0, path.length() - 1) : path);
                if (ex.getResponseCode() == -1) send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
            } catch (RuntimeException e) {
                e.printStackTrace();
                if (ex.getResponseCode() == -1) send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
            }
        };
    }

    private void musicApi(HttpExchange ex, String path) throws IOException {
        if (path.equals("settings") && ex.getRequestMethod().equals("GET")) {
            JsonObject settings = new JsonObject();
            settings.add("settings", data.get("settings"));
            json(ex, 200, envelope(settings));
            return;
        }
        if (!Arrays.asList("songs", "categorys", "devices/register").contains(path)) return;
        Map<String, String> form = form(ex);
        if (form == null) return;
        switch (path) {
            case "songs":
                json(ex, 200, envelope(songs(form)));
                break;
            case "categorys":
                List<JsonObject> categories = objects("categories");
                categories.sort(Comparator.comparingInt(c -> c.get("sort").getAsInt()));
                json(ex, 200, envelope(array(categories)));
                break;
            default:
                String token = form.getOrDefault("token", "");
                if (!token.isEmpty()) tokens.add(token);
                JsonObject status = new JsonObject();
                status.addProperty("status", token.isEmpty() ? 0 : 1);
                json(ex, 200, status);
        }
    }

    /** Songs of the asked category_app / category_id / song_name, sorted by type, one page of them. */
    private JsonArray songs(Map<String, String> form) {
        int app = number(form, "category_app", 0), category = number(form, "category_id", 0);
        int size = number(form, "page_size", 29), page = number(form, "page", 0);
        if (size <= 0) size = 29;
        String name = plain(form.getOrDefault("song_name", ""));
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject s : objects("songs")) {
            if ((app == 0 || s.get("category_app").getAsInt() == app)
                    && (category == 0 || s.get("category_id").getAsInt() == category)
                    && plain(s.get("song_name").getAsString()).contains(name)) hits.add(s);
        }
        // SongType: 0 most viewed, 1 most downloaded, 3 most recent; 2 (custom) keeps the data order.
        int type = number(form, "type", 2);
        if (type == 0 || type == 1) {
            String key = type == 0 ? "song_view" : "song_download";
            hits.sort(Comparator.comparingLong((JsonObject s) -> s.get(key).getAsLong()).reversed());
        } else if (type == 3) {
            hits.sort(Comparator.comparing((JsonObject s) -> s.get("updated_at").getAsString()).reversed());
        }
        long from = page < 0 ? hits.size() : (long) page * size;
        return array(hits.subList((int) Math.min(from, hits.size()), (int) Math.min(from + size, hits.size())));
    }

    private void promoApi(HttpExchange ex, String path) throws IOException {
        if (!path.equals("qc")) return;
        Map<String, String> form = form(ex);
        if (form == null) return;
        int category = number(form, "cat_id", -1);
        List<JsonObject> apps = new ArrayList<>();
        for (JsonObject a : objects("promo")) if (a.get("cat_id").getAsInt() == category) apps.add(a);
        json(ex, 200, envelope(array(apps)));
    }

    private void promoImages(HttpExchange ex, String name) throws IOException {
        if (find("promo", name, "icon", "image") != null) send(ex, 200, "image/png", png(name));
    }

    private void mediaHost(HttpExchange ex, String path) throws IOException {
        int slash = path.indexOf('/');
        String folder = slash < 0 ? "" : path.substring(0, slash), name = path.substring(slash + 1);
        JsonObject song;
        if (folder.equals("mp3") && (song = find("songs", name, "song_url")) != null) {
            send(ex, 200, "audio/mpeg", mp3(song.get("song_duration").getAsInt()));
        } else if (folder.equals("thumbnail") && find("songs", name, "song_image", "thumbnail_2") != null
                || folder.equals("category") && find("categories", name, "category_thumbnail") != null) {
            send(ex, 200, "image/png", png(name));
        }
    }

    /** The form (and query) fields of a POST, or null after refusing it: 405 for another method, 403 without the key. */
    private static Map<String, String> form(HttpExchange ex) throws IOException {
        if (!ex.getRequestMethod().equals("POST")) {
            send(ex, 405, "text/plain", "POST only".getBytes(UTF_8));
            return null;
        }
        Map<String, String> form = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
        for (String part : new String[]{ex.getRequestURI().getRawQuery(), body}) {
            if (part == null) continue;
            for (String pair : part.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                form.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
        }
        if (!SECRET_KEY.equals(form.get("secret_key"))) {
            JsonObject refused = new JsonObject();
            refused.add("data", new JsonArray());
            refused.addProperty("messages", "invalid secret_key");
            refused.addProperty("success", 0);
            json(ex, 403, refused);
            return null;
        }
        return form;
    }

    private static int number(Map<String, String> form, String key, int fallback) {
        try {
            return Integer.parseInt(form.getOrDefault(key, "").trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Lower case without accents, as the app's search keyword is made. */
    private static String plain(String s) {
        String bare = Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
        return bare.replaceAll("[đĐ]", "d").toLowerCase(Locale.ROOT);
    }

    private List<JsonObject> objects(String list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(list)) out.add(e.getAsJsonObject());
        return out;
    }

    /** The entry of the list naming this file in one of the fields, or null. */
    private JsonObject find(String list, String name, String... fields) {
        for (JsonObject o : objects(list)) {
            for (String f : fields) if (o.has(f) && !o.get(f).isJsonNull() && o.get(f).getAsString().equals(name)) return o;
        }
        return null;
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    private static JsonObject envelope(JsonElement data) {
        JsonObject o = new JsonObject();
        o.add("data", data);
        o.addProperty("messages", "success");
        o.addProperty("success", 1);
        return o;
    }

    /** Silent MPEG-1 Layer III of the given length: 96-byte frames (32 kbit/s, 48 kHz, mono) of 1152 samples. */
    private static byte[] mp3(int seconds) {
        byte[] b = new byte[(int) (seconds * 48000L / 1152) * 96];
        for (int i = 0; i < b.length; i += 96) {
            b[i] = (byte) 0xFF;
            b[i + 1] = (byte) 0xFB;
            b[i + 2] = (byte) 0x14;
            b[i + 3] = (byte) 0xC0;
        }
        return b;
    }

    /** A solid 96x96 square in a colour that follows the file name. */
    private static byte[] png(String name) throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[96 * 96];
        Arrays.fill(pixels, Color.HSBtoRGB((name.hashCode() & 0xFFFF) / 65535f, 0.55f, 0.85f));
        image.setRGB(0, 0, 96, 96, pixels, 0, 96);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void json(HttpExchange ex, int code, JsonElement body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", body.toString().getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
