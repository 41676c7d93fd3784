// Part of the stand-in server (see StubServer): its data, in memory, seeded from the data file.
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class Store {

    /** The tables of the data file ("users", "articles", ...), changed in place by the calls. */
    public final JSONObject db;
    private final String seed;
    /** Token to user id, for the users logged in. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Phone to the last verification code sent to it, not yet used. */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    /** Uploaded pictures by id. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** The folder of the data file, which also holds the seeded pictures. */
    public final File dir;
    private final AtomicInteger ids = new AtomicInteger(1000);

    /** $BASE in the data file stands for the server's own address, as in picture addresses. */
    Store(File dataFile, String baseUrl) throws IOException, JSONException {
        dir = dataFile.getAbsoluteFile().getParentFile();
        seed = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8).replace("$BASE", baseUrl);
        db = new JSONObject(seed);
    }

    /** Back to the seeded data, with nobody logged in. */
    public synchronized void reset() throws JSONException {
        JSONObject fresh = new JSONObject(seed);
        List<String> old = new ArrayList<>();
        db.keys().forEachRemaining(old::add);
        for (String key : old) {
            db.remove(key);
        }
        for (Iterator<String> keys = fresh.keys(); keys.hasNext(); ) {
            String key = keys.next();
            db.put(key, fresh.get(key));
        }
        tokens.clear();
        codes.clear();
        files.clear();
    }

    /** A table of the data file; an absent one is made empty. */
    public synchronized JSONArray table(String name) throws JSONException {
        JSONArray table = db.optJSONArray(name);
        if (table == null) {
            table = new JSONArray();
            db.put(name, table);
        }
        return table;
    }

    /** The first row of the table whose field equals value (as text), or null. */
    public synchronized JSONObject find(String table, String field, String value) throws JSONException {
        JSONArray rows = table(table);
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            if (row != null && value != null && value.equals(row.optString(field, null))) {
                return row;
            }
        }
        return null;
    }

    public String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    public String login(JSONObject user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.optString("userId"));
        return token;
    }

    public JSONObject userByToken(String token) throws JSONException {
        String userId = tokens.get(token);
        return userId == null ? null : find("users", "userId", userId);
    }

    /** The page PageIndex (from 0) of PageSize rows, as the list screens ask for it. */
    public static JSONArray page(JSONArray rows, Req req) {
        int index = Math.max(0, req.intParam("PageIndex", 0));
        int size = Math.max(1, req.intParam("PageSize", 10));
        JSONArray page = new JSONArray();
        for (int i = index * size; i < Math.min(rows.length(), (index + 1) * size); i++) {
            page.put(rows.opt(i));
        }
        return page;
    }
}
