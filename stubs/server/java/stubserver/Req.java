// Part of the stand-in server (see StubServer): one call, with its parameters and its caller.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Req {

    public final StubServer server;
    public final Store store;
    public final String method;
    public final Map<String, String> pathParams = new HashMap<>();
    public final Map<String, String> query = new HashMap<>();
    public final Map<String, String> form = new HashMap<>();
    public final byte[] body;
    private final String contentType;
    private final String token;

    Req(StubServer server, HttpExchange exchange, byte[] body) {
        this.server = server;
        this.store = server.store;
        this.method = exchange.getRequestMethod();
        this.body = body;
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        this.contentType = type == null ? "" : type;
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        this.token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
        decode(exchange.getRequestURI().getRawQuery(), query);
        if (contentType.startsWith("application/x-www-form-urlencoded")) {
            decode(new String(body, StandardCharsets.UTF_8), form);
        }
    }

    private static void decode(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            try {
                into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A path, query or form parameter, or a field of a JSON body; null when absent. */
    public String param(String name) {
        if (pathParams.containsKey(name)) {
            return pathParams.get(name);
        }
        if (query.containsKey(name)) {
            return query.get(name);
        }
        if (form.containsKey(name)) {
            return form.get(name);
        }
        JSONObject json = json();
        return json != null && json.has(name) && !json.isNull(name) ? json.optString(name) : null;
    }

    /** Like param, but refuses the call when the parameter is missing or empty. */
    public String required(String name) throws ApiError {
        String value = param(name);
        if (value == null || value.trim().isEmpty()) {
            throw new ApiError(name + " is required");
        }
        return value;
    }

    public int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(param(name));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** The JSON body, or null when the body is not JSON. */
    public JSONObject json() {
        if (!contentType.startsWith("application/json") || body.length == 0) {
            return null;
        }
        try {
            return new JSONObject(new String(body, StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }

    /** The first file part of a multipart body: its bytes, or null. */
    public byte[] uploadedFile() {
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return null;
        }
        byte[] boundary = ("--" + contentType.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = new String(boundary, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(delimiter))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0 || !part.substring(0, headerEnd).contains("filename=")) {
                continue;
            }
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            return content.getBytes(StandardCharsets.ISO_8859_1);
        }
        return null;
    }

    /** The user whose token came with the call, or null. */
    public JSONObject user() throws JSONException {
        return token == null ? null : store.userByToken(token);
    }

    /** The caller's user; a call without a valid token is refused with HTTP 401. */
    public JSONObject requireUser() throws ApiError, JSONException {
        JSONObject user = user();
        if (user == null) {
            throw new ApiError(401, "请先登录");
        }
        return user;
    }
}
