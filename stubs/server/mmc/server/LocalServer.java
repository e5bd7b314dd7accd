/*
 * Local replacement of the servers the app calls (their hosts can't be reached): one HTTP server
 * on 127.0.0.1, on a free port, dispatching by path. start() points the app at it through the
 * system property mmc.server. Compiled with the tests; the start and the tests use it.
 */
package mmc.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LocalServer implements HttpHandler {

    /** Where the data files of the services lie. */
    static final File DATA_DIR = new File("stubs/server/mmc/server");
    /** Files served under /files/. */
    public static final File FILES_DIR = new File("target/server-files");

    private static HttpServer server;
    /** Each request as "METHOD path?query", in the order received. */
    public static final List<String> REQUESTS = new ArrayList<String>();

    private final Map<String, HttpHandler> routes = new HashMap<String, HttpHandler>();

    /** Starts the server once and sets mmc.server to it; returns its base URL. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            LocalServer dispatcher = new LocalServer();
            dispatcher.routes.put("/app/parameter", new ParameterService("parameters.json", "appid"));
            dispatcher.routes.put("/online_config", new ParameterService("online_config.json", "appkey"));
            YunShiService yunShi = new YunShiService();
            dispatcher.routes.put("/api/v1/yunshi", yunShi);
            dispatcher.routes.put("/api/v1/mingpan", yunShi);
            dispatcher.routes.put("/api/v1/advertisement", yunShi);
            dispatcher.routes.put("/v3/reports/big-data", new ReportService());
            PushDeviceService devices = new PushDeviceService();
            dispatcher.routes.put("/api/v1/device/register.json", devices);
            dispatcher.routes.put("/api/v1/tags.json", devices);
            PayService pay = new PayService();
            for (String path : PayService.PATHS) {
                dispatcher.routes.put(path, pay);
            }
            AccountService accounts = new AccountService();
            for (String path : AccountService.PATHS) {
                dispatcher.routes.put(path, accounts);
            }
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", dispatcher);
            server.start();
        }
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("mmc.server", base);
        return base;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        synchronized (REQUESTS) {
            REQUESTS.add(exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query));
        }
        try {
            HttpHandler route = routes.get(path);
            if (route != null) {
                route.handle(exchange);
            } else if (path.startsWith("/files/")) {
                File file = new File(FILES_DIR, path.substring("/files/".length()));
                if (file.isFile()) {
                    send(exchange, 200, Files.readAllBytes(file.toPath()));
                } else {
                    send(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
                }
            } else {
                send(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    static void sendJson(HttpExchange exchange, int code, String json) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, code, json.getBytes(StandardCharsets.UTF_8));
    }

    /** The query (and, for a form POST, the body) as a map. */
    static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> map = new HashMap<String, String>();
        String query = exchange.getRequestURI().getRawQuery();
        parse(query, map);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), map);
        }
        return map;
    }

    private static void parse(String text, Map<String, String> map) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
