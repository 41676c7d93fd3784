// Part of the stand-in server (see StubServer): a project's work orders (table "workOrders": state 0
// waiting, 1 accepted, 2 refused) and their replies (table "replies"), newest first. People are
// shown by their row in the project's "members" table (see ProjectApi, which serves the members);
// a project's calls are for its members only.
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WorkOrderApi {

    public static void register(final StubServer s) {
        s.route("GET", CommonApi.B + "Project/{id}/workOrder", req -> {
            String projectId = ProjectApi.memberOf(req, req.param("id"));
            String state = req.param("State");
            JSONArray orders = req.store.table("workOrders");
            JSONArray rows = new JSONArray();
            for (int i = orders.length() - 1; i >= 0; i--) {
                JSONObject order = orders.getJSONObject(i);
                if (order.getString("projectId").equals(projectId) && (state == null || state.equals(order.optString("state")))) {
                    rows.put(new JSONObject().put("workOrderId", order.getString("workOrderId"))
                            .put("createAt", order.getString("created")).put("content", order.getString("content"))
                            .put("category", category(req.store, order.getString("category")))
                            .put("creator", person(req.store, projectId, order.getString("creatorId")))
                            .put("handler", person(req.store, projectId, order.getString("handlerId"))));
                }
            }
            return new JSONObject().put("data", Store.page(rows, req));
        });
        s.route("POST", CommonApi.B + "Project/{id}/workOrder", req -> {
            String projectId = ProjectApi.memberOf(req, req.param("id"));
            String userId = req.requireUser().getString("userId");
            String category = req.required("category");
            String handlerId = req.required("handlerId");
            String content = req.required("content");
            if (categoryName(req.store, category) == null) {
                throw new ApiError("工单类型不存在");
            }
            if (ProjectApi.member(req.store, projectId, handlerId) == null) {
                throw new ApiError("受理人不是项目成员");
            }
            if (handlerId.equals(userId)) {
                throw new ApiError("受理人不能选择自己");
            }
            JSONArray pictures = new JSONArray();
            JSONObject body = req.json();
            JSONArray ids = body == null ? null : body.optJSONArray("pictureIds");
            for (int i = 0; ids != null && i < ids.length(); i++) {
                if (!req.store.files.containsKey(ids.getString(i))) {
                    throw new ApiError("图片不存在");
                }
                pictures.put(s.baseUrl() + "/files/" + ids.getString(i));
            }
            String id = req.store.newId();
            synchronized (req.store) {
                req.store.table("workOrders").put(new JSONObject().put("workOrderId", id).put("projectId", projectId)
                        .put("creatorId", userId).put("handlerId", handlerId).put("category", category)
                        .put("content", content).put("pictures", pictures).put("state", 0)
                        .put("rejectReason", "").put("created", now()));
            }
            return new JSONObject().put("workOrderId", id);
        });
        s.route("GET", CommonApi.B + "Project/WorkOrder/{workOrderId}", req -> {
            JSONObject order = order(req);
            String projectId = order.getString("projectId");
            return new JSONObject().put("workOrderId", order.getString("workOrderId"))
                    .put("created", order.getString("created")).put("content", order.getString("content"))
                    .put("category", category(req.store, order.getString("category")))
                    .put("state", order.getInt("state")).put("rejectReason", order.optString("rejectReason"))
                    .put("pictures", order.getJSONArray("pictures"))
                    .put("creator", person(req.store, projectId, order.getString("creatorId")))
                    .put("handler", person(req.store, projectId, order.getString("handlerId")));
        });
        s.route("POST", CommonApi.B + "Project/{id}/WorkOrder/{workOrderId}/process", req -> {
            JSONObject order = order(req);
            String userId = req.requireUser().getString("userId");
            if (!order.getString("projectId").equals(req.param("id"))) {
                throw new ApiError("工单不存在");
            }
            if (!order.getString("handlerId").equals(userId)) {
                throw new ApiError("只有受理人可以处理工单");
            }
            String state = req.required("state");
            if (!"1".equals(state) && !"2".equals(state)) {
                throw new ApiError("state must be 1 or 2");
            }
            String reason = "2".equals(state) ? req.required("rejectReason") : "";
            synchronized (req.store) {
                if (order.getInt("state") != 0) {
                    throw new ApiError("工单已处理");
                }
                order.put("state", Integer.parseInt(state)).put("rejectReason", reason);
            }
            return null;
        });
        s.route("GET", CommonApi.B + "Project/{workOrderId}/Replys", req -> {
            JSONObject order = order(req);
            JSONArray replies = req.store.table("replies");
            JSONArray rows = new JSONArray();
            for (int i = replies.length() - 1; i >= 0; i--) {
                JSONObject reply = replies.getJSONObject(i);
                if (reply.getString("workOrderId").equals(order.getString("workOrderId"))) {
                    rows.put(reply(req.store, order, reply));
                }
            }
            return new JSONObject().put("data", Store.page(rows, req));
        });
        s.route("POST", CommonApi.B + "Project/{workOrderId}/Replys", req -> {
            JSONObject order = order(req);
            String content = req.required("content");
            JSONObject reply = new JSONObject().put("replyId", req.store.newId())
                    .put("workOrderId", order.getString("workOrderId"))
                    .put("userId", req.requireUser().getString("userId")).put("content", content).put("created", now());
            synchronized (req.store) {
                req.store.table("replies").put(reply);
            }
            return reply(req.store, order, reply);
        });
    }

    /** The path's work order, for a member of its project. */
    static JSONObject order(Req req) throws Exception {
        JSONObject order = req.store.find("workOrders", "workOrderId", req.param("workOrderId"));
        if (order == null) {
            throw new ApiError("工单不存在");
        }
        ProjectApi.memberOf(req, order.getString("projectId"));
        return order;
    }

    /** A member as the lists show one: name, role and avatar. */
    static JSONObject person(Store store, String projectId, String userId) throws JSONException {
        JSONObject member = ProjectApi.member(store, projectId, userId);
        JSONObject user = store.find("users", "userId", userId);
        if (member == null) {
            return new JSONObject().put("name", user == null ? "" : user.optString("userName"))
                    .put("role", user == null ? "" : user.optString("roleName")).put("avatarUrl", user == null ? "" : user.optString("avatarUrl"));
        }
        return new JSONObject().put("name", member.optString("nickName")).put("role", member.optString("role"))
                .put("avatarUrl", member.optString("avatarUrl"));
    }

    static JSONObject reply(Store store, JSONObject order, JSONObject reply) throws JSONException {
        return new JSONObject().put("replyId", reply.getString("replyId")).put("content", reply.getString("content"))
                .put("created", reply.getString("created"))
                .put("commenter", person(store, order.getString("projectId"), reply.getString("userId")));
    }

    /** The shown name of an ApprovalCategory key of the system parameters, or null. */
    static String categoryName(Store store, String key) throws JSONException {
        JSONObject param = store.find("params", "name", "ApprovalCategory");
        JSONArray options = param == null ? new JSONArray() : param.getJSONArray("options");
        for (int i = 0; i < options.length(); i++) {
            if (key.equals(options.getJSONObject(i).optString("key"))) {
                return options.getJSONObject(i).optString("value");
            }
        }
        return null;
    }

    static String category(Store store, String key) throws JSONException {
        String name = categoryName(store, key);
        return name == null ? key : name;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
