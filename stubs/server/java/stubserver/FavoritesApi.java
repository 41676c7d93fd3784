// Part of the stand-in server (see StubServer): a user's favourites, of featured cases (scene "0",
// table "cases") and of effect drawings (scene "1", table "designs"), kept in table "favorites".
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavoritesApi {

    public static void register(StubServer s) {
        s.route("POST", CommonApi.B + "Content/{id}/Favorites", req -> {
            JSONObject user = req.requireUser();
            String scene = req.required("scene");
            String id = req.param("id");
            if (req.store.find(table(scene), "id", id) == null) {
                throw new ApiError("内容不存在");
            }
            synchronized (req.store) {
                if (!isFavor(req.store, user, id, scene)) {
                    req.store.table("favorites").put(new JSONObject()
                            .put("userId", user.getString("userId")).put("id", id).put("scene", scene));
                }
            }
            return null;
        });
        s.route("DELETE", CommonApi.B + "Content/{id}/Favorites", req -> {
            JSONObject user = req.requireUser();
            String scene = req.required("scene");
            synchronized (req.store) {
                JSONArray favorites = req.store.table("favorites");
                for (int i = favorites.length() - 1; i >= 0; i--) {
                    JSONObject f = favorites.getJSONObject(i);
                    if (f.getString("userId").equals(user.getString("userId"))
                            && f.getString("id").equals(req.param("id")) && f.getString("scene").equals(scene)) {
                        favorites.remove(i);
                    }
                }
            }
            return null;
        });
        s.route("GET", CommonApi.B + "Content/Favorites/ProjectCases", req -> favorites(req, "0"));
        s.route("GET", CommonApi.B + "Content/Favorites/DecorationViews", req -> favorites(req, "1"));
    }

    static String table(String scene) {
        return "1".equals(scene) ? "designs" : "cases";
    }

    /** Whether the user (null: a guest) has the item of that scene among the favourites. */
    public static boolean isFavor(Store store, JSONObject user, String id, String scene) throws JSONException {
        if (user == null) {
            return false;
        }
        JSONArray favorites = store.table("favorites");
        for (int i = 0; i < favorites.length(); i++) {
            JSONObject f = favorites.getJSONObject(i);
            if (f.getString("userId").equals(user.getString("userId")) && f.getString("id").equals(id)
                    && f.getString("scene").equals(scene)) {
                return true;
            }
        }
        return false;
    }

    /** An item as a list shows it, with the caller's favourite flag. */
    public static JSONObject withFavor(Store store, JSONObject user, JSONObject item, String scene) throws JSONException {
        return new JSONObject(item.toString()).put("isFavor", isFavor(store, user, item.getString("id"), scene));
    }

    private static JSONObject favorites(Req req, String scene) throws Exception {
        JSONObject user = req.requireUser();
        JSONArray items = new JSONArray();
        synchronized (req.store) {
            JSONArray favorites = req.store.table("favorites");
            for (int i = favorites.length() - 1; i >= 0; i--) {
                JSONObject f = favorites.getJSONObject(i);
                JSONObject item = req.store.find(table(scene), "id", f.getString("id"));
                if (item != null && f.getString("userId").equals(user.getString("userId")) && f.getString("scene").equals(scene)) {
                    items.put(withFavor(req.store, user, item, scene));
                }
            }
        }
        return new JSONObject().put("data", Store.page(items, req));
    }
}
