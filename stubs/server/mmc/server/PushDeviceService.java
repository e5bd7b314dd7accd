/*
 * Local replacement of the push registration server.
 * POST /api/v1/device/register.json (form: channel, data = Base64 of the ten device fields joined
 * by '#': package, version name, version code, push token, app name, OS version, device id,
 * language, time zone, platform) keeps the device, gives it tags (its channel, "v" + version name
 * and language) and answers {"marked": token}; the same push token keeps its token.
 * GET /api/v1/tags.json?token=... answers {"tags": [...]} kept for that token.
 */
package mmc.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class PushDeviceService implements HttpHandler {

    /** push token -> marked token */
    private final Map<String, String> marks = new HashMap<String, String>();
    /** marked token -> tags */
    private final Map<String, List<String>> tags = new HashMap<String, List<String>>();

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = LocalServer.params(exchange);
        if (exchange.getRequestURI().getPath().endsWith("/tags.json")) {
            List<String> kept = tags.get(params.get("token"));
            if (kept == null) {
                LocalServer.sendJson(exchange, 200, "{\"code\":404,\"message\":\"unknown token\"}");
            } else {
                LocalServer.sendJson(exchange, 200, "{\"tags\":" + new JSONArray(kept) + "}");
            }
            return;
        }
        String[] fields;
        try {
            fields = new String(Base64.getDecoder().decode(params.get("data")), StandardCharsets.UTF_8).split("#");
        } catch (Exception e) {
            fields = new String[0];
        }
        String channel = params.get("channel");
        if (fields.length != 10 || channel == null || channel.isEmpty()) {
            LocalServer.sendJson(exchange, 200, "{\"code\":400,\"message\":\"bad device record\"}");
            return;
        }
        String marked = marks.get(fields[3]);
        if (marked == null) {
            marked = UUID.randomUUID().toString();
            marks.put(fields[3], marked);
        }
        tags.put(marked, List.of(channel, "v" + fields[1], fields[7]));
        LocalServer.sendJson(exchange, 200, "{\"marked\":" + JSONObject.quote(marked) + "}");
    }
}
