/*
 * Stand-in for the web API at http://apis.juhe.cn, which no machine here reaches. It answers the
 * five paths the app calls from data.tsv beside it, filtered by the query, in the JSON shape the
 * app parses: error_code 0 and result, or a non-zero error_code and a null result where nothing
 * matches. It also answers each brand logo path that data.tsv names with logo.png beside it, a
 * plain placeholder: one solid orange square, unlike the app's blue ic_launcher placeholder.
 * The app reaches it through the JVM's proxy settings (-Dhttp.proxyHost=127.0.0.1
 * -Dhttp.proxyPort=PORT), so it takes the absolute-form request lines a proxy gets.
 *
 * Start it from the project root: java stubs/api/apistub/ApiServer.java PORT
 */
package apistub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class ApiServer {
    private static final String DATA = "stubs/api/apistub/data.tsv";
    private static final String LOGO = "stubs/api/apistub/logo.png";
    private static final int NO_RESULT = 10001;

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("API stand-in on 127.0.0.1:" + server.getAddress().getPort());
    }

    /** Starts on the port of 127.0.0.1 (0 takes a free one). */
    public static HttpServer start(int port) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(DATA), StandardCharsets.UTF_8)) {
            if (!line.startsWith("#") && !line.isEmpty()) {
                rows.add(line.split("\t", 3));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        serve(server, rows, "/cxdq/brand", "brand", "first_letter", true);
        serve(server, rows, "/cxdq/series", "series", "brandid", true);
        serve(server, rows, "/cxdq/models", "models", "series_id", true);
        serve(server, rows, "/obdcode/query", "obdcode", "code", false);
        serve(server, rows, "/gnyj/query", "gnyj", null, true);
        byte[] logo = Files.readAllBytes(Paths.get(LOGO));
        server.createContext("/cxdq/logo/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            boolean named = rows.stream()
                    .anyMatch(row -> row[0].equals("brand") && row[2].contains(path + "\""));
            send(exchange, named ? 200 : 404, "image/png", named ? logo : new byte[0]);
        });
        server.start();
        return server;
    }

    /**
     * Answers path with the rows of kind whose key equals the query parameter param (any case),
     * or all rows of kind when param is null: as an array, or as the first row alone.
     */
    private static void serve(HttpServer server, List<String[]> rows, String path, String kind,
                              String param, boolean array) {
        server.createContext(path, exchange -> {
            String value = param == null ? null : query(exchange, param);
            List<String> found = new ArrayList<>();
            for (String[] row : rows) {
                if (row[0].equals(kind) && (param == null || row[1].equalsIgnoreCase(value))) {
                    found.add(row[2]);
                }
            }
            String body;
            if (found.isEmpty()) {
                body = "{\"reason\":\"no result\",\"result\":null,\"error_code\":" + NO_RESULT + "}";
            } else {
                String result = array ? "[" + String.join(",", found) + "]" : found.get(0);
                body = "{\"reason\":\"success\",\"result\":" + result + ",\"error_code\":0}";
            }
            send(exchange, 200, "application/json;charset=utf-8",
                    body.getBytes(StandardCharsets.UTF_8));
        });
    }

    /** The decoded value of the query parameter name, or "" when the query has none. */
    private static String query(HttpExchange exchange, String name) {
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals(name)) {
                    return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
