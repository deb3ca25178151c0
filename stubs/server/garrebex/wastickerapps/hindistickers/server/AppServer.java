// Working replacement of the app's server, which can't be had here; compiled with the tests, so
// that tests and the start run it in-process. It answers from data.json and icons/ beside it:
//   GET /api/video_subcategory.php?a=PACKAGE          the package's ad config ("apps")
//   GET /api/video_subcategory.php?category=ACCOUNT   the account's apps ("accounts")
//   GET /images/subcategory/FILE                      an icon from icons/, 404 when absent
// It answers the api one call at a time under its own lock, which a test may hold to delay replies.
package garrebex.wastickerapps.hindistickers.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class AppServer {
    private static final File DIR = new File("stubs/server");

    // What it answers from; a test may change it to see the app's "success" 0 paths.
    public final JSONObject data;
    private final HttpServer server;

    public AppServer(int port) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(new File(DIR, "data.json").toPath()), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/video_subcategory.php", this::answer);
        server.createContext("/images/subcategory/", this::sendIcon);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
        }
        JSONObject reply = new JSONObject();
        try {
            if (query.containsKey("a")) {
                JSONObject app = data.getJSONObject("apps").optJSONObject(query.get("a"));
                if (app != null) {
                    reply.put("success", "1").put("body", new JSONArray().put(app));
                } else {
                    reply.put("success", "0").put("video", "No ad config for " + query.get("a"));
                }
            } else {
                JSONArray apps = data.getJSONObject("accounts").optJSONArray(query.get("category"));
                if (apps != null) {
                    reply.put("success", "1").put("video", apps);
                } else {
                    reply.put("success", "0").put("video", "No apps for account " + query.get("category"));
                }
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        send(exchange, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void sendIcon(HttpExchange exchange) throws IOException {
        File icon = new File(new File(DIR, "icons"), exchange.getRequestURI().getPath().substring("/images/subcategory/".length()));
        if (icon.isFile()) {
            send(exchange, 200, "image/png", Files.readAllBytes(icon.toPath()));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
