// Stand-in for the app's backend (the server at UrlConstant's address can't be had): a small
// HTTP server on 127.0.0.1 that keeps its data in memory, seeded from stubs/server/data.json, and
// answers every call in the app's envelope {"successed": bool, "message": string, "data": ...}.
// Run on its own: see README.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    /** One endpoint: returns the envelope's data, or throws ApiError. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(path);
            StringBuilder regex = new StringBuilder();
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(path.substring(last, m.start()))).append("([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(path.substring(last)));
            pattern = Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE);
        }
    }

    public final Store store;
    private final HttpServer server;
    private final List<Route> routes = new ArrayList<>();

    public StubServer(int port, File dataFile) throws IOException, JSONException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        store = new Store(dataFile, baseUrl());
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4));
        CommonApi.register(this);
        FavoritesApi.register(this);
        // each feature's endpoints
        AccountApi.register(this);
        HomeApi.register(this);
        ReservationApi.register(this);
        ChatApi.register(this);
        ProjectApi.register(this);
        WorkOrderApi.register(this);
        MineApi.register(this);
    }

    public static StubServer start(int port, File dataFile) throws IOException, JSONException {
        StubServer stub = new StubServer(port, dataFile);
        stub.server.start();
        return stub;
    }

    public void stop() {
        server.stop(0);
    }

    /** Scheme, host and port, the value of the app's kwzo.server setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        Object data = null;
        String message = "";
        boolean successed = true;
        byte[] raw = null;
        String contentType = "application/json; charset=utf-8";
        try {
            Req req = null;
            Route found = null;
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(path);
                if (route.method.equalsIgnoreCase(exchange.getRequestMethod()) && m.matches()) {
                    found = route;
                    req = new Req(this, exchange, readAll(exchange.getRequestBody()));
                    for (int i = 0; i < route.names.size(); i++) {
                        req.pathParams.put(route.names.get(i), m.group(i + 1));
                    }
                    break;
                }
            }
            if (found == null) {
                throw new ApiError(404, "no such endpoint: " + exchange.getRequestMethod() + " " + path);
            }
            data = found.handler.handle(req);
            if (data instanceof Raw) {
                raw = ((Raw) data).bytes;
                contentType = ((Raw) data).contentType;
            }
        } catch (ApiError e) {
            status = e.status;
            successed = false;
            message = e.getMessage();
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            successed = false;
            message = String.valueOf(e);
        }
        byte[] out = raw;
        if (out == null) {
            try {
                out = new JSONObject().put("successed", successed).put("message", message)
                        .put("data", data == null ? JSONObject.NULL : data).toString().getBytes(StandardCharsets.UTF_8);
            } catch (JSONException e) {
                throw new IOException(e);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** A body that is not the envelope (a picture, a web page). */
    public static final class Raw {
        final byte[] bytes;
        final String contentType;

        public Raw(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File data = new File(args.length > 1 ? args[1] : "stubs/server/data.json");
        StubServer stub = start(port, data);
        System.out.println("stand-in server on " + stub.baseUrl() + "; start the app with -Dkwzo.server=" + stub.baseUrl());
    }
}
