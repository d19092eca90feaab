// Stand-in for the maker's ads and update service (an ad service, not to be had here): a small
// HTTP server on this machine for the app's three form POSTs. Its places and the latest version of
// each package come from a data file; each icon address points back at the server's plain PNG.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdsServer {
    private final HttpServer server;
    private final String data;
    private final Map<String, Integer> downloads = new ConcurrentHashMap<>();

    public AdsServer(String dataFile) throws IOException {
        data = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/display_ads", exchange -> answer(exchange, "application/json", displayAds()));
        server.createContext("/check_version_code", exchange -> {
            Map<String, String> form = form(exchange);
            boolean flag = Integer.parseInt(form.get("version_code")) < latestVersion(form.get("package_name"));
            answer(exchange, "application/json", "{\"flag\":" + flag + "}");
        });
        server.createContext("/download_app", exchange ->
                answer(exchange, "text/plain", String.valueOf(downloads.merge(form(exchange).get("package_name"), 1, Integer::sum))));
        server.createContext("/icon.png", exchange -> answer(exchange, "image/png", Files.readAllBytes(Paths.get("stubs/host/icon.png"))));
        server.createContext("/privacy", exchange -> answer(exchange, "text/html", "<html><body>Privacy policy</body></html>"));
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public int downloads(String packageName) {
        return downloads.getOrDefault(packageName, 0);
    }

    public void stop() {
        server.stop(0);
    }

    private String displayAds() {
        JSONObject reply = new JSONObject();
        try {
            JSONArray places = new JSONObject(data).getJSONArray("places");
            for (int i = 0; i < places.length(); i++) {
                JSONArray ads = places.getJSONObject(i).getJSONArray("ads");
                for (int j = 0; j < ads.length(); j++) {
                    ads.getJSONObject(j).put("icon", url() + ads.getJSONObject(j).getString("icon"));
                }
            }
            reply.put("places", places);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return reply.toString();
    }

    private int latestVersion(String packageName) {
        try {
            return new JSONObject(data).getJSONObject("versions").optInt(packageName, 0);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] field = pair.split("=", 2);
            if (field.length == 2) {
                form.put(URLDecoder.decode(field[0], "UTF-8"), URLDecoder.decode(field[1], "UTF-8"));
            }
        }
        return form;
    }

    private static void answer(HttpExchange exchange, String type, String body) throws IOException {
        answer(exchange, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void answer(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
