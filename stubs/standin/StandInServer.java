package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for two outside servers, on a loopback port of this machine:
 * - the host of the ad settings that the splash fetches: GET /ad_settings.json serves a JSON file,
 *   stubs/standin/ad_settings.json unless the caller hands it another;
 * - the push service's REST API that RestClient posts to: a POST to outcomes/measure or
 *   outcomes/measure_sources whose body is a JSON object gets 200 and a JSON reply naming the path
 *   and what was received; a body that is not a JSON object gets 400; any other path 404.
 */
public class StandInServer {

    public static final String SETTINGS_PATH = "/ad_settings.json";
    public static final Path SAMPLE_SETTINGS = Paths.get("stubs", "standin", "ad_settings.json");

    public final HttpServer server;
    public volatile Path settingsFile;

    public StandInServer(Path settingsFile) throws IOException {
        this.settingsFile = settingsFile;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** This server's URL for a path, such as SETTINGS_PATH or "/" (the push API's base URL). */
    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        int status = 200;
        String reply;
        if (method.equals("GET") && path.equals(SETTINGS_PATH)) {
            reply = new String(Files.readAllBytes(settingsFile), StandardCharsets.UTF_8);
        } else if (method.equals("POST") && (path.equals("/outcomes/measure") || path.equals("/outcomes/measure_sources"))) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            try {
                reply = new JSONObject().put("path", path).put("received", new JSONObject(body)).toString();
            } catch (JSONException e) {
                status = 400;
                reply = JSONObject.quote("not a JSON object: " + e.getMessage());
            }
        } else {
            status = 404;
            reply = JSONObject.quote("no " + method + " " + path);
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
