/*
 * Local replacement of the online-parameter service (GET /app/parameter?appid=...): answers the
 * parameters kept for that appid in parameters.json beside it, with the values set through put (as
 * the parameter console would), as one JSON object. A second instance is the Umeng online config
 * service (GET /online_config?appkey=...), answering from online_config.json the same way.
 */
package mmc.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public final class ParameterService implements HttpHandler {

    /** appid (or appkey) -> key -> value set through put */
    private static final Map<String, Map<String, String>> SET = new HashMap<String, Map<String, String>>();

    /** The data file, and the query parameter that names the app in it */
    private final String fileName;
    private final String idParam;

    ParameterService(String fileName, String idParam) {
        this.fileName = fileName;
        this.idParam = idParam;
    }

    /** Sets a parameter of the appid (or appkey); a null value removes it again. */
    public static synchronized void put(String appid, String key, String value) {
        if (!SET.containsKey(appid)) {
            SET.put(appid, new HashMap<String, String>());
        }
        if (value == null) {
            SET.get(appid).remove(key);
        } else {
            SET.get(appid).put(key, value);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String appid = LocalServer.params(exchange).get(idParam);
        try {
            File file = new File(LocalServer.DATA_DIR, fileName);
            JSONObject all = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            JSONObject params = appid == null ? null : all.optJSONObject(appid);
            synchronized (ParameterService.class) {
                if (params != null && SET.containsKey(appid)) {
                    for (Map.Entry<String, String> entry : SET.get(appid).entrySet()) {
                        params.put(entry.getKey(), entry.getValue());
                    }
                }
            }
            if (params == null) {
                LocalServer.sendJson(exchange, 404, "{\"message\":\"unknown " + idParam + "\"}");
            } else {
                LocalServer.sendJson(exchange, 200, params.toString());
            }
        } catch (Exception e) {
            LocalServer.sendJson(exchange, 500, "{\"message\":\"" + e.getMessage() + "\"}");
        }
    }
}
