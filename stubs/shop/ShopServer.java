/*
 * Stand-in for the shop's server (http://shop.example/sv/..., www.shop.example, store.shop.example),
 * which can't be had here. It answers the app's own calls from the data in stubs/shop.json and serves
 * the images in stubs/img. The app reaches it as its HTTP proxy: http.proxyHost=127.0.0.1 and
 * http.proxyPort=the port it listens on. Pages that only a WebView loads are not served.
 */
package shop;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads stubs/shop.json once when constructed, then answers every request through handle, which
 * picks a reply by request path and query keys. Image paths are served as PNG files from stubs/img
 * by file name alone. The ts.php, sk.php and sv.php paths build JSON from the loaded data, and
 * each JSON reply is a one-element array. Outlets are looked up by the storeid2 query value. Login
 * checks the mobile and password in the form body and replies with the user id or "0". A path that
 * no case matches, or an unknown outlet, gets a 404 "not found".
 */
public class ShopServer {
    static final String IMAGES = "http://shop.example/img/";
    static final String PAGES = "http://store.shop.example/";

    private final JSONObject data;
    private final HttpServer server;

    public ShopServer(int port) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/shop.json")), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Listens on http.proxyPort, where the app's requests go. */
    public static ShopServer start() throws IOException, JSONException {
        return new ShopServer(Integer.getInteger("http.proxyPort"));
    }

    public void stop() {
        server.stop(0);
    }

    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = parse(ex.getRequestURI().getRawQuery());
        String text = null;
        try {
            if (path.startsWith("/img/")) {
                Path file = Paths.get("stubs/img", Paths.get(path).getFileName().toString());
                ex.getResponseHeaders().set("Content-Type", "image/png");
                send(ex, Files.exists(file) ? 200 : 404, Files.exists(file) ? Files.readAllBytes(file) : new byte[0]);
                return;
            } else if (path.equals("/sv/ts.php")) {
                text = cities();
            } else if (path.equals("/sv/sk.php")) {
                text = menus(outlet(q.get("storeid2")));
            } else if (path.equals("/sv/sv.php") && q.containsKey("forgot")) {
                text = user(q.get("forgot")) != null ? "1" : "0";
            } else if (path.equals("/sv/sv.php") && q.containsKey("login")) {
                Map<String, String> form = parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                JSONObject user = user(form.get("mobile"));
                text = user != null && user.getString("password").equals(form.get("password")) ? user.getString("id") : "0";
            } else if (path.equals("/sv/sv.php") && q.containsKey("home")) {
                text = home(outlet(q.get("storeid2")));
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        send(ex, text == null ? 404 : 200, (text == null ? "not found" : text).getBytes(StandardCharsets.UTF_8));
    }

    /** The cities, each outlet a sub-menu whose nameurl is its store id. */
    String cities() throws JSONException {
        JSONArray cities = new JSONArray();
        for (JSONObject city : each(data.getJSONArray("cities"))) {
            JSONArray outlets = new JSONArray();
            for (JSONObject outlet : each(city.getJSONArray("outlets"))) {
                outlets.put(entry(outlet.getString("name"), outlet.getString("id")));
            }
            cities.put(entry(city.getString("name"), "").put("submenus", outlets));
        }
        return wrap("menus", cities);
    }

    /** An outlet's menus, each sub-menu's nameurl the URL of its page. */
    String menus(JSONObject outlet) throws JSONException {
        if (outlet == null) {
            return null;
        }
        JSONArray menus = new JSONArray();
        for (JSONObject menu : each(outlet.getJSONArray("menus"))) {
            JSONArray submenus = new JSONArray();
            for (JSONObject item : each(menu.getJSONArray("items"))) {
                submenus.put(entry(item.getString("name"), PAGES + item.getString("page")));
            }
            menus.put(entry(menu.getString("name"), PAGES + menu.getString("page")).put("submenus", submenus));
        }
        return wrap("menus", menus);
    }

    /** An outlet's home page: banners, promo text, second banner and products. */
    String home(JSONObject outlet) throws JSONException {
        if (outlet == null) {
            return null;
        }
        JSONObject home = new JSONObject();
        JSONArray banners = outlet.getJSONArray("banner");
        for (int i = 0; i < banners.length(); i++) {
            home.append("banner", new JSONObject().put("src", IMAGES + banners.getString(i)));
        }
        JSONObject msg = outlet.getJSONObject("msg");
        home.append("msg", new JSONObject().put("text", msg.getString("text")).put("url", PAGES + msg.getString("page")));
        JSONObject banner2 = outlet.getJSONObject("banner2");
        home.append("banner2", new JSONObject().put("src", IMAGES + banner2.getString("img"))
                .put("url", PAGES + banner2.getString("page")));
        home.put("product", new JSONArray());
        for (JSONObject p : each(outlet.getJSONArray("products"))) {
            home.append("product", new JSONObject().put("id", p.getString("id")).put("name", p.getString("name"))
                    .put("sp", p.getString("price")).put("img", IMAGES + p.getString("img"))
                    .put("url", PAGES + p.getString("page")));
        }
        return new JSONArray().put(home).toString();
    }

    JSONObject outlet(String id) throws JSONException {
        for (JSONObject city : each(data.getJSONArray("cities"))) {
            for (JSONObject outlet : each(city.getJSONArray("outlets"))) {
                if (outlet.getString("id").equals(id)) {
                    return outlet;
                }
            }
        }
        return null;
    }

    JSONObject user(String mobile) throws JSONException {
        for (JSONObject user : each(data.getJSONArray("users"))) {
            if (user.getString("mobile").equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    static JSONObject entry(String name, String nameurl) throws JSONException {
        return new JSONObject().put("name", name).put("nameurl", nameurl);
    }

    static String wrap(String key, JSONArray list) throws JSONException {
        return new JSONArray().put(new JSONObject().put(key, list)).toString();
    }

    static List<JSONObject> each(JSONArray array) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    static Map<String, String> parse(String form) throws IOException {
        Map<String, String> map = new HashMap<>();
        for (String pair : form == null || form.isEmpty() ? new String[0] : form.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return map;
    }

    static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
