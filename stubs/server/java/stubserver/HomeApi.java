// Part of the stand-in server (see StubServer): the home tab's content. News articles (table
// "articles", newest first), featured cases ("cases") and effect drawings ("designs", filtered by
// house, style and tone), each list paged, with the caller's favourite flag on cases and drawings;
// and the renovation-knowledge page under the config's h5Url.
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HomeApi {

    public static void register(StubServer s) {
        s.route("GET", CommonApi.B + "Content/Articles", req -> list(articles(req.store), req));
        s.route("GET", CommonApi.B + "Content/Articles/{id}", req -> viewed(req, "articles"));
        s.route("GET", CommonApi.B + "Content/Cases", req -> list(withFavor(req, req.store.table("cases"), "0"), req));
        s.route("GET", CommonApi.B + "Content/Cases/{id}", req ->
                FavoritesApi.withFavor(req.store, req.user(), viewed(req, "cases"), "0"));
        s.route("GET", CommonApi.B + "Content/Designs", req -> {
            JSONArray designs = req.store.table("designs");
            JSONArray found = new JSONArray();
            for (int i = 0; i < designs.length(); i++) {
                JSONObject design = designs.getJSONObject(i);
                if (matches(req, design, "House", "house") && matches(req, design, "Style", "style")
                        && matches(req, design, "Tone", "tone")) {
                    found.put(design);
                }
            }
            return list(withFavor(req, found, "1"), req);
        });
        s.route("GET", CommonApi.B + "Content/Designs/{id}", req -> {
            JSONObject design = req.store.find("designs", "id", req.param("id"));
            if (design == null) {
                throw new ApiError("效果图不存在");
            }
            return FavoritesApi.withFavor(req.store, req.user(), design, "1");
        });
        s.route("GET", "/h5/articles/index.html", req -> {
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                    + "<title>装修知识</title></head><body><h1>装修知识</h1><ul>");
            JSONArray articles = articles(req.store);
            for (int i = 0; i < articles.length(); i++) {
                JSONObject article = articles.getJSONObject(i);
                html.append("<li><h3>").append(escape(article.optString("title"))).append("</h3><p>")
                        .append(escape(article.optString("description"))).append("</p><small>")
                        .append(escape(article.optString("createdAt"))).append("</small></li>");
            }
            html.append("</ul></body></html>");
            return new StubServer.Raw(html.toString().getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        });
    }

    /** A page of the rows, under "data" as the list screens read it. */
    private static JSONObject list(JSONArray rows, Req req) throws JSONException {
        return new JSONObject().put("data", Store.page(rows, req));
    }

    /** The articles, newest first. */
    private static JSONArray articles(Store store) throws JSONException {
        JSONArray table = store.table("articles");
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < table.length(); i++) {
            rows.add(table.getJSONObject(i));
        }
        Collections.sort(rows, (a, b) -> b.optString("createdAt").compareTo(a.optString("createdAt")));
        return new JSONArray(rows);
    }

    private static JSONArray withFavor(Req req, JSONArray rows, String scene) throws JSONException {
        JSONObject user = req.user();
        JSONArray out = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            out.put(FavoritesApi.withFavor(req.store, user, rows.getJSONObject(i), scene));
        }
        return out;
    }

    /** A filter the caller didn't send, or sent empty, lets every row through. */
    private static boolean matches(Req req, JSONObject row, String param, String field) {
        String value = req.param(param);
        return value == null || value.isEmpty() || value.equals(row.optString(field));
    }

    /** An article or case read in full: counted as one more view. */
    private static JSONObject viewed(Req req, String table) throws Exception {
        synchronized (req.store) {
            JSONObject row = req.store.find(table, "id", req.param("id"));
            if (row == null) {
                throw new ApiError("内容不存在");
            }
            row.put("viewCount", String.valueOf(row.optInt("viewCount") + 1));
            return new JSONObject(row.toString());
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
