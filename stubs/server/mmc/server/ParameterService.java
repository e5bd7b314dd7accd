/*
 * Local replacement of the online-parameter service (GET /app/parameter?appid=...): answers the
 * parameters kept for that appid in parameters.json beside it, as one JSON object.
 */
package mmc.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

final class ParameterService implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String appid = LocalServer.params(exchange).get("appid");
        try {
            File file = new File(LocalServer.DATA_DIR, "parameters.json");
            JSONObject all = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            JSONObject params = appid == null ? null : all.optJSONObject(appid);
            if (params == null) {
                LocalServer.sendJson(exchange, 404, "{\"message\":\"unknown appid\"}");
            } else {
                LocalServer.sendJson(exchange, 200, params.toString());
            }
        } catch (Exception e) {
            LocalServer.sendJson(exchange, 500, "{\"message\":\"" + e.getMessage() + "\"}");
        }
    }
}
