// Part of the stand-in server (see StubServer): the Mine tab's calls. Changing the user's nickname
// and avatar (an uploaded picture), feedback kept in table "feedback", and the check for a newer
// app version than the one sent, against the "appVersion" entry of the data file.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

public class MineApi {

    public static void register(final StubServer s) {
        s.route("PUT", CommonApi.P + "User", req -> {
            JSONObject user = req.requireUser();
            String nickName = req.required("nickName").trim();
            String pictureId = req.param("pictureId");
            synchronized (req.store) {
                if (pictureId != null && !pictureId.isEmpty() && !pictureId.equals(user.optString("avatarId"))) {
                    if (!req.store.files.containsKey(pictureId)) {
                        throw new ApiError("头像图片不存在");
                    }
                    user.put("avatarId", pictureId).put("avatarUrl", s.baseUrl() + "/files/" + pictureId);
                }
                user.put("userName", nickName);
            }
            return CommonApi.profile(req.store, user);
        });
        s.route("POST", CommonApi.P + "User/Feedback", req -> {
            JSONObject user = req.requireUser();
            String content = req.required("content");
            JSONArray pictureIds = new JSONArray();
            JSONArray pictures = req.json() == null ? null : req.json().optJSONArray("pictureId");
            for (int i = 0; pictures != null && i < pictures.length(); i++) {
                pictureIds.put(pictures.getJSONObject(i).getString("pictureId"));
            }
            req.store.table("feedback").put(new JSONObject().put("id", req.store.newId())
                    .put("userId", user.getString("userId")).put("content", content).put("pictureIds", pictureIds));
            return null;
        });
        s.route("GET", CommonApi.P + "Util/CheckVersion", req -> {
            String version = req.required("version");
            JSONObject latest = req.store.db.getJSONObject("appVersion");
            return new JSONObject(latest.toString())
                    .put("needUpdate", compare(latest.getString("version"), version) > 0);
        });
    }

    /** Dotted versions compared part by part as numbers: "1.10" is newer than "1.9", "1.0" equals "1". */
    static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = part(x, i) - part(y, i);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].replaceAll("\\D", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
