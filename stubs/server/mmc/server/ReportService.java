/*
 * Local replacement of the analytics report service (PUT /v3/reports/big-data?app_name=...).
 * The body is JSON: "content" holds the events, one JSON object a line, and the mmc_* fields name
 * the sender. Each event line is kept in LINES, in the order received, where a test reads it.
 */
package mmc.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class ReportService implements HttpHandler {

    public static final List<JSONObject> LINES = new ArrayList<JSONObject>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        List<JSONObject> events = new ArrayList<JSONObject>();
        try {
            JSONObject body = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            for (String line : body.getString("content").split("\n")) {
                if (!line.trim().isEmpty()) {
                    events.add(new JSONObject(line));
                }
            }
        } catch (Exception e) {
            LocalServer.sendJson(exchange, 400, "{\"code\":400,\"message\":\"bad report\"}");
            return;
        }
        synchronized (LINES) {
            LINES.addAll(events);
        }
        LocalServer.sendJson(exchange, 200, "{\"code\":0,\"count\":" + events.size() + "}");
    }
}
