// Stand-in for the app's wallpaper API (a PHP server that cannot be had), used by the tests and the start command.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiServer {
    private static final String DATA_FILE = "stubs/api/data.json";
    private static final Gson GSON = new Gson();

    private final String secret;
    private final int pageSize;
    private final HttpServer server;
    private final ExecutorService executor;
    private final List<Map<String, String>> categories;
    private final List<Map<String, String>> wallpapers;
    private final List<Map<String, String>> gifs;
    private final List<Map<String, String>> banners;
    private final List<Map<String, String>> users;
    private final Set<String> images = new HashSet<>();

    public ApiServer(int port, String secret, int pageSize) throws IOException {
        this.secret = secret;
        this.pageSize = pageSize;
        Map<String, List<Map<String, String>>> data;
        try (Reader reader = Files.newBufferedReader(Paths.get(DATA_FILE), StandardCharsets.UTF_8)) {
            data = GSON.fromJson(reader, new TypeToken<Map<String, List<LinkedHashMap<String, String>>>>() {}.getType());
        }
        categories = data.get("categories");
        wallpapers = data.get("wallpapers");
        gifs = data.get("gifs");
        banners = data.get("banners");
        users = data.get("users");
        for (Map<String, String> c : categories) images.addAll(Arrays.asList(c.get("category_image"), "thumbs/" + c.get("category_image")));
        for (Map<String, String> w : wallpapers) images.addAll(Arrays.asList(w.get("wallpaper_image"), "thumbs/" + w.get("wallpaper_image")));
        for (Map<String, String> g : gifs) images.add(g.get("gif_image"));
        for (Map<String, String> b : banners) images.add(b.get("image_url"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api.php", this::handleApi);
        server.createContext("/request_ads.php", this::handleAds);
        server.createContext("/images/", this::handleImage);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
    }

    public String apiUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api.php";
    }

    public String adsUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/request_ads.php?package=";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    // ---- HTTP plumbing ----

    private void handleApi(HttpExchange ex) throws IOException {
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        String data = "";
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && decode(pair.substring(0, eq)).equals("data")) data = decode(pair.substring(eq + 1));
        }
        JsonObject req;
        try {
            String json = new String(Base64.getMimeDecoder().decode(data), StandardCharsets.UTF_8);
            req = GSON.fromJson(json, JsonObject.class);
        } catch (RuntimeException e) {
            req = null;
        }
        if (req == null) req = new JsonObject();
        List<Map<String, String>> rows;
        synchronized (this) {
            rows = dispatch(req);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("HD_WALLPAPER", rows);
        send(ex, GSON.toJson(reply));
    }

    private void handleAds(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        String pkg = "";
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("package=")) pkg = decode(pair.substring("package=".length()));
            }
        }
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> b : banners) {
            if (pkg.equals(b.get("package_name"))) continue;
            Map<String, String> row = row("type", b.get("type"), "image_url", b.get("image_url"));
            if ("1".equals(b.get("type"))) row.put("package_name", b.get("package_name"));
            else row.put("website_url", b.get("website_url"));
            rows.add(row);
        }
        send(ex, GSON.toJson(rows));
    }

    /** A small PNG in one solid colour per image name that the data holds. */
    private void handleImage(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/images/".length());
        if (!images.contains(name)) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xfff) * 0.618034f, 0.6f, 0.7f));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.size());
        try (OutputStream out = ex.getResponseBody()) {
            png.writeTo(out);
        }
    }

    private static void send(HttpExchange ex, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) buf.write(chunk, 0, n);
        return buf.toByteArray();
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    // ---- API methods ----

    private List<Map<String, String>> dispatch(JsonObject req) {
        if (!md5(secret + str(req, "salt")).equals(str(req, "sign"))) return msg("-1", "Invalid request signature");
        String method = str(req, "method_name");
        String type = str(req, "type");
        String color = str(req, "color");
        int page = page(req);
        switch (method) {
            case "get_category": {
                List<Map<String, String>> rows = new ArrayList<>();
                for (Map<String, String> c : categories) {
                    int count = 0;
                    for (Map<String, String> w : wallpapers) {
                        if (w.get("cid").equals(c.get("cid")) && matches(w, type, "")) count++;
                    }
                    rows.add(row("cid", c.get("cid"), "category_name", c.get("category_name"),
                            "category_image", c.get("category_image"),
                            "category_image_thumb", "thumbs/" + c.get("category_image"),
                            "category_total_wall", String.valueOf(count)));
                }
                return rows;
            }
            case "get_wallpaper":
            case "get_latest":
            case "get_wallpaper_most_viewed":
            case "get_wallpaper_most_rated":
            case "search_wallpaper": {
                String catId = str(req, "cat_id");
                String search = decode(str(req, "search_text")).toLowerCase(Locale.ROOT);
                List<Map<String, String>> list = new ArrayList<>();
                for (Map<String, String> w : wallpapers) {
                    if (!matches(w, type, color)) continue;
                    if (method.equals("get_wallpaper") && !w.get("cid").equals(catId)) continue;
                    if (method.equals("search_wallpaper")
                            && !w.get("wall_tags").toLowerCase(Locale.ROOT).contains(search)
                            && !categoryName(w.get("cid")).toLowerCase(Locale.ROOT).contains(search)) continue;
                    list.add(w);
                }
                String key = method.equals("get_wallpaper_most_viewed") ? "total_views"
                        : method.equals("get_wallpaper_most_rated") ? "total_rate" : "id";
                Collections.sort(list, byNumberDesc(key));
                List<Map<String, String>> rows = new ArrayList<>();
                for (Map<String, String> w : page(list, page)) rows.add(wallpaperRow(w));
                return rows;
            }
            case "search_gif": {
                String search = decode(str(req, "search_text")).toLowerCase(Locale.ROOT);
                List<Map<String, String>> list = new ArrayList<>();
                for (Map<String, String> g : gifs) {
                    if (g.get("gif_tags").toLowerCase(Locale.ROOT).contains(search)) list.add(g);
                }
                Collections.sort(list, byNumberDesc("id"));
                List<Map<String, String>> rows = new ArrayList<>();
                for (Map<String, String> g : page(list, page)) rows.add(new LinkedHashMap<>(g));
                return rows;
            }
            case "wallpaper_rate": {
                Map<String, String> w = find(wallpapers, "id", str(req, "wallpaper_id"));
                int rate;
                try {
                    rate = Integer.parseInt(str(req, "rate").trim());
                } catch (NumberFormatException e) {
                    rate = 0;
                }
                if (w == null) return msg("0", "Wallpaper not found");
                if (rate < 1 || rate > 5) return msg("0", "Invalid rate");
                int total = Integer.parseInt(w.get("total_rate"));
                double avg = Double.parseDouble(w.get("rate_avg"));
                double newAvg = (avg * total + rate) / (total + 1);
                w.put("total_rate", String.valueOf(total + 1));
                w.put("rate_avg", String.format(Locale.US, "%.1f", newAvg));
                return one(row("success", "1", "MSG", "Rated", "total_rate", w.get("total_rate")));
            }
            case "user_login": {
                Map<String, String> u = find(users, "email", str(req, "email"));
                if (u == null || !u.get("password").equals(str(req, "password"))) {
                    return msg("0", "Wrong email or password");
                }
                return one(row("success", "1", "user_id", u.get("user_id"), "name", u.get("name")));
            }
            case "user_profile": {
                Map<String, String> u = find(users, "user_id", str(req, "user_id"));
                if (u == null) return msg("0", "User not found");
                return one(row("success", "1", "user_id", u.get("user_id"), "name", u.get("name"),
                        "email", u.get("email"), "phone", u.get("phone")));
            }
            case "user_register": {
                String email = str(req, "email");
                if (find(users, "email", email) != null) return msg("0", "Email already registered");
                int next = 1;
                for (Map<String, String> u : users) next = Math.max(next, Integer.parseInt(u.get("user_id")) + 1);
                users.add(row("user_id", String.valueOf(next), "name", str(req, "name"), "email", email,
                        "password", str(req, "password"), "phone", str(req, "phone")));
                return msg("1", "Registered");
            }
            case "forgot_pass":
                if (find(users, "email", str(req, "email")) == null) return msg("0", "Email not found");
                return msg("1", "Password sent to your email");
            case "wallpaper_report":
                if (find(wallpapers, "id", str(req, "wallpaper_id")) == null) return msg("0", "Wallpaper not found");
                if (str(req, "report").trim().isEmpty()) return msg("0", "Report is empty");
                return msg("1", "Report sent");
            default:
                return msg("0", "Unknown method");
        }
    }

    // ---- helpers ----

    private static boolean matches(Map<String, String> w, String type, String color) {
        if (!type.isEmpty() && !type.equals(w.get("wallpaper_type"))) return false;
        if (color.trim().isEmpty()) return true;
        List<String> have = new ArrayList<>();
        for (String c : w.get("wall_colors").split(",")) have.add(c.trim());
        for (String c : color.split(",")) {
            if (!c.trim().isEmpty() && !have.contains(c.trim())) return false;
        }
        return true;
    }

    private List<Map<String, String>> page(List<Map<String, String>> list, int page) {
        if (page < 1) return list;
        int from = (page - 1) * pageSize;
        if (from >= list.size()) return new ArrayList<>();
        return list.subList(from, Math.min(list.size(), page * pageSize));
    }

    private Map<String, String> wallpaperRow(Map<String, String> w) {
        return row("id", w.get("id"), "cid", w.get("cid"), "category_name", categoryName(w.get("cid")),
                "wallpaper_image", w.get("wallpaper_image"),
                "wallpaper_image_thumb", "thumbs/" + w.get("wallpaper_image"),
                "total_views", w.get("total_views"), "total_rate", w.get("total_rate"),
                "rate_avg", w.get("rate_avg"), "wall_tags", w.get("wall_tags"),
                "wallpaper_type", w.get("wallpaper_type"), "wall_colors", w.get("wall_colors"));
    }

    private String categoryName(String cid) {
        Map<String, String> c = find(categories, "cid", cid);
        return c == null ? "" : c.get("category_name");
    }

    private static Comparator<Map<String, String>> byNumberDesc(final String key) {
        return (a, b) -> Long.compare(Long.parseLong(b.get(key)), Long.parseLong(a.get(key)));
    }

    private static Map<String, String> find(List<Map<String, String>> list, String key, String value) {
        for (Map<String, String> m : list) {
            if (m.get(key).equals(value)) return m;
        }
        return null;
    }

    private static Map<String, String> row(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    private static List<Map<String, String>> one(Map<String, String> row) {
        List<Map<String, String>> rows = new ArrayList<>();
        rows.add(row);
        return rows;
    }

    private static List<Map<String, String>> msg(String success, String msg) {
        return one(row("success", success, "MSG", msg));
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : "";
    }

    private static int page(JsonObject o) {
        try {
            return Integer.parseInt(str(o, "page").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : d) hex.append(String.format("%02x", b & 0xff));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
