// Stand-in for the app's API server and image hosts, for local runs and tests.
// Every answer is computed from a JSON data file (stubs/server/data.json); pictures come from the
// img/ folder beside it. Accepts both plain requests (GET /home/...) and proxy-form requests
// (GET http://api.app.example/home/... HTTP/1.1), so a JVM whose http.proxyHost/http.proxyPort
// point here sends all API and picture traffic to this server.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Answers HTTP requests on the loopback address from a JSON object read once at construction,
 * serving JSON for paths under /home/ and files from the img folder beside the data file for every
 * other path. handle splits the raw path into percent-decoded segments. api then matches those
 * segments against fixed patterns with "*" wildcards, looks rows up by id or filters them by
 * category or title, pages the results and copies the chosen keys into each answer's shape. A null
 * answer becomes a 404, and a RuntimeException becomes a 500 whose body is the exception's text.
 * The parsed data is only read after construction, so the four daemon worker threads share it
 * without locking. HEAD requests get the headers alone, and every picture is labelled image/png
 * whatever the file holds.
 */
public class ApiServer {

    private static final String[] STAGES = {"baby", "gravida", "puerpera", "lactation"};

    private final HttpServer server;
    private final ExecutorService executor;
    private final JsonObject data;
    private final File imgDir;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private ApiServer(File dataFile, int port) throws IOException {
        try (Reader r = new InputStreamReader(Files.newInputStream(dataFile.toPath()), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(r).getAsJsonObject();
        }
        imgDir = new File(dataFile.getAbsoluteFile().getParentFile(), "img");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4, run -> {
            Thread t = new Thread(run, "api-stub");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port) answering from dataFile. */
    public static ApiServer start(File dataFile, int port) throws IOException {
        return new ApiServer(dataFile, port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(System.getProperty("api.port", "8089"));
        File dataFile = new File(System.getProperty("api.data", "stubs/server/data.json"));
        ApiServer s = start(dataFile, port);
        System.out.println("API stand-in listening on http://127.0.0.1:" + s.port() + "/ (data " + dataFile + ")");
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            // getRawPath() is the path whether the target came as "/p" or as "http://host/p".
            String raw = ex.getRequestURI().getRawPath();
            if (raw == null || raw.isEmpty()) raw = "/";
            List<String> seg = new ArrayList<>();
            for (String s : raw.split("/")) {
                if (!s.isEmpty()) seg.add(decode(s));
            }
            if (raw.startsWith("/home/")) {
                JsonElement answer = api(seg);
                if (answer == null) {
                    JsonObject err = new JsonObject();
                    err.addProperty("error", "not found");
                    send(ex, 404, "application/json; charset=utf-8", gson.toJson(err).getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
                }
            } else {
                picture(ex, seg);
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Returns the answer for an API path (decoded segments), or null for 404. */
    private JsonElement api(List<String> p) {
        if (is(p, "home", "index", "homedata")) return homedata();
        if (is(p, "home", "index", "eat_recommond")) return eatInfo(byId("eats", data.get("recommend").getAsInt()));
        if (is(p, "home", "adutils")) {
            JsonObject o = new JsonObject();
            o.addProperty("show", data.has("showAd") && data.get("showAd").getAsBoolean());
            return o;
        }
        if (is(p, "home", "news", "info", "id", "*")) return newsFull(byId("news", num(p.get(4))));
        if (is(p, "home", "cook", "info", "id", "*")) return cookFull(byId("cooks", num(p.get(4))));
        if (is(p, "home", "index", "eat_info", "id", "*")) return eatInfo(byId("eats", num(p.get(4))));
        if (is(p, "home", "news", "lists", "cid", "*", "pagenum", "*", "pagesize", "*")) return list(p, "news", "cid");
        if (is(p, "home", "cook", "lists", "cid", "*", "pagenum", "*", "pagesize", "*")) return list(p, "cooks", "cid");
        if (is(p, "home", "index", "eat_list", "fcid", "*", "pagenum", "*", "pagesize", "*")) return list(p, "eats", "fcid");
        if (is(p, "home", "search", "index", "type", "*", "key", "*", "pagenum", "*", "pagesize", "*")) {
            String type = p.get(4), key = p.get(6);
            Integer page = num(p.get(8)), size = num(p.get(10));
            String table = type.equals("eat") ? "eats" : type.equals("cook") ? "cooks" : type.equals("news") ? "news" : null;
            if (table == null || page == null || size == null) return null;
            List<JsonObject> hits = new ArrayList<>();
            for (JsonElement e : arr(table)) {
                if (e.getAsJsonObject().get("title").getAsString().contains(key)) hits.add(e.getAsJsonObject());
            }
            return listAnswer(page(hits, page, size), table);
        }
        return null;
    }

    /** True when the segments equal the pattern exactly; "*" matches any one segment. */
    private static boolean is(List<String> p, String... pattern) {
        if (p.size() != pattern.length) return false;
        for (int i = 0; i < pattern.length; i++) {
            if (!pattern[i].equals("*") && !pattern[i].equals(p.get(i))) return false;
        }
        return true;
    }

    /** A category list: segment 4 is the category, 6 the page number, 8 the page size. */
    private JsonObject list(List<String> p, String table, String catField) {
        Integer cat = num(p.get(4)), page = num(p.get(6)), size = num(p.get(8));
        if (cat == null || page == null || size == null) return null;
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : arr(table)) {
            if (e.getAsJsonObject().get(catField).getAsInt() == cat) items.add(e.getAsJsonObject());
        }
        return listAnswer(page(items, page, size), table);
    }

    // ---------------------------------------------------------------- answers

    private JsonObject homedata() {
        JsonObject home = data.getAsJsonObject("home");
        JsonObject o = new JsonObject();
        JsonObject click = new JsonObject();
        for (String k : new String[] {"caneat", "cando", "canuse"}) {
            click.add(k, homeEat(byId("eats", home.get(k).getAsInt())));
        }
        o.add("click", click);
        JsonArray food = new JsonArray();
        for (JsonElement id : home.getAsJsonArray("carousel")) {
            JsonObject c = byId("cooks", id.getAsInt());
            if (c == null) continue;
            JsonObject f = new JsonObject();
            f.add("id", c.get("id"));
            f.add("title", c.get("title"));
            f.add("picurl", c.has("banner") ? c.get("banner") : c.get("picurl"));
            f.add("description", c.get("effect"));
            food.add(f);
        }
        o.add("food", food);
        JsonArray news = new JsonArray();
        for (JsonElement id : home.getAsJsonArray("news")) {
            JsonObject a = newsBase(byId("news", id.getAsInt()));
            if (a != null) news.add(a);
        }
        o.add("news", news);
        return o;
    }

    private JsonObject listAnswer(List<JsonObject> items, String table) {
        JsonArray out = new JsonArray();
        for (JsonObject it : items) {
            out.add(table.equals("eats") ? homeEat(it) : table.equals("cooks") ? cookBase(it) : newsFull(it));
        }
        JsonObject o = new JsonObject();
        o.add("data", out);
        return o;
    }

    /** HomeEatModal shape. */
    private static JsonObject homeEat(JsonObject e) {
        if (e == null) return null;
        JsonObject o = copy(e, "id", "title", "picurl");
        for (String s : STAGES) o.add(s + "stage", e.getAsJsonArray(s).get(0));
        o.add("gravidadesc", e.getAsJsonArray("gravida").get(2));
        o.add("showtimes", e.get("showtimes"));
        o.add("nick", e.get("nick"));
        o.add("storenum", e.get("storenum"));
        return o;
    }

    /** EatInfoModal shape. */
    private static JsonObject eatInfo(JsonObject e) {
        if (e == null) return null;
        JsonObject o = copy(e, "fcid", "id", "title", "flag", "picurl", "posttime", "nick");
        for (String s : STAGES) {
            JsonArray st = e.getAsJsonArray(s);
            o.add(s + "stage", st.get(0));
            o.add(s + "title", st.get(1));
            o.add(s + "desc", st.get(2));
        }
        o.add("showtimes", e.get("showtimes"));
        o.add("detailimg", e.get("detailimg"));
        o.add("storenum", e.get("storenum"));
        return o;
    }

    /** CookBaseModal shape. */
    private static JsonObject cookBase(JsonObject c) {
        return c == null ? null : copy(c, "id", "title", "picurl", "effect", "tags");
    }

    /** CookModal shape. */
    private static JsonObject cookFull(JsonObject c) {
        if (c == null) return null;
        JsonObject o = cookBase(c);
        for (String k : new String[] {"progress", "food", "m_material", "a_material"}) o.add(k, c.get(k));
        return o;
    }

    /** NewsBaseModal shape. */
    private static JsonObject newsBase(JsonObject a) {
        return a == null ? null : copy(a, "id", "title", "picurl", "description", "showtimes", "storenum");
    }

    /** NewsModal shape. */
    private static JsonObject newsFull(JsonObject a) {
        if (a == null) return null;
        JsonObject o = newsBase(a);
        o.add("content", a.get("content"));
        o.add("posttime", a.get("posttime"));
        return o;
    }

    // ---------------------------------------------------------------- data helpers

    private JsonArray arr(String name) {
        return data.getAsJsonArray(name);
    }

    private JsonObject byId(String table, Integer id) {
        if (id == null) return null;
        for (JsonElement e : arr(table)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    /** Page n (from 1) of size s: items (n-1)*s+1 .. n*s; empty past the end or for n, s < 1. */
    private static List<JsonObject> page(List<JsonObject> items, int n, int s) {
        if (n < 1 || s < 1) return new ArrayList<>();
        long from = (long) (n - 1) * s;
        if (from >= items.size()) return new ArrayList<>();
        return items.subList((int) from, (int) Math.min(items.size(), from + s));
    }

    private static JsonObject copy(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.add(k, src.get(k));
        return o;
    }

    private static Integer num(String s) {
        try {
            return Integer.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Percent-decodes one path segment as UTF-8 ('+' stays '+', as paths use it literally). */
    private static String decode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length()
                    && Character.digit(s.charAt(i + 1), 16) >= 0 && Character.digit(s.charAt(i + 2), 16) >= 0) {
                out.write(Character.digit(s.charAt(i + 1), 16) * 16 + Character.digit(s.charAt(i + 2), 16));
                i += 2;
            } else {
                int cp = s.codePointAt(i);
                byte[] b = new String(Character.toChars(cp)).getBytes(StandardCharsets.UTF_8);
                out.write(b, 0, b.length);
                i += Character.charCount(cp) - 1;
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- pictures and output

    private void picture(HttpExchange ex, List<String> seg) throws IOException {
        File f = seg.size() == 1 && !seg.get(0).contains("..") && !seg.get(0).contains("\\")
                ? new File(imgDir, seg.get(0)) : null;
        if (f == null || !f.isFile()) {
            send(ex, 404, "text/plain; charset=utf-8", "no such picture".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, "image/png", Files.readAllBytes(f.toPath()));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equalsIgnoreCase(ex.getRequestMethod())) {
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
