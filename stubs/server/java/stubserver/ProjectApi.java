// Part of the stand-in server (see StubServer): the owner's renovation project (table "projects",
// a user's by the user row's projectId or an owner's place in "members"), its members, construction
// schedule ("schedules"), drawings ("drawings"), site cameras ("cameras"), acceptance approvals
// ("acceptances") and guarantee deposit ("deposits"). A project's calls are for its members only.
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ProjectApi {

    /** The id the app reads as "no signed project". */
    static final String NO_PROJECT = "00000000-0000-0000-0000-000000000000";
    static final String OWNER = "业主";

    public static void register(StubServer s) {
        s.route("GET", CommonApi.B + "Project", req -> {
            JSONObject user = req.user();
            JSONObject project = user == null ? null : projectOf(req.store, user);
            if (project == null) {
                return new JSONObject().put("project", new JSONObject().put("projectId", NO_PROJECT))
                        .put("projectUsers", new JSONArray());
            }
            return new JSONObject().put("project", project)
                    .put("projectUsers", members(req.store, project.getString("projectId")));
        });

        s.route("GET", CommonApi.B + "Project/{id}/Members", req -> members(req.store, project(req)));
        s.route("POST", CommonApi.B + "Project/{id}/Members/{mobile}", req -> {
            String projectId = project(req);
            JSONObject invited = req.store.find("users", "mobile", req.param("mobile"));
            if (invited == null) {
                throw new ApiError("该手机号尚未注册");
            }
            synchronized (req.store) {
                if (member(req.store, projectId, invited.getString("userId")) != null) {
                    throw new ApiError("该用户已是项目成员");
                }
                String avatar = invited.optString("avatarUrl");
                req.store.table("members").put(new JSONObject().put("projectId", projectId)
                        .put("userId", invited.getString("userId")).put("userName", invited.getString("mobile"))
                        .put("nickName", invited.optString("userName")).put("mobile", invited.getString("mobile"))
                        .put("role", OWNER).put("avatarUrl", avatar).put("pictUrl", avatar).put("pictureUrl", avatar));
            }
            return new JSONObject().put("avatarUrl", invited.optString("avatarUrl")).put("mobile", invited.getString("mobile"));
        });
        s.route("DELETE", CommonApi.B + "Project/{id}/members/{userId}", req -> {
            String projectId = project(req);
            synchronized (req.store) {
                if (!remove(req.store.table("members"), projectId, "userId", req.param("userId"))) {
                    throw new ApiError("该成员不在项目中");
                }
            }
            return null;
        });

        s.route("GET", CommonApi.B + "Project/{id}/Schedules", req ->
                Store.page(newestFirst(rows(req.store, "schedules", project(req))), req));

        s.route("GET", CommonApi.B + "Project/{id}/drawings", req -> {
            JSONArray drawings = rows(req.store, "drawings", project(req));
            JSONArray categories = new JSONArray();
            for (int c = 0; c <= 3; c++) {
                JSONArray pictures = new JSONArray();
                for (int i = 0; i < drawings.length(); i++) {
                    JSONObject d = drawings.getJSONObject(i);
                    if (d.getString("category").equals(String.valueOf(c))) {
                        pictures.put(new JSONObject().put("id", d.getString("id")).put("title", d.optString("title"))
                                .put("pictureUrl", d.optString("pictureUrl")));
                    }
                }
                categories.put(new JSONObject().put("category", String.valueOf(c)).put("pictures", pictures));
            }
            return categories;
        });
        s.route("DELETE", CommonApi.B + "Project/{id}/drawings/{picId}", req -> {
            String projectId = project(req);
            synchronized (req.store) {
                if (!remove(req.store.table("drawings"), projectId, "id", req.param("picId"))) {
                    throw new ApiError("图纸不存在");
                }
            }
            return null;
        });

        s.route("GET", CommonApi.B + "Project/{id}/Camera", req -> rows(req.store, "cameras", project(req)));
        s.route("DELETE", CommonApi.B + "Project/{id}/Camera/{cameraId}", req -> {
            String projectId = project(req);
            synchronized (req.store) {
                if (!remove(req.store.table("cameras"), projectId, "id", req.param("cameraId"))) {
                    throw new ApiError("摄像头不存在");
                }
            }
            return req.param("cameraId");
        });

        s.route("GET", CommonApi.B + "Project/{id}/Acceptances", req -> {
            boolean processed = Boolean.parseBoolean(req.param("HasProcessed"));
            JSONArray all = rows(req.store, "acceptances", project(req));
            JSONArray chosen = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i).optBoolean("processed") == processed) {
                    chosen.put(all.getJSONObject(i));
                }
            }
            return new JSONObject().put("data", Store.page(newestFirst(chosen), req));
        });
        s.route("PUT", CommonApi.B + "Project/{id}/Acceptance/{approvalId}", req -> {
            String projectId = project(req);
            String isAccept = req.required("isAccept");
            synchronized (req.store) {
                JSONObject acceptance = req.store.find("acceptances", "id", req.param("approvalId"));
                if (acceptance == null || !projectId.equals(acceptance.optString("projectId"))) {
                    throw new ApiError("审批不存在");
                }
                if (acceptance.optBoolean("processed")) {
                    throw new ApiError("该审批已处理");
                }
                acceptance.put("processed", true).put("status", Boolean.parseBoolean(isAccept) ? "已同意" : "已拒绝");
            }
            return null;
        });

        s.route("GET", CommonApi.B + "Project/{id}/Deposit", req -> {
            JSONObject deposit = deposit(req.store, project(req));
            return new JSONObject().put("deposit", deposit.getDouble("deposit")).put("isAdopt", deposit.optBoolean("isAdopt"));
        });
        s.route("POST", CommonApi.B + "Project/{id}/Deposit", req -> {
            JSONObject user = req.requireUser();
            JSONObject deposit = deposit(req.store, project(req));
            JSONObject body = req.json();
            String content = body == null ? "" : body.optString("content").trim();
            if (content.length() < 10) {
                throw new ApiError("内容不能少于十个字符");
            }
            JSONArray pictureIds = new JSONArray();
            JSONArray pictures = body.optJSONArray("pictureId");
            for (int i = 0; pictures != null && i < pictures.length(); i++) {
                String id = pictures.getJSONObject(i).optString("pictureId");
                if (!req.store.files.containsKey(id)) {
                    throw new ApiError("图片不存在");
                }
                pictureIds.put(id);
            }
            synchronized (req.store) {
                if (deposit.optBoolean("isAdopt")) {
                    throw new ApiError("保障金申请已通过");
                }
                deposit.getJSONArray("applications").put(new JSONObject().put("userId", user.getString("userId"))
                        .put("content", content).put("pictureIds", pictureIds)
                        .put("createdAt", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
            }
            return null;
        });
    }

    /** The user's project row: the user row's projectId, else a project the user owns as a member. */
    static JSONObject projectOf(Store store, JSONObject user) throws JSONException {
        String projectId = user.optString("projectId");
        if (projectId.isEmpty()) {
            JSONArray members = store.table("members");
            for (int i = 0; i < members.length(); i++) {
                JSONObject m = members.getJSONObject(i);
                if (m.optString("userId").equals(user.optString("userId")) && OWNER.equals(m.optString("role"))) {
                    projectId = m.optString("projectId");
                    break;
                }
            }
        }
        return store.find("projects", "projectId", projectId);
    }

    /** The path's project id, once the caller is found among its members. */
    static String project(Req req) throws Exception {
        req.requireUser();
        String projectId = req.param("id");
        if (req.store.find("projects", "projectId", projectId) == null) {
            throw new ApiError("项目不存在");
        }
        return memberOf(req, projectId);
    }

    /** The project id, once the caller is found among its members. */
    static String memberOf(Req req, String projectId) throws Exception {
        if (member(req.store, projectId, req.requireUser().getString("userId")) == null) {
            throw new ApiError("您不是该项目的成员");
        }
        return projectId;
    }

    public static JSONObject member(Store store, String projectId, String userId) throws JSONException {
        JSONArray members = store.table("members");
        for (int i = 0; i < members.length(); i++) {
            JSONObject m = members.getJSONObject(i);
            if (m.optString("projectId").equals(projectId) && m.optString("userId").equals(userId)) {
                return m;
            }
        }
        return null;
    }

    static JSONArray members(Store store, String projectId) throws JSONException {
        return rows(store, "members", projectId);
    }

    /** The table's rows of the project, in stored order. */
    static JSONArray rows(Store store, String table, String projectId) throws JSONException {
        JSONArray all = store.table(table);
        JSONArray rows = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (projectId.equals(all.getJSONObject(i).optString("projectId"))) {
                rows.put(all.getJSONObject(i));
            }
        }
        return rows;
    }

    static JSONArray newestFirst(JSONArray rows) {
        JSONArray reversed = new JSONArray();
        for (int i = rows.length() - 1; i >= 0; i--) {
            reversed.put(rows.opt(i));
        }
        return reversed;
    }

    /** Removes the project's row whose field has that value; false when there is none. */
    static boolean remove(JSONArray table, String projectId, String field, String value) throws JSONException {
        for (int i = 0; i < table.length(); i++) {
            JSONObject row = table.getJSONObject(i);
            if (projectId.equals(row.optString("projectId")) && row.optString(field).equals(value)) {
                table.remove(i);
                return true;
            }
        }
        return false;
    }

    static JSONObject deposit(Store store, String projectId) throws Exception {
        JSONObject deposit = store.find("deposits", "projectId", projectId);
        if (deposit == null) {
            throw new ApiError("该项目没有保障金");
        }
        return deposit;
    }
}
